package app.request;

import android.view.View;

import cn.norbero.net.NetworkMgr;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;
import cn.norbero.ui.discover.MomentPostAct;

import callback.DynByIdObserver;
import callback.DynCommentObserver;
import callback.DynLoveObserver;
import callback.DynSendObserver;
import app.callback.EmptyTargetStub;

import contract.CommentCallbacks;
import contract.CommentModel;
import contract.DeleteCallback;
import contract.DynByIdCallback;
import contract.DynCallback;
import contract.DynListener;
import contract.DynLoveCallback;
import contract.NavigableCallbacks;
import contract.PostCallback;
import contract.ReplyCallback;

import util.ToastUtil;

import java.util.Objects;

/**
 * Each constructor sets only the callbacks it names, always with an EmptyTargetStub repo; every
 * method needs its matching callback set, or it fails when the response arrives.
 */
public class DynPresenter {
    public CommentCallbacks postCallback;
    public DeleteCallback deleteCallback;
    public ReplyCallback replyCallback;
    public NavigableCallbacks commentCallback;
    public DynCallback dynCallback;
    public DynListener dynListener;
    public CommentModel dynRepo;

    public DynPresenter(CommentCallbacks postCallback, NavigableCallbacks commentCallback) {
        this.postCallback = postCallback;
        this.commentCallback = commentCallback;
        this.dynRepo = new EmptyTargetStub();
    }
    public DynPresenter(NavigableCallbacks commentCallback, DeleteCallback deleteCallback) {
        this.commentCallback = commentCallback;
        this.deleteCallback = deleteCallback;
        this.dynRepo = new EmptyTargetStub();
    }

    public DynPresenter(ReplyCallback replyCallback, DeleteCallback deleteCallback) {
        this.replyCallback = replyCallback;
        this.deleteCallback = deleteCallback;
        this.dynRepo = new EmptyTargetStub();

    }

    public DynPresenter(DynCallback dynCallback) {
        this.dynCallback = dynCallback;
        this.dynRepo = new EmptyTargetStub();
    }

    public DynPresenter(DynCallback dynCallback, DeleteCallback deleteCallback) {
        this.deleteCallback = deleteCallback;
        this.dynCallback = dynCallback;
        this.dynRepo = new EmptyTargetStub();
    }

    public DynPresenter(DynListener dynListener) {
        this.dynListener = dynListener;
        this.dynRepo = new EmptyTargetStub();
    }

    /**
     * Only usable when built with a DynListener that is a MomentPostAct, since both callbacks cast
     * it.
     */
    public void sendDyn(String content, String postType, String tag) {
        PostCallback postResult = new PostCallback() {
                    @Override
                    public void onSuccess(EzdxResp body) {
                        MomentPostAct act = (MomentPostAct) dynListener;
                        // The loading view is hidden before any toast, on success and on error
                        // alike.
                        act.loadingLayout.setVisibility(View.GONE);
                        // Code 0 closes the screen; codes 2, 3 and 4 each show their own message;
                        // any other code shows the generic failure text, the same as a network
                        // error.
                        if (body.getCode() == 0) {
                            ToastUtil.show(act, "发送成功");
                            act.finish();
                        } else if (body.getCode() == 3) {
                            ToastUtil.show(act, "内容含有非法信息");
                        } else if (body.getCode() == 2) {
                            ToastUtil.show(act, "不能发送联系方式");
                        } else if (body.getCode() == 4) {
                            ToastUtil.show(act, "图片非法");
                        } else {
                            ToastUtil.show(act, "发送失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        MomentPostAct act = (MomentPostAct) dynListener;
                        act.loadingLayout.setVisibility(View.GONE);
                        ToastUtil.show(act, "发送失败");
                    }
                };
        // Every request casts dynRepo to EmptyTargetStub; assigning another CommentModel makes
        // these methods throw ClassCastException.
        EmptyTargetStub stub = (EmptyTargetStub) dynRepo;
        Objects.requireNonNull(stub);
        NetworkMgr.getRequest().sendDyn(content, postType, tag).subscribeOn(i8.a_2.b).observeOn(o7.a_2.a())
                .subscribe(new RespObserver(new DynSendObserver(stub, postResult)));
    }

    /**
     * Routes both outcomes to commentCallback, which only the first two constructors set.
     */
    public void sendDynComment(int cid, String tag, String content) {
        PostCallback commentResult = new PostCallback() {
            @Override
            public void onSuccess(EzdxResp body) {
                commentCallback.onSuccess(body);
            }

            @Override
            public void onError(Throwable e) {
                commentCallback.onError(e);
            }
        };
        EmptyTargetStub stub = (EmptyTargetStub) dynRepo;
        Objects.requireNonNull(stub);
        // The request takes content before tag, the reverse of this method's parameter order.
        NetworkMgr.getRequest().sendDynCom(cid, content, tag).subscribeOn(i8.a_2.b).observeOn(o7.a_2.a())
                .subscribe(new RespObserver(new DynCommentObserver(stub, commentResult)));
    }

    /**
     * Needs dynCallback, which only the DynCallback constructors set.
     */
    public void getDynById(int id) {
        DynByIdCallback dynResult = new DynByIdCallback() {
            @Override
            public void onSuccess(EzdxResp body) {
                dynCallback.onSuccess(body);
            }

            @Override
            public void onError(Throwable e) {
                dynCallback.onError(e);
            }
        };
        EmptyTargetStub stub = (EmptyTargetStub) dynRepo;
        Objects.requireNonNull(stub);
        NetworkMgr.getRequest().getDynById(id).subscribeOn(i8.a_2.b).observeOn(o7.a_2.a())
                .subscribe(new RespObserver(new DynByIdObserver(stub, dynResult)));
    }


    /**
     * The response goes to DynLoveObserver with an empty callbacks object.
     */
    public void addDynLove(int id) {
        DynLoveCallback loveResult = new DynLoveCallback() {};
        EmptyTargetStub stub = (EmptyTargetStub) dynRepo;
        Objects.requireNonNull(stub);
        NetworkMgr.getRequest().addDynLove(id).subscribeOn(i8.a_2.b).observeOn(o7.a_2.a())
                .subscribe(new RespObserver(new DynLoveObserver(stub, loveResult)));
    }





}
