/*
 * On a tap in the gift grid, the listener takes that position's gift from the adapter and asks the
 * server to send it to uid. The request runs on the io scheduler, and the answer reaches the
 * callback on the main thread. The dialog is dismissed at once, without waiting for the answer.
 */
package cn.norbero.ui.widget;

import android.view.View;
import android.widget.AdapterView;

import cn.norbero.bean.GiftInfo;
import cn.norbero.net.NetworkMgr;
import cn.norbero.ui.contact.GiftAdapter;
import cn.norbero.ui.match.PersonAct;

import dialog.GiftDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import match.callbacks.PersonActCallback;

/**
 * 点选礼物：送给 uid 并关闭礼物框
 */
public class GiftItemClickListener implements AdapterView.OnItemClickListener {
    private final GiftAdapter adapter;
    private final GiftDialog dialog;
    private final PersonActCallback callback;
    private final int uid;

    public GiftItemClickListener(GiftAdapter adapter, GiftDialog dialog, PersonAct activity, PersonActCallback callback, int uid) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.callback = callback;
        this.uid = uid;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires every adapter item to be a GiftInfo.InfoListBean.
        GiftInfo.InfoListBean gift = (GiftInfo.InfoListBean) adapter.getItem(position);
        // A failed request is only printed; the callback hears nothing in that case.
        NetworkMgr.getRequest().sendGift(uid, gift.getId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onResponse, Throwable::printStackTrace);
        // Runs right after subscribing, so the dialog is gone before the server answers.
        dialog.dismiss();
    }
}
