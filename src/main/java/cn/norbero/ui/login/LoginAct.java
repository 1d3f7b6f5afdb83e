/*
 * Login entry screen: each create shows a privacy agreement dialog that can't be cancelled, then
 * offers phone login, WeChat login and links to the service and privacy pages. Both login buttons
 * need the agreement checkbox; without it they highlight the policy area and show a toast. Phone
 * login starts for a result with code 123, and RESULT_OK sends the user to the main screen.
 * onResume uses a stored "wxToken" preference for a single token login and then deletes it.
 */
package cn.norbero.ui.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.ui.handlers.NoticeActivity;
import app.ui.handlers.PushToggleListener;
import cn.norbero.R;
import cn.norbero.net.NetworkMgr;
import cn.norbero.net.response.RespObserver;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import auth.PrivacyDialogListeners;
import auth.PrivacyLinkSpan;
import auth.ServiceLinkSpan;
import auth.WxTokenLoginCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import prefs.PrefCache;
import rxbroadcast.BroadcastObservables;
import statusbar.StatusBarHelper;
import util.EmptyChecks;
import util.NoticeBus;
import util.RegisterSuccessConsumer;
import util.ToastUtil;

@Route(path = "/ezdx/LoginAct")
public class LoginAct extends NoticeActivity implements NoticeBus.LoginListener {
    public static final int DEFAULT_VALUE;

    @BindView(R.id.policy_container)
    public View policyView;

    @BindView(R.id.agree_check)
    public MaterialCheckBox agreeCheck;

    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always shows the toast, because the current time is far past 2000 ms.
     */
    public long lastBackPressTime = 0L;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public void onBackPressed() {
        // 两次返回退出程序
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);

        addMapEntry("LoginAct", "onCreate");
        ButterKnife.bind(this, getWindow().getDecorView());

        StatusBarHelper.setLightMode(this, false);
        StatusBarHelper.setLightMode(this, true);

