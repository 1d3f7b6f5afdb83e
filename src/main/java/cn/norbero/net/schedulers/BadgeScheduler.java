/*
 * Runs a repeating badge sync. getBadgeNum arms one delayed tick, the tick reaches
 * runBadgeTimerTick through TaskDispatcher, and syncAndReschedule calls syncServer and then
 * getBadgeNum again, so the loop goes on until stopTimer disposes the pending tick or a tick
 * throws. syncServer drains BaseApplication.logs into a report and fans the returned
 * BadgeNoticeBean out as NoticeBus posts and follow-up loads. The static Disposable and the
 * ClickGuard timestamp are the state shared across calls.
 */
package cn.norbero.net.schedulers;

import android.content.Context;

import app.callback.CouplePresenter;
import app.callback.CoupleResultObserver;
import app.callback.EmptyListenerStub;
import app.callback.EmptyResultObserver;

import cn.norbero.BaseApplication;
import cn.norbero.bean.BadgeNoticeBean;
import cn.norbero.bean.CoupleBean;
import cn.norbero.net.NetworkMgr;
import cn.norbero.net.request.EzdxReq;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import contract.ContactCallbacks;
import contract.ContactRepo;
import contract.MessageListener;
import contract.ServiceListener;
import contract.ServiceRepoContract;

import prefs.PrefCache;

import app.request.ContactPresenter;
import app.request.ContactRepoDelegate;
import app.request.LoveMeController;
import app.request.MessagePresenter;
import app.request.RequestHelper;
import app.request.ServiceHolder;

import util.ClickGuard;
import util.EmptyChecks;
import util.NoticeBus;

