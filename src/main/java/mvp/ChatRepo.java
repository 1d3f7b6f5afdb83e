/*
 * Sends the chat menu's block, report and delete-history requests for a given user. Each request
 * runs on the IO scheduler and reports back on the main thread to the owning chat activity.
 */
package mvp;

import app.callback.DeleteContactObserver;
import app.callback.EmptyPresenterStub;
import app.request.MsgCallbackForwarder;

import cn.norbero.net.NetworkMgr;
import cn.norbero.net.response.RespObserver;
import cn.norbero.ui.contact.ChatAct;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import util.ToastUtil;

/**
 * 聊天菜单的请求：拉黑、举报、删除聊天记录
 */
public class ChatRepo {
    public final ChatAct chatAct;

    public ChatRepo(ChatAct chatAct) {
        this.chatAct = chatAct;
    }

    public void block(int uid) {
        // The success toast appears whenever the call emits, whatever the response holds. Errors
        // print a stack trace and show the failure toast.
        NetworkMgr.getRequest().setBlack(uid, true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> ToastUtil.show(chatAct, "拉黑成功"), throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.show(chatAct, "拉黑失败");
                });
    }

    public void complain(int uid, String reason) {
        // Same flow as block: the reason is sent with the user id, and any emitted response counts
        // as success.
        NetworkMgr.getRequest().report(uid, reason).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> ToastUtil.show(chatAct, "举报成功"), throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.show(chatAct, "举报失败");
                });
    }

    public void deleteChat(int uid) {
        // Precondition: the presenter's msgRepo must be an EmptyPresenterStub, or the cast throws
        // ClassCastException before any request is sent.
        EmptyPresenterStub stub = (EmptyPresenterStub) chatAct.presenter.msgRepo;
        NetworkMgr.getRequest().deleteMsgByUid(uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver(new DeleteContactObserver(stub, new MsgCallbackForwarder(chatAct.presenter))));
    }
}
