// Stand-in for the Umeng analytics SDK's UMConfigure (its Maven jar has no stack maps and fails the JVM's
// verifier under Robolectric). Analytics is not rebuilt: the calls are accepted and nothing is sent.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
