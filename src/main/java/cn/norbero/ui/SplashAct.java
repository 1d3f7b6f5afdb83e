/*
 * Shows the splash layout and adds a start entry to the application's log list. It then sets the
 * status bar mode and takes the user id from preferences, falling back to PrefCache.resolveUserId.
 * After one second it runs UiTask.
 */
package cn.norbero.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import cn.norbero.BaseApplication;
import cn.norbero.R;

import app.ui.handlers.UiTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import prefs.PrefCache;

import statusbar.StatusBarHelper;

import util.EmptyChecks;

public class SplashAct extends Activity {
    public String userId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash);
        Map<String, String> item = new HashMap<>();
        item.put("SplashAct", "onCreate");
        ((ArrayList) BaseApplication.logs).add(item);
        // Light mode is switched off and then on, so the later call decides the final state.
        StatusBarHelper.setLightMode(this, false);
        StatusBarHelper.setLightMode(this, true);
        userId = PrefCache.getString("userId", new StringBuilder(), "");
        if (EmptyChecks.isEmpty(userId))
            userId = PrefCache.resolveUserId(this);
        new Handler().postDelayed(new UiTask(this), 1000);
    }
}
