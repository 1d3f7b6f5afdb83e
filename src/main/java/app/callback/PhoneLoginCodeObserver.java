/*
 * Handles the reply to the get-code request on PhoneLoginAct. Code 0 records getCodeMsgSuccess,
 * shows a toast and disables getCodeBtn. Any other code, and any request error, records
 * getCodeMsgFail and shows the same failure toast. The delegate's presenter view must be the
 * PhoneLoginAct.
 */
package app.callback;

import app.request.LoginRepoDelegate;
import app.ui.handlers.NoticeActivity;
import util.ToastUtil;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;
import cn.norbero.ui.login.PhoneLoginAct;

import java.util.Objects;

public class PhoneLoginCodeObserver implements RespObserver.onResult {
    public final LoginRepoDelegate callback;

    public PhoneLoginCodeObserver(TimeoutConfig timeoutConfig, LoginRepoDelegate delegate) {
        this.callback = delegate;
    }

    public void onSuccess(EzdxResp response) {
        PhoneLoginAct activity = (PhoneLoginAct) this.callback.presenter.view;
        Objects.requireNonNull(activity);
        // Each outcome records an event through addMapEntry before its toast; only success
        // disables the get-code button.
        if (response.getCode() == 0) {
            activity.addMapEntry("PhoneLoginAct", "getCodeMsgSuccess");
            ToastUtil.show(activity, "\u83b7\u53d6\u77ed\u4fe1\u9a8c\u8bc1\u7801\u6210\u529f");
            activity.getCodeBtn.setEnabled(false);
        } else {
            activity.addMapEntry("PhoneLoginAct", "getCodeMsgFail");
            ToastUtil.show(activity, "\u83b7\u53d6\u77ed\u4fe1\u9a8c\u8bc1\u7801\u5931\u8d25");
        }
    }

    public void onError(Throwable e) {
        // The variable is typed as NoticeActivity because only addMapEntry is needed, but the cast
        // still needs a PhoneLoginAct. A null view fails at addMapEntry with NullPointerException.
        NoticeActivity activity = (PhoneLoginAct) this.callback.presenter.view;
        activity.addMapEntry("PhoneLoginAct", "getCodeMsgFail");
        ToastUtil.show(activity, "\u83b7\u53d6\u77ed\u4fe1\u9a8c\u8bc1\u7801\u5931\u8d25");
    }
}
