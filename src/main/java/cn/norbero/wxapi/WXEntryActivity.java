/*
 * Receives the login SDK's callbacks. onCreate and onNewIntent both pass the intent to
 * handleIntent, which calls back onReq or onResp. An OK SendAuth response has its code exchanged
 * at wx_token_url through NetworkMgr, using the authorization_code grant, and WxTokenCallback gets
 * the reply together with the presenter. Any incoming request, any other response type and any
 * failed or cancelled response finish the activity at once.
 */
package cn.norbero.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.callback.TimeoutConfig;
import app.callback.WxTokenCallback;
import app.request.LoginPresenter;

import cn.norbero.R;
import cn.norbero.net.NetworkMgr;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import contract.WxLoginListener;

/**
 * 微信回调页：登录回复带 code 时换取 openid（WxTokenCallback 存为 wxToken 并关闭本页），
 * 回到 LoginAct.onResume 以 wx-token 登录；取消或失败直接关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler, WxLoginListener {
    public IWXAPI api;
    public LoginPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new LoginPresenter(this);
        api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_login_key_xla), true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent instead of the one the activity
        // was created with.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // presenter.model is cast to TimeoutConfig, so the model LoginPresenter builds must
            // implement it or this throws ClassCastException.
            NetworkMgr.getRequest().getWxToken(getString(R.string.wx_token_url), getString(R.string.wx_login_key_xla),
                            ((SendAuth.Resp) resp).code, "authorization_code")
                    .enqueue(new WxTokenCallback((TimeoutConfig) presenter.model, presenter));
        } else {
            finish();
        }
    }
}
