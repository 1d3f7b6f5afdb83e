package contract;

import cn.norbero.net.response.EzdxResp;

public interface NavigationCallback {
    void onSayHiResult(EzdxResp resp);

    void onSayHiError(Throwable e);
}
