/*
 * Handles the reply to a get-code request made from the PhoneDlgBuilder dialog. Code 0 shows a
 * fixed toast and disables getCodeBtn. Any other code shows the server's text from getMsg, and
 * failures are ignored.
 */
package app.callback;

import app.request.RepoDelegateA;
import contract.DelegateContractA;
import util.ToastUtil;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;
import cn.norbero.ui.widget.PhoneDlgBuilder;

import java.util.Objects;

public class CodeSendObserver implements RespObserver.onResult {
    public final DelegateContractA callback;

    public CodeSendObserver(BindPresenter host, DelegateContractA delegate) {
        this.callback = delegate;
    }

    public void onSuccess(EzdxResp response) {
        // The delegate must be a RepoDelegateA whose presenter's view is the PhoneDlgBuilder, or
        // the casts fail.
        PhoneDlgBuilder builder = (PhoneDlgBuilder) ((RepoDelegateA) this.callback).presenter.view;
        Objects.requireNonNull(builder);
        if (response.getCode() == 0) {
            ToastUtil.show(builder.context, "\u83b7\u53d6\u77ed\u4fe1\u9a8c\u8bc1\u7801\u6210\u529f");
            builder.getCodeBtn.setEnabled(false);
        } else {
            ToastUtil.show(builder.context, response.getMsg());
        }
    }

    public void onError(Throwable e) {
    }
}
