/*
 * Retrofit callback for the token request tied to WXEntryActivity. It parses the body as JSON,
 * caches the openid field in PrefCache under both wxToken and wxId, then finishes the activity.
 * Network failures and parse errors leave the activity open and only check that wxView is
 * non-null.
 */
package app.callback;

import android.app.Activity;

import app.request.LoginPresenter;
import cn.norbero.wxapi.WXEntryActivity;

import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import prefs.PrefCache;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WxTokenCallback implements Callback<ResponseBody> {

    public final LoginPresenter callback;

    public WxTokenCallback(TimeoutConfig timeoutConfig, LoginPresenter callback)
    {
        this.callback=callback;
    }


    public void onFailure(Call<ResponseBody> call, Throwable tr) {
        Objects.requireNonNull(((LoginPresenter) callback).wxView);
    }

    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ResponseBody wxToken = response.body();
        try {
            // string() reads the whole body and can be called once. A null body, which Retrofit
            // returns for non-2xx responses, throws NullPointerException here and is caught below
            // like a JSON error.
            String s = wxToken.string();
            JSONObject jsonObject = new JSONObject(s);
            LoginPresenter wxCallback = this.callback;
            // optString does not throw when openid is absent, so a reply without it still finishes
            // the activity.
            String openId = jsonObject.optString("openid");
            Activity activity = (WXEntryActivity) wxCallback.wxView;
            Objects.requireNonNull(activity);
            PrefCache.INSTANCE.put("wxToken", openId);
            PrefCache.INSTANCE.put("wxId", openId);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
            Objects.requireNonNull(((LoginPresenter) this.callback).wxView);
        }
    }
}
