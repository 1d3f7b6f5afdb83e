/*
 * A tap on the spanned text calls toServiceWeb on the LoginAct given at construction.
 */
package auth;

import android.text.style.ClickableSpan;
import android.view.View;

import cn.norbero.ui.login.LoginAct;

public class ServiceLinkSpan extends ClickableSpan {
    public final LoginAct act;

    public ServiceLinkSpan(LoginAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View widget) {
        act.toServiceWeb();
    }
}
