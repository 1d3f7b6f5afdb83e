/*
 * Reads controller.loveMeView at each call, so only a controller built with a LoveMeView can take
 * these callbacks.
 */
package app.request;

import cn.norbero.net.response.EzdxResp;

import model.SimpleCallbacks;

/**
 * Relays the love-me page and its errors to the controller's loveMeView.
 */
public class LoveMeCallbacks implements SimpleCallbacks {

    public final LoveMeController controller;

    public LoveMeCallbacks(LoveMeController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(EzdxResp resp) {
        controller.loveMeView.onLoveMeIdsReceived(resp);
    }

    @Override
    public void onError(Throwable e) {
        controller.loveMeView.onLoadError(e);
    }
}
