package cn.norbero.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import c1.SpUtil;

import cn.norbero.BaseApplication;
import cn.norbero.R;

import app.ui.handlers.UiTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import p9.PrivacyHelper;

import q1.EmptyChecks;
import q1.GlobalCache;

public class SplashAct extends Activity {
    public String userId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash);
        // Each startup step appends one map to BaseApplication.startupLog. The cast below assumes
        // that list is an ArrayList.
        Map<String, String> item = new HashMap<>();
        item.put("SplashAct", "onCreate");
        ((ArrayList) BaseApplication.startupLog).add(item);
        PrivacyHelper.init(this, false);
        PrivacyHelper.init(this, true);
        // A saved userId is used first. resolveUserId is the fallback only when the saved value is
        // empty.
        userId = SpUtil.getString("userId", new StringBuilder(), "");
        if (EmptyChecks.isEmpty(userId))
            userId = GlobalCache.resolveUserId(this);
        // UiTask runs on the main thread about one second later.
        new Handler().postDelayed(new UiTask(this), 1000);
    }
}
