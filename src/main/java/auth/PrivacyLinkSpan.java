/*
 * A tap on the spanned text calls toPrivacyWeb on the LoginAct given at construction.
 */
package auth;

import android.text.style.ClickableSpan;
import android.view.View;

import cn.norbero.ui.login.LoginAct;

public class PrivacyLinkSpan extends ClickableSpan {
    public final LoginAct act;

    public PrivacyLinkSpan(LoginAct act) {
        this.act = act;
    }

    @Override
    public void onClick(View widget) {
        act.toPrivacyWeb();
    }
}