import view.ChatListNotifier;
import view.LoveMeNotifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BadgeScheduler {
    /**
     * Holds the pending tick; getBadgeNum disposes the earlier one first, so successive calls
     * replace ticks rather than stack them.
     */
    private static Disposable disposable = null;

    public static void getBadgeNum(Context context) {
        stopTimer();
        // Emits 0L once after syncInterval seconds; the tick both syncs and re-arms, which turns
        // this single delay into a repeating timer.
        disposable = Observable.just(0L)
                .delay(BaseApplication.syncInterval, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new TaskDispatcher(context));
    }

    /**
     * Fetches couple info; on code 0 with data, the CoupleBean is posted as JSON under coupleType,
     * and a failure is ignored.
     */
    private static void getCoupleInfo(Context mContext) {
        ContactPresenter contactPresenter = new ContactPresenter(new ContactCallbacks() {
            @Override
            public void getCoupleSuccess(EzdxResp resp) {
                if (resp.getCode() == 0) {
                    if(resp.getData()==null){
                        return;
                    }
                    System.out.println("========配对信息=====" + resp.getData().toString());
                    CoupleBean bean = (CoupleBean) resp.getData();
                    if (bean != null) {
                        Gson gson = new Gson();
                        NoticeBus.post(mContext, "coupleType", gson.toJson(bean));
                    }
                }
            }

            @Override
            public void getCoupleFail(Throwable e) {

            }
        });
        ContactRepo coupleModel = contactPresenter.contactLoader;
        ContactRepoDelegate contactRepoDelegate = new ContactRepoDelegate(contactPresenter);
        EmptyListenerStub coupleModelImpl = (EmptyListenerStub) coupleModel;
        NetworkMgr.getRequest().getCouple()
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver(new CoupleResultObserver(coupleModelImpl, contactRepoDelegate)));

    }


    /**
     * Skips when no user id is stored, when called within 3 seconds of the last accepted call, or
     * while syncPaused is set.
     */
    public static void syncServer(Context context, Long syncTime) {
        if (EmptyChecks.isEmpty("" + PrefCache.get("userId"))) {
            return;
        }
        // skip when the previous sync started less than 3 seconds ago
        boolean tooFrequent;
        // The lock makes the read-compare-update of lastClickTime atomic among callers that also
        // lock ClickGuard.class; with a last time of 10,000 ms, a call at 12,500 is skipped and
        // one at 13,000 runs and stores 13,000.
        synchronized (ClickGuard.class) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - ClickGuard.lastClickTime < 3000L) {
                tooFrequent = true;
            } else {
                ClickGuard.lastClickTime = currentTimeMillis;
                tooFrequent = false;
            }
        }
        // The timestamp is updated before syncPaused is checked, so a paused call still starts a
        // new 3-second window.
        if (tooFrequent || BaseApplication.syncPaused) {
            return;
        }

        EzdxReq netRequests = NetworkMgr.getRequest();

        String reports = getReportData();
        BaseApplication.syncCount = BaseApplication.syncCount + 1;

        // The second argument is the text true when the app is not in the foreground and false
        // when it is.
        netRequests.syncServer(reports, "" + !BaseApplication.isForeground, syncTime)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new RespObserver(new RespObserver.onResult() {
                    @Override
                    public void onSuccess(EzdxResp resp) {
                        if (resp.getCode() == 0) {
                            if(resp.getData()==null){
                                return;
                            }
                            BadgeNoticeBean badgeNoticeBean=(BadgeNoticeBean)resp.getData();
                            if(null==badgeNoticeBean){
                                return;
                            }
                            System.out.println("==========getNoti=======" + badgeNoticeBean.toString());

                            // A non-empty notice list notifies the application and posts the whole
                            // bean under noticeType.
                            if (badgeNoticeBean.getNoti() != null && badgeNoticeBean.getNoti().size() > 0) {
                                ((BaseApplication) context.getApplicationContext()).onNoticeReceived();
                                Gson gson = new Gson();
                                NoticeBus.post(context, "noticeType", gson.toJson(badgeNoticeBean));
                            }
                            if (badgeNoticeBean.getFriendUpline() != null) {
                                Gson gson1 = new Gson();
                                NoticeBus.post(context, "friendUpline", gson1.toJson(badgeNoticeBean));
                            }
                            // A missing badge ends handling here, so the dynamic badge and
                            // new-couple steps below run only when a badge is present.
                            if (badgeNoticeBean.getBadge() == null) {
                                return;
                            }
                            //获取消息角标数字
                            if (badgeNoticeBean.getBadge().getMsgCnt() != 0 || badgeNoticeBean.getBadge().getLoveMeCnt() !=0||badgeNoticeBean.getBadge().getGiftCnt()!=0) {

                                // Reached when the message, love-me or gift count is non-zero; the
                                // badgeType post and the reloads wait for the message request to
                                // succeed and are skipped if it fails.
                                getMessage(() -> {
                                    Gson gson = new Gson();
                                    NoticeBus.post(context, "badgeType", gson.toJson(badgeNoticeBean));
                                    // List reloads happen only while the app is in the foreground;
                                    // a background sync only posts the badge.
                                    if (Boolean.TRUE.equals(BaseApplication.isForeground)) {
                                        //通知聊天列表
                                        if(badgeNoticeBean.getBadge().getMsgCnt() !=0 || badgeNoticeBean.getBadge().getMsgCnt() !=0) {
                                            ContactPresenter contactPresenter= new ContactPresenter(new ChatListNotifier(context));

                                            contactPresenter.loadContactPerson(0);
                                        }

                                        //通知爱慕我的人
                                        if(badgeNoticeBean.getBadge().getLoveMeCnt() !=0){
                                            new LoveMeController(new LoveMeNotifier(context)).loadLoveMe();
                                        }
                                    }
                                });

                            }
                            if (badgeNoticeBean.getBadge() != null) {
                                // The dynamic badge is posted independently of the message,
                                // love-me and gift counts.
                                if (badgeNoticeBean.getBadge().getDynCnt() != 0) {
                                    Gson gson = new Gson();
                                    NoticeBus.post(context, "dynBadgeType", gson.toJson(badgeNoticeBean));
                                }
                            }

                            // A non-zero newCouple value triggers a separate couple-info request.
                            if(badgeNoticeBean.getNewCouple()!=0){
                                getCoupleInfo(context);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Sync errors are only logged; the timer keeps running because re-arming
                        // does not wait for this result.
                        System.out.println("=====onError======" + e.getMessage());
                    }
                }));


    }

    /**
     * Flattens every entry of every map in BaseApplication.logs into its own object with key and
     * val fields and returns them as one JSON array; a single log {a=1, b=2} yields two objects,
     * one for a and one for b, in the map's iteration order.
     */
    private static String getReportData() {
        List<Map<String, String>> reports = BaseApplication.logs;

        List<Map<String, String>> temp = new ArrayList<>();
        for (int i = 0; i < reports.size(); i++) {
            Map<String, String> map = reports.get(i);

            for (String key : map.keySet()) {//循环遍历map
                Map<String, String> temp2 = new HashMap<>();
                temp2.put("key", key);
                temp2.put("val", map.get(key));
                temp.add(temp2);
            }
        }
        Gson gson = new Gson();
        String stringJson = gson.toJson(temp);

        // Clearing after serialising drains the buffer: entries go out once, even if the request
        // that carries them fails.
        BaseApplication.logs.clear();
        temp.clear();
        return stringJson;
    }

    /**
     * Loads messages and runs callBack only after they load successfully; on failure the callback
     * never runs.
     */
    public static void getMessage(CallBack callBack) {
        //获取聊天条数信息
        MessagePresenter msgPresenter = new MessagePresenter(new MessageListener() {
            @Override
            public void getMsgSuccess(EzdxResp resp) {
                callBack.call();

            }

            @Override
            public void getMsgFail(Throwable e) {
            }
        });
        msgPresenter.loadMessages();
    }

    /**
     * Sends a clear-badge request for btnType on io threads; the result goes to
     * EmptyResultObserver, and the local onBadgeChanged callback does nothing.
     */
    public static void clearBadge(String btnType) {
        ServiceListener onNoticeBus = new ServiceListener() {
            @Override
            public void onBadgeChanged(BadgeNoticeBean badgeNoticeBean) {

            }
        };
        ServiceHolder serviceHolder = new ServiceHolder(onNoticeBus);
        ServiceRepoContract serviceRepo = serviceHolder.serviceRepo;
        RequestHelper requestHelper = new RequestHelper(serviceHolder);
        CouplePresenter badgeModel = (CouplePresenter) serviceRepo;

        NetworkMgr.getRequest().clearBadge(btnType)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new RespObserver(new EmptyResultObserver(badgeModel, requestHelper)));
    }


    /**
     * Nulling after dispose keeps a repeat call from disposing again; with no pending tick nothing
     * re-arms, so this halts the loop.
     */
    public static void stopTimer() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Checked exceptions from the sync are rethrown unchanged through sneakyThrow, so the Consumer
     * sees the original exception type.
     */
    public static void runBadgeTimerTick(Context context, Long tick) {
        try {
            syncAndReschedule(context, tick);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static void syncAndReschedule(Context context, Long syncTime) throws Exception {
        // Sync runs before re-arming, so an exception from syncServer skips getBadgeNum and no
        // further tick is scheduled; the running syncCount goes out as the sync time.
        syncServer(context, BaseApplication.syncCount);
        getBadgeNum(context);
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the original throwable propagate as is; the declared return
        // value is never produced.
        throw (T) thrown;
    }



    public interface CallBack {
        void call();
    }

}
