/*
 * Maps MsgBean objects to rows of the MSG_BEAN table for greenDAO. Properties gives each column's
 * ordinal, Java type, field name and column name. createTable and dropTable manage the schema,
 * bindValues writes an entity into a statement, and readEntity reads a cursor row back; all of
 * them use the same column order. Dates are stored as epoch milliseconds in INTEGER columns.
 * Object fields map to nullable columns and primitive fields to NOT NULL ones. The _id key is
 * given by SQLite on insert and then copied into the entity.
 */
package cn.shuangshuangfei.greendaodb;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

import java.util.Date;

import cn.norbero.bean.MsgBean;

import db.DaoSession;

// DAO for table "MSG_BEAN".
public class MsgBeanDao extends AbstractDao<MsgBean, Long> {

    public static final String TABLENAME = "MSG_BEAN";

    public static class Properties {
        /**
         * Ordinals must match the column order in createTable, the bind index (ordinal plus one)
         * and the cursor offset; reordering one without the others mixes up the columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgId = new Property(1, long.class, "msgId", false, "MSG_ID");
        public final static Property OwnerUid = new Property(2, String.class, "ownerUid", false, "OWNER_UID");
        public final static Property FromUid = new Property(3, int.class, "fromUid", false, "FROM_UID");
        public final static Property ToUid = new Property(4, int.class, "toUid", false, "TO_UID");
        public final static Property MsgType = new Property(5, String.class, "msgType", false, "MSG_TYPE");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        /**
         * Date properties are stored as millisecond longs, so SEND_TIME and UP_TIME sort and
         * compare as numbers.
         */
        public final static Property SendTime = new Property(7, Date.class, "sendTime", false, "SEND_TIME");
        public final static Property UpTime = new Property(8, Date.class, "upTime", false, "UP_TIME");
        public final static Property MsgSt = new Property(9, int.class, "msgSt", false, "MSG_ST");
        public final static Property LockSt = new Property(10, int.class, "lockSt", false, "LOCK_ST");
    }

    public MsgBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement succeeds even when the table is already there; with
        // false it fails in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MSG_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"MSG_ID\" INTEGER NOT NULL ," +
                "\"OWNER_UID\" TEXT," +
                "\"FROM_UID\" INTEGER NOT NULL ," +
                "\"TO_UID\" INTEGER NOT NULL ," +
                "\"MSG_TYPE\" TEXT," +
                "\"CONTENT\" TEXT," +
                "\"SEND_TIME\" INTEGER," +
                "\"UP_TIME\" INTEGER," +
                "\"MSG_ST\" INTEGER NOT NULL ," +
                "\"LOCK_ST\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MSG_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MsgBean entity) {
        // Null fields skip their bind call, so clearing first makes sure a reused statement writes
        // NULL there instead of the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, so on insert SQLite picks a new rowid for the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind slots are 1-based and equal to ordinal plus one; for example MSG_ID, ordinal 1,
        // binds at slot 2.
        stmt.bindLong(2, entity.getMsgId());
        String ownerUid = entity.getOwnerUid();
        if (ownerUid != null) {
            stmt.bindString(3, ownerUid);
        }
        // The int uids are widened to long, which SQLite stores as INTEGER.
        stmt.bindLong(4, entity.getFromUid());
        stmt.bindLong(5, entity.getToUid());
        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(6, msgType);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
        Date sendTime = entity.getSendTime();
        if (sendTime != null) {
            // getTime gives milliseconds since the epoch; readEntity turns the same long back with
            // new Date.
            stmt.bindLong(8, sendTime.getTime());
        }
        Date upTime = entity.getUpTime();
        if (upTime != null) {
            stmt.bindLong(9, upTime.getTime());
        }
        stmt.bindLong(10, entity.getMsgSt());
        stmt.bindLong(11, entity.getLockSt());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MsgBean entity) {
        // Wraps the raw SQLiteStatement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; the key is the first of them,
        // and a NULL key gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MsgBean readEntity(Cursor cursor, int offset) {
        MsgBean entity = new MsgBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MsgBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Columns created NOT NULL are read without a null check; the nullable ones below map NULL
        // back to null.
        entity.setMsgId(cursor.getLong(offset + 1));
        entity.setOwnerUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFromUid(cursor.getInt(offset + 3));
        entity.setToUid(cursor.getInt(offset + 4));
        entity.setMsgType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // A NULL column gives a null Date instead of new Date(0).
        entity.setSendTime(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
        entity.setUpTime(cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)));
        entity.setMsgSt(cursor.getInt(offset + 9));
        entity.setLockSt(cursor.getInt(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(MsgBean entity, long rowId) {
        // The insert's rowId becomes the entity's id, so later updates or deletes of this same
        // object reach the new row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MsgBean entity) {
        // A null entity gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MsgBean entity) {
        // A null id means the entity has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on this table.
        return true;
    }
}
