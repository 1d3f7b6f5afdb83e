/*
 * Builds one MsgBeanDao per session from the master's config map, and exposes it through
 * getMsgBeanDao.
 */
package db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import cn.norbero.bean.MsgBean;
import cn.shuangshuangfei.greendaodb.MsgBeanDao;

// Session of DAOs, one identity scope per session.
public class DaoSession extends AbstractDaoSession {

    private final MsgBeanDao msgBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // The config is cloned so this session's identity scope stays separate from other
        // sessions'. If the map has no MsgBeanDao entry, get returns null and clone throws
        // NullPointerException.
        DaoConfig msgBeanDaoConfig = daoConfigMap.get(MsgBeanDao.class).clone();
        msgBeanDaoConfig.initIdentityScope(type);
        msgBeanDao = new MsgBeanDao(msgBeanDaoConfig, this);
        registerDao(MsgBean.class, msgBeanDao);
    }

    public MsgBeanDao getMsgBeanDao() {
        return msgBeanDao;
    }
}
