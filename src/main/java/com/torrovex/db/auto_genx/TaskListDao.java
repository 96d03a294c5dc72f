/*
 * Maps TaskList entities to the TASK_LIST table for greenDAO, with the string tid as the primary
 * key. The Properties ordinals 0 to 2 set both the cursor offsets and the 1-based bind positions,
 * which are the ordinal plus one. The two bindValues overloads serve the Android and greenDAO
 * statement types and must stay identical. Of the two readEntity forms, one builds a new entity
 * and the other refills an existing one from the same columns.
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
 * DAO for table "TASK_LIST".
 */

public class TaskListDao extends AbstractDao<TaskList, String> {

    public static final String TABLENAME = "TASK_LIST";

    public static class Properties {
        /**
         * Ordinal 0 and the true flag make TID the primary key column; reordering these properties
         * changes every bind index and cursor offset below.
         */
        public final static Property Tid=new Property(0, String.class, "tid", true, "TID");
        public final static Property Time = new Property(1, Long.class, "time", false, "TIME");
        public final static Property Param1 = new Property(2, Integer.class, "param1", false, "PARAM1");
    }

    public TaskListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, TaskList entity) {
        // Clearing first matters because null fields are skipped. Without it, a column that is not
        // rebound would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        String tid = entity.getTid();
        if (tid != null){
        stmt.bindString(1, tid);
        }
        Long time = entity.getTime();
        if (time != null) {
        	stmt.bindLong(2, time);
        }
        Integer param1 = entity.getParam1();
        if (param1 != null) {
        	stmt.bindLong(3, param1);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }
    
    @Override
    public String updateKeyAfterInsert(TaskList entity, long rowId) {
        return entity.getTid();
    }

    @Override
    public String getKey(TaskList entity) {
        return entity!= null? entity.getTid() : null;
    }

    @Override
    public TaskList readEntity(Cursor cursor, int offset) {
        // With offset 5, for example, TID, TIME and PARAM1 are read from cursor columns 5, 6 and
        // 7.
        TaskList entity = new TaskList( //
        		cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // TID 
        		cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // TIME
        		cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // param1
        );
        return entity;
    }

    @Override
    public void bindValues(DatabaseStatement stmt, TaskList entity) {
        stmt.clearBindings();

        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(1, tid);
        }
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(2, time);
        }
        Integer param1 = entity.getParam1();
        if (param1 != null) {
            stmt.bindLong(3, param1);
        }
    }

    @Override
    public void readEntity(Cursor cursor, TaskList entity, int offset) {
        entity.setTid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setParam1(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
    }

    @Override
    public boolean hasKey(TaskList entity) {
        return entity.getTid() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
}
