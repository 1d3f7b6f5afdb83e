/*
 * Keeps the token and bind type so a code-2 answer can pass them to the register screen as token
 * and bindtype. Code 0 with data stores the uid under userId, has the application refresh the user
 * info, opens the main screen and finishes LoginAct. Code 2 leaves LoginAct open under the
 * register screen. Other codes, and code 0 with null data, do nothing. A failure records its
 * message through addMapEntry.
 */
package auth;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.norbero.BaseApplication;
import cn.norbero.bean.UidInfo;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;
import cn.norbero.ui.login.LoginAct;

import prefs.PrefCache;

/**
 * 微信 token 登录结果：code 0 进入首页，code 2 去注册
 */
public class WxTokenLoginCallback implements RespObserver.onResult {
    public final LoginAct act;
    public final String token;
    public final String type;

    public WxTokenLoginCallback(LoginAct act, String token, String type) {
        this.act = act;
        this.token = token;
        this.type = type;
    }

    @Override
    public void onSuccess(EzdxResp response) {
        if (response.getCode() == 0 && response.getData() != null) {
            PrefCache.INSTANCE.put("userId", ((UidInfo) response.getData()).getUid());
            ((BaseApplication) act.getApplicationContext()).refreshUserInfo();
            ARouter.getInstance().build("/ezdx/MainActivity").navigation();
            act.finish();
        } else if (response.getCode() == 2) {
            ARouter.getInstance().build("/ezdx/RegisterAct").withString("token", token).withString("bindtype", type).navigation();
        }
    }

    @Override
    public void onError(Throwable e) {
        act.addMapEntry("LoginAct", "wxLoginFail" + e.getMessage());
    }
}
