/*
 * Handles the server's reply to deleting a contact. On code 0 it deletes the local messages shared
 * with that contact through greenDAO, posts a contact-list refresh and closes the chat screen.
 * Success and error each add one entry under the key deleteMsgByUid to BaseApplication.logs.
 */
package app.callback;

import cn.norbero.BaseApplication;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;
import cn.norbero.ui.contact.ChatAct;

import cn.shuangshuangfei.greendaodb.MsgBeanDao;

import app.request.MsgCallbackForwarder;

import db.DaoMaster;

import prefs.PrefCache;

import com.google.gson.Gson;

import contract.MsgCallbackContract;

import util.MsgCountMgr;
import util.NoticeBus;

import java.util.HashMap;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class DeleteContactObserver implements RespObserver.onResult {

    public final MsgCallbackContract presenterRef;

    public DeleteContactObserver(EmptyPresenterStub doNothing, MsgCallbackContract deleteContactRef) {
        presenterRef = deleteContactRef;
    }

    @Override
    public void onSuccess(EzdxResp result) {
        System.out.println("=========删除联系人====" + result.toString());
        // The reference must be a MsgCallbackForwarder whose chatListener is a ChatAct.
        ChatAct chatAct = (ChatAct) ((MsgCallbackForwarder) presenterRef).parent.chatListener;
        // Any nonzero code leaves local messages and the screen as they are, and only the log
        // entry below is written.
        if (result.getCode() == 0) {
            MsgCountMgr msgCountMgr = chatAct.msgCountMgr;
            int uid = chatAct.uid;
            String ownerUid = PrefCache.getString("userId", new StringBuilder(), "");
            // A new DAO session is opened on MsgCountMgr's database for each reply.
            AbstractDao dao = new DaoMaster(msgCountMgr.getDatabase()).newSession().getMsgBeanDao();
            // Remove every local message of the current user exchanged with this contact
            QueryBuilder builder = dao.queryBuilder();
            // where and whereOr combine as ownerUid AND (fromUid OR toUid), so messages stored for
            // other accounts on the device are kept.
            builder.where(MsgBeanDao.Properties.OwnerUid.eq(ownerUid))
                    .whereOr(MsgBeanDao.Properties.FromUid.eq(uid), MsgBeanDao.Properties.ToUid.eq(uid));
            // deleteInTx removes the matched rows inside one transaction.
            dao.deleteInTx(builder.list());
            chatAct.refreshBean.setRefreshType("delete");
            // The refresh bean, marked delete, is posted as JSON before finish() while the
            // activity still exists.
            NoticeBus.post(chatAct, "refreshContact", new Gson().toJson(chatAct.refreshBean));
            chatAct.finish();
        }
        HashMap<String, String> logModel = new HashMap<>();
        logModel.put("deleteMsgByUid", "success");
        BaseApplication.logs.add(logModel);
    }

    @Override
    public void onError(Throwable e) {
        System.out.println("=========删除联系人====" + e);
        HashMap<String, String> logModel = new HashMap<>();
        logModel.put("deleteMsgByUid", "onError" + e.toString());
        BaseApplication.logs.add(logModel);
    }
}
