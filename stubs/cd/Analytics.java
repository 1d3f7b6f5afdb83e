// Stand-in for the analytics SDK that the older screens report page visits (BaseAct's onResume and
// onPause) and user actions (log.Logger.logEvent) to. Analytics is not rebuilt: the calls are
// accepted and nothing is recorded or sent.
package cd;

import android.app.Activity;
import android.content.Context;

public class Analytics {
	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}
}
