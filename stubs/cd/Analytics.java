// Stand-in for the analytics SDK that the older screens report page visits to (BaseAct's onResume and
// onPause). Analytics is not rebuilt: the calls are accepted and nothing is recorded or sent.
package cd;

import android.app.Activity;

public class Analytics {
	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}
}
