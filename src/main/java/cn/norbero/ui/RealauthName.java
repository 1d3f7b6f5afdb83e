/*
 * Runs the real-name authentication detail screen. It loads the authentication fee, puts it on the
 * start button, and then sends the user to the photo step when the fee is "0" or to PayAct
 * otherwise. onCreate binds the views and then calls initViews, which builds the shared
 * AuthzLoader that loadAuthzFee uses, so that order is required. initViews also reads the "type"
 * extra, which decides whether leaving finishes the page or jumps to MainActivity. Each onResume
 * fetches the current status, and handleStatus reacts to it; payPending links a payment launch to
 * the pay-fail dialog shown on a later status. Most taps also log an event through
 * AuthzLoader.logEvent.
 */
package cn.norbero.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.norbero.AppConfig;
import cn.norbero.Bean.AuthzFeeBean;
import cn.norbero.Bean.AuthzsStatusBean;
import cn.norbero.R;

import com.orhanobut.hawk.Hawk;

import util.AuthPrefs;
import util.AuthzLoader;
import util.DialogHelper;

public class RealauthName extends BaseAct {

    @BindView(R.id.close_text) TextView close_text;
    @BindView(R.id.man_text_num) TextView man_text_num;
    @BindView(R.id.woman_text_num) TextView woman_text_num;
    @BindView(R.id.realname_btn) Button realname_btn;

    /**
     * Read from the "type" extra. A value of 2 means skip and go to MainActivity; any other value
     * behaves like 1 (close).
     */
    private int openType = 1;
    /**
     * Set just before PayAct is launched and cleared when handleStatus shows the pay-fail dialog,
     * so that dialog appears once per payment attempt rather than on every resume.
     */
    private boolean payPending = false;

    /**
     * Created in initViews with the two count TextViews and released in onDestroy; every other
     * call site uses a throwaway AuthzLoader instance.
     */
    private AuthzLoader authzLoader;

