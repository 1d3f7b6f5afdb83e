/*
 * Registers the MsgBean DAO at schema version 1 and creates DaoSessions that share its database
 * and DAO configs. DevOpenHelper creates the MsgBean table on first open, and on any version
 * change drops it and creates it again, so stored messages do not survive an upgrade.
 */
package db;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import cn.shuangshuangfei.greendaodb.MsgBeanDao;

// Master of DAO (schema version 1): knows all DAOs.
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(MsgBeanDao.class);
    }

    public DaoSession newSession() {
        // The default Session identity scope makes the same row, loaded twice in one session, come
        // back as the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            MsgBeanDao.createTable(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // dropTable with true tolerates a table that is already missing, so the recreate that
            // follows still runs.
            MsgBeanDao.dropTable(db, true);
            onCreate(db);
        }
    }
}
