package app.callback;

import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;
import cn.norbero.ui.me.SettingAct;

import request.SettingRef;

import model.SettingTarget;

import setting.SettingHolder;

public class SettingResultObserver implements RespObserver.onResult {

    public final SettingTarget presenterRef;

    public SettingResultObserver(MultiCallbackHost doNothing, SettingTarget settingCallbackRef) {
        presenterRef = settingCallbackRef;
    }

    @Override
    public void onSuccess(EzdxResp result) {
        SettingHolder holder = (SettingHolder) ((SettingRef) presenterRef).presenter.settingHolder;
        // Only code 0 acts. Result 1000 is set before clearUserData() and finish(), so the calling
        // screen receives it. Other codes and errors leave this screen open.
        if (result.getCode() == 0) {
            holder.act.setResult(1000);
            SettingAct act = holder.act;
            act.clearUserData();
            holder.act.finish();
        }
    }

    @Override
    public void onError(Throwable e) {
    }
}