    /**
     * Stays null until the fee loads; realName and the help dialog's confirm both return early
     * while it is null.
     */
    private String fee;
    private String payItem;
    private String payType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_realauth_name);
        ButterKnife.bind(this);
        initViews();
        loadAuthzFee();
    }

    private void loadAuthzFee() {
        // The callback checks the type, so only an AuthzFeeBean result updates the fee and the
        // button.
        authzLoader.setCallback(new AuthzLoader.LoadCallback() {
            @Override
            public void onResult(Object data) {
                if (data instanceof AuthzFeeBean) {
                    onAuthzFeeLoaded(data);
                }
            }
        });
        authzLoader.setItem("authz");
        authzLoader.load();
    }

    private void onAuthzFeeLoaded(Object data) {
        if (data instanceof AuthzFeeBean) {
            AuthzFeeBean bean = (AuthzFeeBean) data;
            payItem = bean.getPayitem();
            payType = bean.getTp();
            fee = bean.getFee();
            // The fee is compared as a string: only exactly "0" counts as free. For example,
            // "0.00" is not equal to "0", so the button shows the paid label with ¥0.00.
            if (!fee.equals("0")) {
                realname_btn.setText("立即认证（¥" + bean.getFee() + "）");
            } else {
                realname_btn.setText("免费认证");
            }
        }
    }

    private void initViews() {
        // Must exist before loadAuthzFee runs, because that method calls setCallback on this
        // field.
        authzLoader = new AuthzLoader(this, man_text_num, woman_text_num);

        Intent intent = getIntent();
        // Defaults to 1 when the extra is absent, giving the "close" behaviour.
        openType = intent.getIntExtra("type", 1);
        if (openType == 1) {
            close_text.setText("关闭");
            new AuthzLoader(this);
            AuthzLoader.logEvent(this, "real_auth_detail_from", "real_auth_not_complete_dlg");
        } else {
            close_text.setText("跳过");
            new AuthzLoader(this);
            AuthzLoader.logEvent(this, "real_auth_detail_from", "new_user_guide");
        }
        // When AppConfig.openMode is 1 the VIP section is hidden with INVISIBLE, which keeps its
        // layout space.
        if (AppConfig.openMode == 1) {
            findViewById(R.id.sendVipLayout).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.sendVipLayout).setVisibility(View.VISIBLE);
        }
    }

    @OnClick public void detainqustion() {
        // Type 0: cancelling this help dialog only dismisses it and leaves the page open.
        showAuthDialog(0);
        new AuthzLoader(this);
        AuthzLoader.logEvent(this, "real_auth_help_from", "auti_detail_help_icon");
    }

    @OnClick public void closePage() {
        new AuthzLoader(this);
        AuthzLoader.logEvent(this, "real_auth_detail", "click_close");
        // Type 2 resets the stored state to "0" and opens MainActivity instead of just finishing.
        if (openType == 2) {
            AuthPrefs.setState("0");
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            new AuthzLoader(this);
            AuthzLoader.logEvent(this, "real_auth_help_from", "exit_auth_detail");
            // If AuthPrefs is not yet set, leaving is intercepted by the help dialog instead of
            // finishing; type 1 makes the dialog's cancel finish the page.
            if (!AuthPrefs.isSet()) {
                showAuthDialog(1);
            } else {
                finish();
            }
        }
    }

    @OnClick public void realName() {
        new AuthzLoader(this);
        AuthzLoader.logEvent(this, "real_auth_detail", "click_start");
        // Ignores taps until the fee has loaded.
        if (fee == null) {
            return;
        }
        if (fee.equals("0")) {
            // free
            Intent intent = new Intent(this, RealauthTakePhotoAct.class);
            intent.putExtra("status", "TO-SUBMIT");
            startActivity(intent);
        } else {
            // Marks the payment as pending before leaving, so the next onResume knows to report a
            // failed payment.
            payPending = true;
            goToNewPay();
        }
    }

    public void goToNewPay() {
        Intent intent = new Intent(this, PayAct.class);
        intent.putExtra("payitem", payItem);
        intent.putExtra("tp", payType);
        intent.putExtra("pos", 0);
        intent.putExtra("from", "realName");
        startActivity(intent);
    }

    @OnClick public void selectoneLayout() {
        new AuthzLoader(this);
        AuthzLoader.logEvent(this, "real_auth_detail_click_security_type", "1");
        findViewById(R.id.imgselectone).setVisibility(View.VISIBLE);
        findViewById(R.id.imgselcttwo).setVisibility(View.GONE);
    }

    @OnClick public void selecttwoLayout() {
        new AuthzLoader(this);
        AuthzLoader.logEvent(this, "real_auth_detail_click_security_type", "2");
        findViewById(R.id.imgselectone).setVisibility(View.GONE);
        findViewById(R.id.imgselcttwo).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        authzLoader.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queried on every resume, including the return from PayAct or the photo step, so
        // handleStatus always acts on the latest state.
        new AuthzLoader(this).loadStatus(new AuthzLoader.LoadCallback() {
            @Override
            public void onResult(Object data) {
                if (data instanceof AuthzsStatusBean) {
                    AuthzsStatusBean bean = (AuthzsStatusBean) data;
                    handleStatus(bean);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors closePage except that the exit_auth_detail event is not logged. Returning true
        // consumes the back key, so the default back handling does not finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AuthzLoader(this);
            AuthzLoader.logEvent(this, "real_auth_detail", "click_close");
            if (openType == 2) {
                AuthPrefs.setState("0");
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                if (!AuthPrefs.isSet()) {
                    showAuthDialog(1);
                } else {
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showAuthDialog(final int type) {
        DialogHelper.showHelpDialog(this, new DialogHelper.DialogListener() {
            @Override
            public void onCancel() {
                // Only type 1, raised when leaving, closes the page on cancel.
                if (type == 1) {
                    finish();
                }
            }

            @Override
            public void onConfirm() {
                // Uses the same fee routing as realName, so confirming the dialog starts either
                // the photo step or payment.
                if (fee == null) {
                    return;
                }
                if (fee.equals("0")) {
                    // free
                    Intent intent = new Intent(RealauthName.this, RealauthTakePhotoAct.class);
                    intent.putExtra("status", "TO-SUBMIT");
                    startActivity(intent);
                } else {
                    payPending = true;
                    goToNewPay();
                }
            }
        });
    }

    private void handleStatus(AuthzsStatusBean bean) {
        // For TO-SUBMIT, status dialog 1 is shown unless Hawk holds a true "authz_success" flag.
        // The flag is cast to Boolean, so if it is stored it must be a Boolean.
        if (bean.getSt().equals("TO-SUBMIT")) {
            if (Hawk.get("authz_success") == null || !(Boolean) Hawk.get("authz_success")) {
                DialogHelper.showStatusDialog(this, 1);
            }
        } else if (bean.getSt().equals("NO-PAY") || bean.getSt().equals("PAY-FAIL")) {
            if (payPending) {
                payPending = false;
                DialogHelper.showPayFailDialog(RealauthName.this, new DialogHelper.DialogListener() {
                    @Override
                    public void onCancel() {
                        new AuthzLoader(RealauthName.this);
                        AuthzLoader.logEvent(RealauthName.this, "real_auth_pay_fail_dlg", "click_close");
                    }

                    @Override
                    public void onConfirm() {
                        new AuthzLoader(RealauthName.this);
                        AuthzLoader.logEvent(RealauthName.this, "real_auth_pay_fail_dlg", "click_start");
                        // payPending is not set again here, so after this retry a later NO-PAY or
                        // PAY-FAIL status shows no dialog.
                        goToNewPay();
                    }
                });
            }
        }
    }
}
