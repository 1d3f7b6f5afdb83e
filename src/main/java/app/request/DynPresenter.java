/*
 * Sends moments and comments, loads a single moment and sends likes. Every request runs on the io
 * scheduler and its response returns on the Android main thread. RespObserver wraps a callback
 * observer together with dynRepo cast to EmptyTargetStub, so dynRepo must keep the stub that every
 * constructor sets. Each constructor fills only some callback fields and each method reads one of
 * them, so a presenter works only for the methods whose field its constructor set; the other
 * methods reach a null field.
 */
package app.request;

import android.view.View;

import cn.norbero.net.NetworkMgr;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;
import cn.norbero.ui.discover.MomentPostAct;

import app.callback.EmptyTargetStub;
import app.callback.ErrorSuccessObserver;
import app.callback.ErrorSuccessObserverB;
import app.callback.WrapperObserver;
import app.callback.WrapperObserverB;

import contract.CommentCallbacks;
import contract.DeleteCallback;
import contract.DynCallback;
import contract.DynListener;
import contract.DynLoveCallback;
import contract.DynaActionView;
import contract.NavigableCallbacks;
import contract.ReplyCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import model.CommentModel;
import model.SimpleCallbacks;

import util.ToastUtil;

import java.util.Objects;

public class DynPresenter {
    /**
     * addDynLove2 reads this as a DynaActionView; only the first constructor sets it.
     */
    public CommentCallbacks postCallback;
    public DeleteCallback deleteCallback;
    public ReplyCallback replyCallback;
    /**
     * Receives comment results from sendDynComment; only the first two constructors set it.
     */
    public NavigableCallbacks commentCallback;
    /**
     * getDynById reports through this field, which only the two DynCallback constructors set.
     */
    public DynCallback dynCallback;
    /**
     * sendDyn reads this field and casts it to MomentPostAct.
     */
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

    /**
     * This is the only constructor that sets dynListener, so sendDyn needs a presenter built here
     * with a MomentPostAct.
     */
    public DynPresenter(DynListener dynListener) {
        this.dynListener = dynListener;
        this.dynRepo = new EmptyTargetStub();
    }

    public void sendDyn(String content, String postType, String tag) {
        SimpleCallbacks postResult = new SimpleCallbacks() {
                    @Override
                    public void onSuccess(EzdxResp body) {
                        // Both the success and error paths hide the loading layout before showing
                        // a toast.
                        MomentPostAct act = (MomentPostAct) dynListener;
                        act.loadingLayout.setVisibility(View.GONE);
                        // Code 0 shows a success toast and closes the posting screen. Code 3
                        // reports illegal content, 2 that contact details can't be sent and 4 an
                        // illegal image. Any other code reports failure and leaves the screen
                        // open.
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
        // Throws ClassCastException if dynRepo was replaced with another CommentModel; the same
        // applies to every request method here.
        EmptyTargetStub stub = (EmptyTargetStub) dynRepo;
        Objects.requireNonNull(stub);
        NetworkMgr.getRequest().sendDyn(content, postType, tag).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver(new WrapperObserver(stub, postResult)));
    }

    public void sendDynComment(int cid, String tag, String content) {
        // The wrapper only forwards to commentCallback, so results go to whichever
        // NavigableCallbacks the constructor received.
        NavigableCallbacks commentResult = new NavigableCallbacks() {
            @Override
            public void onCommentResult(EzdxResp body) {
                commentCallback.onCommentResult(body);
            }

            @Override
            public void onError(Throwable e) {
                commentCallback.onError(e);
            }
        };
        EmptyTargetStub stub = (EmptyTargetStub) dynRepo;
        Objects.requireNonNull(stub);
        // Callers pass the typed text as tag: the request sends it in its content field, and
        // content (a reply target or photos) in its tag field.
        NetworkMgr.getRequest().sendDynCom(cid, content, tag).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver(new ErrorSuccessObserver(stub, commentResult)));
    }

    public void getDynById(int id) {
        // Needs dynCallback, which only the DynCallback constructors set; otherwise the forwarding
        // throws NullPointerException.
        SimpleCallbacks dynResult = new SimpleCallbacks() {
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
        NetworkMgr.getRequest().getDynById(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver(new WrapperObserverB(stub, dynResult)));
    }


    /**
     * The response goes to ErrorSuccessObserverB with an empty callbacks object.
     */
    public void addDynLove(int id) {
        DynLoveCallback loveResult = new DynLoveCallback() {};
        EmptyTargetStub stub = (EmptyTargetStub) dynRepo;
        Objects.requireNonNull(stub);
        NetworkMgr.getRequest().addDynLove(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver(new ErrorSuccessObserverB(stub, loveResult)));
    }

    /**
     * The response goes to postCallback, which must be a DynaActionView.
     */
    public void addDynLove2(int id) {
        // Sends the same request as addDynLove; here the like result goes to the view instead of
        // an empty callbacks object.
        SimpleCallbacks loveResult = new SimpleCallbacks() {
            @Override
            public void onSuccess(EzdxResp body) {
                ((DynaActionView) postCallback).onLikeResult(body);
            }

            @Override
            public void onError(Throwable e) {
                ((DynaActionView) postCallback).onLikeError(e);
            }
        };
        EmptyTargetStub stub = (EmptyTargetStub) dynRepo;
        Objects.requireNonNull(stub);
        NetworkMgr.getRequest().addDynLove(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver(new WrapperObserver(stub, loveResult)));
    }





}
