/*
 * Maps MuteUser entities to and from the MUTE_USER table for greenDAO. Properties gives each
 * column an ordinal. The bindValues overloads write to slots at ordinal + 1, and the readEntity
 * overloads read cursor columns at offset + ordinal. Strings and the key are skipped when null,
 * while the int state is always written as text. The row id returned by an insert is copied back
 * into the entity's key.
 */
package com.torrovex.db.auto_genx;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.db.DaoSession;


/** 
 * DAO for table "MUTE_USER".
*/
public class MuteUserDao extends AbstractDao<MuteUser, Long> {

    public static final String TABLENAME = "MUTE_USER";

    /**
     * Column properties of entity MuteUser.
    */
    public static class Properties {
        /**
         * The key column here is named ID, and ordinals 0 to 4 must line up with bind slots 1 to 5
         * and cursor offsets + 0 to + 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property TargetUid = new Property(1, String.class, "target_uid", false, "TARGET_UID");
        public final static Property HostUid = new Property(2, String.class, "host_uid", false, "HOST_UID");
        public final static Property TimeStamp = new Property(3, String.class, "timestamp", false, "TIMESTAMP");
        /**
         * Declared as a String property while the entity holds an int, which matches the text
         * binding in bindValues.
         */
        public final static Property State = new Property(4, String.class, "state", false, "STATE");
    }


    public MuteUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, MuteUser entity) {
        // Clearing matters because the null string fields and the id are skipped, and a reused
        // statement would otherwise keep the previous row's values.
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
        // The state is always bound, converted to text; for example state 2 is stored as "2".
        stmt.bindString(5, "" + entity.getState());
    }

    @Override
    public Long getKey(MuteUser entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public Long updateKeyAfterInsert(MuteUser entity, long rowId) {
        // Writes the new row id into the entity so getKey and hasKey treat it as stored.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of the entity's block, the same position readEntity
        // uses.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    @Override
    public MuteUser readEntity(Cursor cursor, int offset) {
        // The first four columns map SQL NULL to Java null; the state column is read with getInt.
        MuteUser entity = new MuteUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // target_uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // host_uid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // timestamp
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4)
        );
        return entity;
    }

    @Override
    public void bindValues(DatabaseStatement stmt, MuteUser entity) {
        // Mirrors the SQLiteStatement overload through greenDAO's DatabaseStatement; keep the two
        // in step.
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
        stmt.bindString(5, "" + entity.getState());
    }


    @Override
    public void readEntity(Cursor cursor, MuteUser entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTargetUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setHostUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTimeStamp(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // A NULL state column becomes 0 here, the same value a newly built entity has.
        entity.setState(cursor.isNull(offset + 4) ? 0 : cursor.getInt(offset + 4));
    }

    @Override
    public boolean hasKey(MuteUser entity) {
        // A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
