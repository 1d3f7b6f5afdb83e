/*
 * Syncs chat messages and sends messages and gifts. loadMessages asks the server for messages
 * newer than the stored lastGetMsgTime and stores the server's new last time. It posts a
 * haveNewMsg notice when the highest-id message is not yet in the local greenDAO table, saves the
 * batch and then tells msgListener. sendMessage passes its reply to msgSendListener, and sendGift
 * passes its reply to sessionListener. All requests run on the io scheduler with results on the
 * main thread, wrapped with msgRepo cast to EmptyPresenterStub, so msgRepo must keep the stub that
 * each constructor sets.
 */
package app.request;

import cn.shuangshuangfei.greendaodb.MsgBeanDao;
import cn.norbero.BaseApplication;
import cn.norbero.bean.MsgBean;
import cn.norbero.bean.MsgDataBean;
import cn.norbero.net.NetworkMgr;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import app.callback.EmptyPresenterStub;
import app.callback.MsgResultObserver;
import app.callback.ObserverAdapter;

import db.DaoMaster;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import model.SimpleCallbacks;

import prefs.PrefCache;

import com.google.gson.Gson;

import contract.MessageListener;
import contract.MsgRepository;
import contract.ReadMsgView;
import contract.SendGiftView;
import contract.SendMsgView;

import util.EmptyChecks;
import util.MsgCountMgr;
import util.NoticeBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.greendao.query.QueryBuilder;

public class MessagePresenter {

    public MsgRepository msgRepo;
    public MessageListener msgListener;
    public SendMsgView msgSendListener;
    public ReadMsgView chatListener;
    public SendGiftView sessionListener;

    /**
     * Enough for loadMessages only; the send and gift listeners stay null.
     */
    public MessagePresenter(MessageListener msgListener) {
        this.msgListener = msgListener;
        this.msgRepo = new EmptyPresenterStub();
    }

    /**
     * Enough for sendMessage only; msgListener stays null, so loadMessages would fail on its
     * callback.
     */
    public MessagePresenter(SendMsgView msgSendListener) {
        this.msgSendListener = msgSendListener;
        this.msgRepo = new EmptyPresenterStub();
    }

    public MessagePresenter(MessageListener msgListener, SendMsgView msgSendListener, ReadMsgView chatListener, SendGiftView sessionListener) {
        this.msgListener = msgListener;
        this.msgSendListener = msgSendListener;
        this.chatListener = chatListener;
        this.sessionListener = sessionListener;
        this.msgRepo = new EmptyPresenterStub();
    }


    public void loadMessages() {
        // The fixed fallback timestamp is used when PrefCache has no lastGetMsgTime; otherwise
        // the stored preference value is sent with getMsgList.
        String lastDateStr = EmptyChecks.isEmpty(PrefCache.get("lastGetMsgTime"))
                ? "2020-01-01 16:37:25"
                : PrefCache.getString("lastGetMsgTime", new StringBuilder(), "");
        System.out.println("=================lastTime1111=====" + lastDateStr);
        MessageListener syncListener = new MessageListener() {
            @Override
            public void getMsgSuccess(EzdxResp msg) {
                // msgListener.getMsgSuccess runs afterwards whatever the code, so the listener
                // also sees non-zero responses.
                if (msg.getCode() == 0) {
                    if (msg.getData() != null) {
                        Date lastTime = ((MsgDataBean) msg.getData()).getLastTime();
                        // The time is stored with milliseconds, so the next request sends that
                        // precision. A null lastTime is stored as an empty string.
                        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                        String latest = lastTime == null ? "" : sdf3.format(lastTime);
                        System.out.println("===========lastTime2222=====" + latest);
                        System.out.println("======getMsg=====" + msg.toString());
                        PrefCache.instance.put("lastGetMsgTime", latest);

                        List<MsgBean> msgList = ((MsgDataBean) msg.getData()).getMsgList();
                        if (msgList != null && msgList.size() > 0) {
                            MsgBean latestMsg = null;
                            long latestMsgId = 0;
                            // Picks the message with the highest msgId; for example, ids 12, 40,
                            // 31 give 40. An id of 0 or below never wins, so if every id is,
                            // latestMsg stays null.
                            for (int i = 0; i < msgList.size(); i++) {
                                MsgBean tmpMsg = msgList.get(i);
                                if (tmpMsg.getMsgId() > latestMsgId) {
                                    latestMsgId = tmpMsg.getMsgId();
                                    latestMsg = tmpMsg;
                                }
                            }
                            MsgCountMgr msgDbCtrl = MsgCountMgr.getInstance(BaseApplication.context);
                            Objects.requireNonNull(msgDbCtrl);
                            String ownerUid = PrefCache.getString("userId", new StringBuilder(), "");
                            DaoMaster helper = new DaoMaster(msgDbCtrl.getDatabase());
                            QueryBuilder<MsgBean> query = helper.newSession().getMsgBeanDao().queryBuilder();
                            // Looks for that message among the rows owned by the current user.
                            query.where(MsgBeanDao.Properties.OwnerUid.eq(ownerUid))
                                    .where(MsgBeanDao.Properties.MsgId.eq(latestMsgId));
                            List<MsgBean> list = query.list();
                            MsgBean oldMsg = list != null && list.size() > 0
                                    ? list.get(0)
                                    : null;
                            // Flag a new message only if the newest one is not stored yet
                            if (oldMsg == null) {
                                NoticeBus.post(BaseApplication.context, "haveNewMsg", new Gson().toJson(latestMsg));
                            }
                            // The batch is saved only after the lookup, because saving first would
                            // always find the newest message and suppress the notice.
                            MsgCountMgr.getInstance(BaseApplication.context).saveMessages(msgList);
                        }
                    }
                }
                msgListener.getMsgSuccess(msg);
            }

            @Override
            public void getMsgFail(Throwable e) {
                // A failure is passed straight through and leaves lastGetMsgTime unchanged.
                msgListener.getMsgFail(e);
            }
        };
        EmptyPresenterStub stub = (EmptyPresenterStub) msgRepo;
        Objects.requireNonNull(stub);
        NetworkMgr.getRequest().getMsgList(lastDateStr).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver(new MsgResultObserver(stub, syncListener)));

    }

    public void sendMessage(int toUid, String content, String tsk) {
        // Needs msgSendListener, so a presenter built with the MessageListener-only constructor
        // throws NullPointerException when the reply arrives.
        SimpleCallbacks sendCallback = new SimpleCallbacks() {
            @Override
            public void onSuccess(EzdxResp d) {
                msgSendListener.onSendMsgSuccess(d);
            }

            @Override
            public void onError(Throwable e) {
                msgSendListener.onSendMsgFail(e);
            }
        };
        EmptyPresenterStub stub = (EmptyPresenterStub) msgRepo;
        Objects.requireNonNull(stub);
        NetworkMgr.getRequest().sendMsg(toUid, content, tsk).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver(new ObserverAdapter(stub, sendCallback)));
    }







    /**
     * Forwards the reply to sessionListener, so this needs the constructor that set it.
     */
    public void sendGift(int uid, int giftId) {
        SimpleCallbacks giftCallback = new SimpleCallbacks() {
            @Override
            public void onSuccess(EzdxResp d) {
                sessionListener.onSendGiftSuccess(d);
            }

            @Override
            public void onError(Throwable e) {
                // Gift errors are only printed; sessionListener hears only about success.
                e.printStackTrace();
            }
        };
        EmptyPresenterStub stub = (EmptyPresenterStub) msgRepo;
        NetworkMgr.getRequest().sendGift(uid, giftId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver(new ObserverAdapter(stub, giftCallback)));
    }
}