        // Back presses and outside taps can't close the dialog; only its two buttons can, and
        // their outcomes live in PrivacyDialogListeners.AGREE and PushToggleListener.DENY.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("用户隐私协议");
        View customView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_provacy, null);
        TextView text1 = customView.findViewById(R.id.text1);
        SpannableStringBuilder span =
                new SpannableStringBuilder("请您充分阅读并理解《用户服务协议》及《用户隐私政策》");
        // Offsets index the 26-character text: 9 to 17 covers the bracketed service agreement
        // title and 18 to 26 the bracketed privacy policy title, leaving the joining character at
        // 17 unlinked.
        span.setSpan(new ServiceLinkSpan(this), 9, 17, 0);
        span.setSpan(new PrivacyLinkSpan(this), 18, 26, 0);
        // Without LinkMovementMethod the TextView doesn't pass taps on to the link spans.
        text1.setMovementMethod(LinkMovementMethod.getInstance());
        text1.setText(span, TextView.BufferType.SPANNABLE);

        TextView text2 = customView.findViewById(R.id.text3);
        SpannableStringBuilder span2 = new SpannableStringBuilder("摄像头、麦克风、存储空间等敏感权限均不会默认开启，只有经过明示授权才会为实现功能或服务时使用，你均可以拒绝且不影响你的继续使用");
        // In the 63-character notice, 17 to 25 is the clause saying permissions are not on by
        // default, and 48 to 63 runs to the end, the clause saying refusal doesn't stop use; both
        // are set in black bold.
        span2.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 0)), 17, 25, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span2.setSpan(new StyleSpan(Typeface.BOLD), 17, 25, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span2.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 0)), 48, 63, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span2.setSpan(new StyleSpan(Typeface.BOLD), 48, 63, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        text2.setText(span2);
        builder.setView(customView);
        builder.setPositiveButton("同意", PrivacyDialogListeners.AGREE);
        builder.setNeutralButton("不同意", PushToggleListener.DENY);
        builder.create().show();

        // The field is static; RegisterSuccessConsumer gets each "registerSuccess" broadcast until
        // onDestroy disposes whatever handle it holds.
        NoticeBus.registerSubscription =
                BroadcastObservables.fromBroadcast(this, new IntentFilter("registerSuccess"))
                        .subscribe(new RegisterSuccessConsumer(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        String wxToken = PrefCache.getString("wxToken", new StringBuilder(), "");
        if (EmptyChecks.isEmpty(wxToken)) return;

        // The token login runs on the io scheduler, and WxTokenLoginCallback, wrapped in
        // RespObserver, handles the reply on the main thread.
        NetworkMgr.getRequest()
                .doLogin("wx-token", wxToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new RespObserver(
                                new WxTokenLoginCallback(LoginAct.this, wxToken, "wx-token")));

        // The token is removed right after subscribing, before any reply arrives, so later resumes
        // don't resend it whether or not this login succeeds.
        PrefCache.INSTANCE.remove("wxToken");
    }

    @Override
    protected void onDestroy() {
        if (NoticeBus.registerSubscription != null) {
            NoticeBus.registerSubscription.dispose();
        }
        super.onDestroy();
    }

    @OnClick(R.id.phoneLoginBtn)
    public void phoneLogin() {
        addMapEntry("click_phoneLogin", "phoneLogin");
        if (agreeCheck.isChecked()) {
            // Request code 123 must match the check in onActivityResult.
            ARouter.getInstance().build("/ezdx/PhoneLoginAct").navigation(this, 123);
        } else {
            policyView.setBackground(getResources().getDrawable(R.color.amber_300));
            ToastUtil.show(this, "您还未同意并勾选下方协议");
        }
    }

    @OnClick(R.id.weixinLoginBtn)
    public void wxLogin() {
        addMapEntry("click_wxLogin", "wxLogin");
        if (agreeCheck.isChecked()) {
            String deviceKey = getResources().getString(R.string.wx_login_key_xla);
            // The key from R.string.wx_login_key_xla serves as the app id for the WeChat OpenSDK
            // factory and for registration; true asks the SDK to check the app signature.
            IWXAPI wxApi = WXAPIFactory.createWXAPI(this, deviceKey, true);
            wxApi.registerApp(deviceKey);
            // Without the WeChat app installed the request can't be delivered, so the user is told
            // and nothing is sent.
            if (!wxApi.isWXAppInstalled()) {
                Toast.makeText(this, "您还未安装微信APP", Toast.LENGTH_SHORT).show();
                return;
            }
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo"; // 获取用户信息
            req.state = "rxzdx_wx";
            wxApi.sendReq(req);
        } else {
            policyView.setBackground(getResources().getDrawable(R.color.amber_300));
            ToastUtil.show(this, "您还未同意并勾选下方协议");
        }
    }

    @OnClick(R.id.tv_service_info)
    public void toServiceWeb() {
        addMapEntry("click_service", "service");
        Postcard postCard = ARouter.getInstance().build("/ezdx/WebViewAct");
        postCard.getExtras().putString("title", "服务协议");
        postCard.getExtras().putString("url", "http://docs.example/yhxy/yhxy.html");
        postCard.getExtras().putBoolean("isHandleSelf", true);
        postCard.navigation();
    }

    @OnClick(R.id.tv_privacy_info)
    public void toPrivacyWeb() {
        addMapEntry("click_Privacy", "Privacy");
        Postcard postCard = ARouter.getInstance().build("/ezdx/WebViewAct");
        postCard.getExtras().putString("title", "隐私政策");
        postCard.getExtras().putString("url", " http://docs.example/yhxy/yszc.html");
        postCard.getExtras().putBoolean("isHandleSelf", true);
        postCard.navigation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the phone login started with code 123 moves on to the main
        // screen and closes this one; any other result leaves this screen open.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            ARouter.getInstance().build("/ezdx/MainActivity").navigation();
            finish();
        }
    }
}
