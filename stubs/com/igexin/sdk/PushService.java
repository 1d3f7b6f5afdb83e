// Stand-in for the GeTui push SDK's connection service (not rebuilt): the app declares a subclass,
// which the SDK runs to keep its connection; here it does nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
