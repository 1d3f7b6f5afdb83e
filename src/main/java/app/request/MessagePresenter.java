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

import db.DaoMasterHelper;

import prefs.PrefReader;

import com.google.gson.Gson;

import contract.ChatListener;
import contract.MessageListener;
import contract.MsgRepository;
import contract.MsgSendCallback;
import contract.MsgSendResultCallback;
import contract.MsgSyncListener;
import contract.SessionListener;

import cache.PrefCache;

import util.EmptyChecks;
import util.GlobalCache;
import util.MsgCountMgr;
import util.NoticeBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Message sync and send presenter; each constructor sets only its own listeners, so a method whose
 * listener was left null fails in the callback.
 */
public class MessagePresenter {

    public MsgRepository msgRepo;
    public MessageListener msgListener;
    public MsgSendCallback msgSendListener;
    public ChatListener chatListener;
    public SessionListener sessionListener;

    public MessagePresenter(MessageListener msgListener) {
        this.msgListener = msgListener;
        this.msgRepo = new EmptyPresenterStub();
    }

    public MessagePresenter(MsgSendCallback msgSendListener) {
        this.msgSendListener = msgSendListener;
        this.msgRepo = new EmptyPresenterStub();
    }

    public MessagePresenter(MessageListener msgListener, MsgSendCallback msgSendListener, ChatListener chatListener, SessionListener sessionListener) {
        this.msgListener = msgListener;
        this.msgSendListener = msgSendListener;
        this.chatListener = chatListener;
        this.sessionListener = sessionListener;
        this.msgRepo = new EmptyPresenterStub();
    }


    public void loadMessages() {
        // The fixed fallback timestamp is used when GlobalCache has no lastGetMsgTime; otherwise
        // the stored preference value is sent with getMsgList.
        String lastDateStr = EmptyChecks.isEmpty(GlobalCache.get("lastGetMsgTime"))
                ? "2020-01-01 16:37:25"
                : PrefReader.read("lastGetMsgTime", new StringBuilder(), "");
        System.out.println("=================lastTime1111=====" + lastDateStr);
        MsgSyncListener syncListener = new MsgSyncListener() {
            @Override
            public void getMsgSuccess(EzdxResp msg) {
                // Only a code-0 response with data updates the sync time and the local store; the
                // listener is notified regardless.
                if (msg.getCode() == 0) {
                    if (msg.getData() != null) {
                        Date lastTime = ((MsgDataBean) msg.getData()).getLastTime();
                        // Unlike MsgSyncCallback this format keeps milliseconds, as in
                        // "HH:mm:ss.SSS"; a null last time stores an empty string.
                        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                        String latest = lastTime == null ? "" : sdf3.format(lastTime);
                        System.out.println("===========lastTime2222=====" + latest);
                        System.out.println("======getMsg=====" + msg.toString());
                        PrefCache.instance.put("lastGetMsgTime", latest);

                        List<MsgBean> msgList = ((MsgDataBean) msg.getData()).getMsgList();
                        if (msgList != null && msgList.size() > 0) {
                            MsgBean latestMsg = null;
                            // Starts at 0, so only messages with a positive id can become
                            // latestMsg; if none has one, latestMsg stays null.
                            long latestMsgId = 0;
                            for (int i = 0; i < msgList.size(); i++) {
                                MsgBean tmpMsg = msgList.get(i);
                                if (tmpMsg.getMsgId() > latestMsgId) {
                                    latestMsgId = tmpMsg.getMsgId();
                                    latestMsg = tmpMsg;
                                }
                            }
                            MsgCountMgr msgDbCtrl = MsgCountMgr.get(BaseApplication.context);
                            Objects.requireNonNull(msgDbCtrl);
                            String ownerUid = PrefReader.read("userId", new StringBuilder(), "");
                            DaoMasterHelper helper = new DaoMasterHelper(msgDbCtrl.readDb());
                            QueryBuilder<MsgBean> query = helper.newSession().dao.queryBuilder();
                            // A match on owner uid and the newest id means that message was
                            // already stored.
                            query.where(MsgBeanDao.Properties.OwnerUid.eq(ownerUid))
                                    .where(MsgBeanDao.Properties.MsgId.eq(latestMsgId));
                            List<MsgBean> list = query.list();
                            MsgBean oldMsg = list != null && list.size() > 0
                                    ? list.get(0)
                                    : null;
                            // Flag a new message only if the newest one is not stored yet
                            if (oldMsg == null) {
                                NoticeBus.save(BaseApplication.context, "haveNewMsg", new Gson().toJson(latestMsg));
                            }
                            // The batch is saved after the lookup; saving first would make the
                            // newest message always look stored, and no flag would be raised.
                            MsgCountMgr.get(BaseApplication.context).saveMessages(msgList);
                        }
                    }
                }
                msgListener.getMsgSuccess(msg);
            }

            @Override
            public void getMsgFail(Throwable e) {
                msgListener.getMsgFail(e);
            }
        };
        // The cast needs msgRepo to still be an EmptyPresenterStub; any other MsgRepository throws
        // ClassCastException.
        EmptyPresenterStub stub = (EmptyPresenterStub) msgRepo;
        Objects.requireNonNull(stub);
        NetworkMgr.getRequest().getMsgList(lastDateStr).subscribeOn(i8.a_2.b).observeOn(o7.a_2.a())
                .subscribe(new RespObserver(new MsgResultObserver(stub, syncListener)));

    }

    /**
     * Forwards the outcome to msgSendListener, so this needs a constructor that set it.
     */
    public void sendMessage(int toUid, String content, String tsk) {
        MsgSendResultCallback sendCallback = new MsgSendResultCallback() {
            @Override
            public void onSuccess(EzdxResp d) {
                msgSendListener.onSuccess(d);
            }

            @Override
            public void onError(Throwable e) {
                msgSendListener.onError(e);
            }
        };
        EmptyPresenterStub stub = (EmptyPresenterStub) msgRepo;
        Objects.requireNonNull(stub);
        NetworkMgr.getRequest().sendMsg(toUid, content, tsk).subscribeOn(i8.a_2.b).observeOn(o7.a_2.a())
                .subscribe(new RespObserver(new ObserverAdapter(stub, sendCallback)));
    }







}
