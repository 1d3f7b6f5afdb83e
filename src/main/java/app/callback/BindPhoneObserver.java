/*
 * Handles the reply to a verification-code check made in the PhoneDlgBuilder dialog. On code 0 it
 * reads the entered phone and the current user's uid, then issues bindPhone, whose reply reaches
 * BindResultObserver. Codes 1 and 3 each show their own fixed error toast on the dialog's context.
 * Any other code, and any failed request, does nothing.
 */
package app.callback;

import android.content.Context;

import app.contract.BindContract;
import app.request.RepoDelegateB;
import contract.DelegateContractB;
import app.request.RepoDelegateC;
import app.request.ServiceContainer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import util.ToastUtil;
import cn.norbero.BaseApplication;
import cn.norbero.net.NetworkMgr;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;
import cn.norbero.ui.widget.PhoneDlgBuilder;

import java.util.Objects;

public class BindPhoneObserver implements RespObserver.onResult {
    public final DelegateContractB callback;

    public BindPhoneObserver(BindPresenter host, DelegateContractB delegate) {
        this.callback = delegate;
    }

    public void onSuccess(EzdxResp response) {
        // The delegate must be a RepoDelegateB whose presenter's view is the PhoneDlgBuilder; any
        // other delegate type fails here with ClassCastException.
        PhoneDlgBuilder builder = (PhoneDlgBuilder) ((RepoDelegateB) this.callback).presenter.view;
        Objects.requireNonNull(builder);
        if (response.getCode() == 0) {
            // Code verified: bind the entered phone to the current user
            String phone = "" + builder.phoneEdit.getText();
            ServiceContainer container = builder.presenter;
            Objects.requireNonNull(container);
            // BaseApplication.userInfo must be non-null here; MyInfoObserver is where it gets
            // set.
            String uid = "" + BaseApplication.userInfo.getUid();
            BindContract model = container.model;
            RepoDelegateC bindCallback = new RepoDelegateC(container);
            // container.model is declared as BindContract but must be a BindPresenter here; it
            // becomes the host of BindResultObserver.
            BindPresenter bindPresenter = (BindPresenter) model;
            Objects.requireNonNull(bindPresenter);
            // The request runs on the io scheduler and is observed on the Android main thread, so
            // BindResultObserver can show toasts and dismiss the dialog.
            NetworkMgr.getRequest().bindPhone(uid, phone).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RespObserver(new BindResultObserver(bindPresenter, bindCallback)));
        } else {
            Context context;
            String message;
            if (response.getCode() == 1) {
                context = builder.context;
                message = "\u624b\u673a\u53f7\u9519\u8bef";
            } else {
                // Example: code 2 reaches this return and shows no toast; only codes 1 and 3 fall
                // through to ToastUtil.
                if (response.getCode() != 3) {
                    return;
                }
                context = builder.context;
                message = "\u77ed\u4fe1\u9a8c\u8bc1\u7801\u9519\u8bef";
            }
            ToastUtil.show(context, message);
        }
    }

    public void onError(Throwable e) {
    }
}
