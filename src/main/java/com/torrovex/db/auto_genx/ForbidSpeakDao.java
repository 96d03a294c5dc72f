/*
 * Maps ForbidSpeak entities to and from the FORBID_SPEAK table for greenDAO. Properties fixes each
 * column's ordinal. The bindValues overloads write fields to statement slots at ordinal + 1, and
 * the readEntity overloads read cursor columns at offset + ordinal. The key is the nullable Long
 * id. After an insert, the generated row id is copied into the entity.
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
 * DAO for table "FORBID_SPEAK".
*/
public class ForbidSpeakDao extends AbstractDao<ForbidSpeak, Long> {

    public static final String TABLENAME = "FORBID_SPEAK";

    /**
     * Column properties of entity ForbidSpeak.
    */
    public static class Properties {
        /**
         * The ordinals 0 to 3 must match the bind indexes 1 to 4 and the cursor offsets + 0 to + 3
         * used below; reordering one without the others shifts every column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Userid = new Property(1, String.class, "userid", false, "USERID");
        public final static Property Videoid = new Property(2, String.class, "videoid", false, "VIDEOID");
        public final static Property Msgtime = new Property(3, String.class, "msgtime", false, "MSGTIME");
    }


    public ForbidSpeakDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, ForbidSpeak entity) {
        // Needed because null fields are skipped rather than bound; without clearing, a reused
        // statement would keep the previous entity's value in that slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so the statement sees NULL for _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
        String videoid = entity.getVideoid();
        if (videoid != null) {
            stmt.bindString(3, videoid);
        }
        String msgtime = entity.getMsgtime();
        if (msgtime != null) {
            stmt.bindString(4, msgtime);
        }
    }

    @Override
    public Long getKey(ForbidSpeak entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public Long updateKeyAfterInsert(ForbidSpeak entity, long rowId) {
        // Copies the database row id into the entity, so a later getKey or hasKey sees it as
        // stored.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the same offset + 0 position that readEntity uses for id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    @Override
    public ForbidSpeak readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so SQL NULLs come back as Java nulls rather
        // than 0 or empty text.
        ForbidSpeak entity = new ForbidSpeak( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // videoid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // msgtime
        );
        return entity;
    }

    /**
     * Same binding as the SQLiteStatement overload but through greenDAO's DatabaseStatement
     * wrapper; both must be changed together.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, ForbidSpeak entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(2, userid);
        }
        String videoid = entity.getVideoid();
        if (videoid != null) {
            stmt.bindString(3, videoid);
        }
        String msgtime = entity.getMsgtime();
        if (msgtime != null) {
            stmt.bindString(4, msgtime);
        }
    }


    @Override
    public void readEntity(Cursor cursor, ForbidSpeak entity, int offset) {
        // Refills an existing entity in place, with the same column order and null handling as the
        // constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVideoid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMsgtime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public boolean hasKey(ForbidSpeak entity) {
        // An entity with a null id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
