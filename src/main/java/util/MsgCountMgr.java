/*
 * Local message store kept in "msg.db" through greenDAO. Every query is filtered by the signed-in
 * user's id from PrefCache, so several accounts can share the database. A single instance is
 * created lazily with the application context.
 */
package util;

import android.content.Context;

import cn.norbero.bean.MsgBean;
import cn.shuangshuangfei.greendaodb.MsgBeanDao;

import db.DaoMaster;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

import prefs.PrefCache;

/**
 * 本地消息库：按当前用户保存聊天信息，统计未读数
 */
public class MsgCountMgr {
    private static MsgCountMgr instance;
    private final DaoMaster.DevOpenHelper helper;

    private MsgCountMgr(Context context) {
        // The application context is used so the singleton holds no activity.
        helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), "msg.db");
    }

    public static synchronized MsgCountMgr getInstance(Context context) {
        if (instance == null) {
            instance = new MsgCountMgr(context);
        }
        return instance;
    }

    public Database getDatabase() {
        return helper.getWritableDb();
    }

    private MsgBeanDao dao() {
        // A new session is opened on each call, so entities are not shared between calls through a
        // session cache.
        return new DaoMaster(getDatabase()).newSession().getMsgBeanDao();
    }

    private String owner() {
        return PrefCache.getString("userId", new StringBuilder(), "");
    }

    public void saveMessages(List<MsgBean> list) {
        MsgBeanDao dao = dao();
        String owner = owner();
        for (MsgBean msg : list) {
            msg.setOwnerUid(owner);
            // Looks up an existing row with the same owner and msgId and reuses its primary key.
            // insertOrReplace then overwrites that row instead of adding one, and a new message
            // keeps a null id and is inserted. This costs one query per message.
            MsgBean old = dao.queryBuilder().where(MsgBeanDao.Properties.OwnerUid.eq(owner),
                    MsgBeanDao.Properties.MsgId.eq(msg.getMsgId())).unique();
            msg.setId(old == null ? null : old.getId());
        }
        dao.insertOrReplaceInTx(list);
    }

    public List<MsgBean> getMessages(int uid) {
        QueryBuilder<MsgBean> builder = dao().queryBuilder();
        // Matches the owner AND (sender is uid OR receiver is uid). sendTime orders the messages,
        // and msgId breaks ties.
        builder.where(MsgBeanDao.Properties.OwnerUid.eq(owner()))
                .whereOr(MsgBeanDao.Properties.FromUid.eq(uid), MsgBeanDao.Properties.ToUid.eq(uid));
        return builder.orderAsc(MsgBeanDao.Properties.SendTime, MsgBeanDao.Properties.MsgId).list();
    }

    public int getUnreadCount(int uid) {
        // Counts the messages from uid whose MsgSt is anything but 3.
        return (int) dao().queryBuilder().where(MsgBeanDao.Properties.OwnerUid.eq(owner()),
                MsgBeanDao.Properties.FromUid.eq(uid), MsgBeanDao.Properties.MsgSt.notEq(3)).count();
    }

    public int getCount() {
        String owner = owner();
        // Counts the messages across all conversations that were not sent by the owner and have
        // MsgSt other than 3.
        return (int) dao().queryBuilder().where(MsgBeanDao.Properties.OwnerUid.eq(owner),
                MsgBeanDao.Properties.FromUid.notEq(owner), MsgBeanDao.Properties.MsgSt.notEq(3)).count();
    }

    public void unlockMessages(int uid) {
        MsgBeanDao dao = dao();
        // Only rows with a nonzero LockSt are loaded. They are all reset to 0 in one transaction,
        // and an empty list writes nothing.
        List<MsgBean> list = dao.queryBuilder().where(MsgBeanDao.Properties.OwnerUid.eq(owner()),
                MsgBeanDao.Properties.FromUid.eq(uid), MsgBeanDao.Properties.LockSt.notEq(0)).list();
        for (MsgBean msg : list) {
            msg.setLockSt(0);
        }
        dao.updateInTx(list);
    }
}
