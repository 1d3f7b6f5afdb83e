/*
 * Records whether a push client ID upload got a reply, as a one-entry map added to
 * BaseApplication.logs. The response body and code are not read.
 */
package app.callback;

import cn.norbero.BaseApplication;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import java.util.HashMap;

public class PushCidObserver implements RespObserver.onResult {

    public PushCidObserver(EmptyPresenterStub doNothing) {
    }

    @Override
    public void onSuccess(EzdxResp result) {
        HashMap<String, String> logModel = new HashMap<>();
        logModel.put("pushGeTuiCid", "success");
        BaseApplication.logs.add(logModel);
    }

    @Override
    public void onError(Throwable e) {
        HashMap<String, String> logModel = new HashMap<>();
        // The error entry appends the exception's toString after onError, so each failure records
        // its own message.
        logModel.put("pushGeTuiCid", "onError" + e.toString());
        BaseApplication.logs.add(logModel);
    }
}
