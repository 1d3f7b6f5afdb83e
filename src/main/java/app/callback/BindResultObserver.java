/*
 * Handles the reply to the bindPhone request started by BindPhoneObserver. Code 0 shows a success
 * toast and asks the application to refresh user info, and code 3 shows an error toast. Failed
 * requests are ignored.
 */
package app.callback;

import androidx.appcompat.app.AlertDialog;
import app.request.RepoDelegateC;
import contract.DelegateContractC;
import util.ToastUtil;
import cn.norbero.BaseApplication;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;
import cn.norbero.ui.widget.PhoneDlgBuilder;

import java.util.Objects;

public class BindResultObserver implements RespObserver.onResult {
    public final DelegateContractC callback;

    public BindResultObserver(BindPresenter host, DelegateContractC delegate) {
        this.callback = delegate;
    }

    public void onSuccess(EzdxResp response) {
        PhoneDlgBuilder builder = (PhoneDlgBuilder) ((RepoDelegateC) this.callback).presenter.view;
        Objects.requireNonNull(builder);
        if (response.getCode() == 0) {
            ToastUtil.show(builder.context, "\u7ed1\u5b9a\u6210\u529f");
            ((BaseApplication) builder.context.getApplicationContext()).refreshUserInfo();
        } else if (response.getCode() == 3) {
            ToastUtil.show(builder.context, "\u624b\u673a\u9a8c\u8bc1\u9519\u8bef");
        }
        // Dismissal runs after both branches and for any other code too, so every reply closes the
        // dialog; the null check covers a builder with no dialog.
        AlertDialog dialog = builder.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void onError(Throwable e) {
    }
}
