/*
 * Button handler for the settings confirm dialog. It sends logout or account deletion on the IO
 * scheduler and delivers the result on the main thread. The result goes through
 * SettingResultObserver, which holds a reference back to this listener.
 */
package listener;

import android.content.DialogInterface;

import app.callback.MultiCallbackHost;
import app.callback.SettingResultObserver;

import cn.norbero.net.NetworkMgr;
import cn.norbero.net.response.RespObserver;
import cn.norbero.ui.me.SettingAct;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import request.SettingRef;

import setting.SettingHolder;

/**
 * 设置页确认弹框：mode 1 退出登录，mode 0 注销帐号
 */
public class DialogClickListener implements DialogInterface.OnClickListener {
    public final SettingHolder settingHolder;
    public final int mode;

    public DialogClickListener(SettingAct act, int mode) {
        // A new SettingHolder wraps the activity for each listener instance.
        this.settingHolder = new SettingHolder(act);
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        (mode == 1 ? NetworkMgr.getRequest().logout() : NetworkMgr.getRequest().deleteAccount())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver(new SettingResultObserver(new MultiCallbackHost(), new SettingRef(this))));
    }
}
