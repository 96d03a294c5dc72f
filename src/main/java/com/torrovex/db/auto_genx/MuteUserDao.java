package com.torrovex.db.auto_genx;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.db.DaoSession;

import k.a.a.a_2;
import k.a.a.e;

/** 
 * DAO for table "MUTE_USER".
*/
public class MuteUserDao extends a_2 {

    public static final String TABLENAME = "MUTE_USER";

    /**
     * Column properties of entity MuteUser.
    */
    public static class Properties {
        /**
         * Key column is named "ID" here, unlike the "_id" used by the FORBID_SPEAK table.
         */
        public final static e Id = new e(0, Long.class, "id", true, "ID");
        public final static e TargetUid = new e(1, String.class, "target_uid", false, "TARGET_UID");
        public final static e HostUid = new e(2, String.class, "host_uid", false, "HOST_UID");
        public final static e TimeStamp = new e(3, String.class, "timestamp", false, "TIMESTAMP");
        /**
         * Declared as String while the entity holds an int; the state is stored as its decimal
         * text, e.g. 2 becomes "2".
         */
        public final static e State = new e(4, String.class, "state", false, "STATE");
    }


    public MuteUserDao(k.a.a.g.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void a(SQLiteStatement stmt, Object o) {
        MuteUser entity = (MuteUser) o;
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String targetUid = entity.getTargetUid();
        if (targetUid != null) {
            stmt.bindString(2, targetUid);
        }
        String hostUid = entity.getHostUid();
        if (hostUid != null) {
            stmt.bindString(3, hostUid);
        }
        String timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            stmt.bindString(4, timeStamp);
        }
        // Always bound, never NULL, since an int state has no null value; string concatenation
        // turns it into text.
        stmt.bindString(5, "" + entity.getState());
    }

    @Override
    public Object c(Object o) {
        MuteUser entity = (MuteUser) o;
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public Object a(Object o, long rowId) {
        ((MuteUser) o).setId(rowId);
        return rowId;
    }
    
    @Override
    public Object b(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    @Override
    public Object a(Cursor cursor, int offset) {
        MuteUser entity = new MuteUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // target_uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // host_uid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // timestamp
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4)
        );
        return entity;
    }
    
}
