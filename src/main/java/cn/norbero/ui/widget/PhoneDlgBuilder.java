/*
 * Builds a bind-phone dialog with a phone field, a code field and a get-code button stacked
 * vertically. The get-code button sends the phone text with the purpose "bind" through
 * getCodeMsgNum. The OK button sends the phone and the code through reportCodeMsgNum. Both
 * requests run on the io scheduler and are observed on the main thread through a RespObserver.
 * That observer wraps an observer given presenter.model, cast to BindPresenter, and a delegate
 * built on presenter. The class passes itself to ServiceContainer as the ServiceCallbacks.
 */
package cn.norbero.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import app.callback.BindPhoneObserver;
import app.callback.BindPresenter;
import app.callback.CodeSendObserver;
import app.request.RepoDelegateA;
import app.request.RepoDelegateB;
import app.request.ServiceContainer;

import cn.norbero.net.NetworkMgr;
import cn.norbero.net.response.RespObserver;

import contract.ServiceCallbacks;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 绑定手机弹框：获取短信验证码，校验通过后绑定手机号
 */
public class PhoneDlgBuilder implements ServiceCallbacks {
    public Context context;
    public ServiceContainer presenter;
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog dialog;
    public EditText phoneEdit;
    public EditText codeEdit;
    public Button getCodeBtn;

    public PhoneDlgBuilder(Activity activity) {
        context = activity;
        // Must exist before any click, because both click handlers read presenter.model when they
        // run.
        presenter = new ServiceContainer(this);
        phoneEdit = new EditText(activity);
        phoneEdit.setHint("手机号");
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        codeEdit = new EditText(activity);
        codeEdit.setHint("验证码");
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        getCodeBtn = new Button(activity);
        getCodeBtn.setText("获取验证码");
        // Appending "" turns the Editable into a String, and an empty field sends "". The cast to
        // BindPresenter happens on every click, so a model of another type throws at that point.
        getCodeBtn.setOnClickListener(v -> NetworkMgr.getRequest().getCodeMsgNum(phoneEdit.getText() + "", "bind")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver(new CodeSendObserver((BindPresenter) presenter.model, new RepoDelegateA(presenter)))));
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(phoneEdit);
        layout.addView(codeEdit);
        layout.addView(getCodeBtn);
        // The null listener on Cancel just closes the dialog. Callers create and show it from
        // dialogBuilder; the OK request is sent as the dialog closes.
        dialogBuilder = new AlertDialog.Builder(activity).setTitle("绑定手机").setView(layout).setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> NetworkMgr.getRequest().reportCodeMsgNum(phoneEdit.getText() + "", codeEdit.getText() + "")
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RespObserver(new BindPhoneObserver((BindPresenter) presenter.model, new RepoDelegateB(presenter)))));
    }
}
