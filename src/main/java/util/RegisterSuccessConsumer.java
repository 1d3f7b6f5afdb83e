/*
 * An Rx consumer that finishes the LoginAct it holds on any Intent, without reading the Intent.
 */
package util;

import android.content.Intent;

import cn.norbero.ui.login.LoginAct;

import io.reactivex.functions.Consumer;

/**
 * 注册成功后关闭登录页
 */
public class RegisterSuccessConsumer implements Consumer<Intent> {
    public final LoginAct act;

    public RegisterSuccessConsumer(LoginAct act) {
        this.act = act;
    }

    @Override
    public void accept(Intent intent) {
        act.finish();
    }
}
