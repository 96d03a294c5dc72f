/*
 * Maps DBSnsAcPo objects to and from the SNS_ACCOUNT table for greenDAO: eight text columns, the
 * first of which is the String primary key. Writes go through either bindValues overload. Each
 * fills statement slots 1 to 8 in column order and leaves a slot unbound when its field is null,
 * so that column is written as NULL. Reads take the same eight columns from a cursor at a given
 * offset, into a new entity or into an existing one. The key used for identity, inserts and key
 * checks is the entity's snsName, stored in the first column.
 */
package com.app.user.account.social.model.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.db.DaoSession;

public class DBSnsAcDao extends AbstractDao<DBSnsAcPo, String> {

    public static final String TABLENAME = "SNS_ACCOUNT";

    /**
     * Ordinals 0 to 7 are the cursor offsets used by both readEntity methods and are one less than
     * the bind slots used by bindValues. Only SNS_TYPE is flagged as the primary key.
     */
    public static class Properties {
        public final static Property SNS_TYPE = new Property(0, String.class, "snsType", true,
                "SNS_TYPE");
        public final static Property UID = new Property(1, String.class, "uid", false, "UID");
        public final static Property SNS_UID = new Property(2, String.class, "snsUid", false,
                "SNS_UID");
        public final static Property SNS_NAME = new Property(3, String.class, "snsName", false,
                "SNS_NAME");
        public final static Property SNS_LINK = new Property(4, String.class, "snsLink", false,
                "SNS_LINK");
        public final static Property SNS_ACCESS_TOKEN = new Property(5, String.class,
                "snsAccessToken", false, "SNS_ACCESS_TOKEN");
        public final static Property BIND_STATUS = new Property(6, String.class, "bindStatus",
                false, "BIND_STATUS");
        public final static Property IS_PUBLIC = new Property(7, String.class, "isPublic", false,
                "IS_PUBLIC");
    }

    public DBSnsAcDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Keys are strings, so the SQLite row id is ignored and the entity's existing snsName is
     * returned as the key after an insert.
     */
    @Override
    public String updateKeyAfterInsert(DBSnsAcPo entity, long rowId) {
        return entity.getSnsName();
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits in column 0 of the row; a NULL column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBSnsAcPo readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, so column 0 lands in snsName and column 3 in
        // userName, matching what bindValues writes into slots 1 and 4.
        DBSnsAcPo entity = new DBSnsAcPo(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // snsType
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // snsUid
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // snsName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // snsLink
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // snsAccessToken
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // bindStatus
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // isPublic
        );
        return entity;
    }

    @Override
    public void bindValues(SQLiteStatement stmt, DBSnsAcPo entity) {
        // Clearing first is needed because a null field skips its bind; without the clear, that
        // slot would keep the previous entity's value.
        stmt.clearBindings();

        // Slot 1 is the key column SNS_TYPE, filled from snsName.
        String snsType = entity.getSnsName();
        if (snsType != null) {
            stmt.bindString(1, snsType);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String snsUid = entity.getSnsUid();
        if (snsUid != null) {
            stmt.bindString(3, snsUid);
        }

        // Slot 4, the SNS_NAME column, is filled from userName.
        String snsName = entity.getUserName();
        if (snsName != null) {
            stmt.bindString(4, snsName);
        }

        String snsLink = entity.getSnsLink();
        if (snsLink != null) {
            stmt.bindString(5, snsLink);
        }

        String snsAccessToken = entity.getSnsAccessToken();
        if (snsAccessToken != null) {
            stmt.bindString(6, snsAccessToken);
        }

        String bindStatus = entity.getBindStatus();
        if (bindStatus != null) {
            stmt.bindString(7, bindStatus);
        }

        String isPublic = entity.getIsPublic();
        if (isPublic != null) {
            stmt.bindString(8, isPublic);
        }
    }

    @Override
    public String getKey(DBSnsAcPo entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getSnsName() : null;
    }

    /**
     * Uses the same slot layout as the SQLiteStatement overload. The two must stay in step, or
     * rows written through one path read back differently.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, DBSnsAcPo entity) {
        stmt.clearBindings();

        String snsType = entity.getSnsName();
        if (snsType != null) {
            stmt.bindString(1, snsType);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String snsUid = entity.getSnsUid();
        if (snsUid != null) {
            stmt.bindString(3, snsUid);
        }

        String snsName = entity.getUserName();
        if (snsName != null) {
            stmt.bindString(4, snsName);
        }

        String snsLink = entity.getSnsLink();
        if (snsLink != null) {
            stmt.bindString(5, snsLink);
        }

        String snsAccessToken = entity.getSnsAccessToken();
        if (snsAccessToken != null) {
            stmt.bindString(6, snsAccessToken);
        }

        String bindStatus = entity.getBindStatus();
        if (bindStatus != null) {
            stmt.bindString(7, bindStatus);
        }

        String isPublic = entity.getIsPublic();
        if (isPublic != null) {
            stmt.bindString(8, isPublic);
        }
    }

    @Override
    public void readEntity(Cursor cursor, DBSnsAcPo entity, int offset) {
        // Refills an existing entity in place with the same column-to-field mapping as the
        // constructor path. Every field is overwritten, with null for NULL columns.
        entity.setSnsName(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSnsUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSnsLink(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSnsAccessToken(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBindStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsPublic(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    public boolean hasKey(DBSnsAcPo entity) {
        // An entity whose snsName is null counts as having no key.
        return entity.getSnsName() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO refresh and update entities of this type in place.
        return true;
    }
}
