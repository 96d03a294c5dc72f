/*
 * Checks that DBSnsAcDao stores a social account row in SNS_ACCOUNT, keyed by its network type,
 * and reads back every column. It also checks that a second insertOrReplace under the same key
 * overwrites the row instead of adding one. Each test gets a fresh in-memory database from
 * openDao, so nothing carries over between tests.
 */
package com.app.user.account.social.model.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import app.db.DaoSession;
import com.torrovex.db.auto_genx.TaskListDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/** A bound social account, kept in SNS_ACCOUNT by its network's name and read back whole. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DBSnsAcDaoTest {

    private DBSnsAcDao openDao() {
        // SQLiteDatabase.create(null) makes a memory-backed database, which is gone once the test
        // ends.
        Database db = new StandardDatabase(SQLiteDatabase.create(null));
        // SNS_TYPE is the primary key, so a second insert with the same network type conflicts
        // with the first. The replace test depends on that conflict.
        db.execSQL("CREATE TABLE SNS_ACCOUNT (SNS_TYPE TEXT PRIMARY KEY NOT NULL, UID TEXT, SNS_UID TEXT,"
                + " SNS_NAME TEXT, SNS_LINK TEXT, SNS_ACCESS_TOKEN TEXT, BIND_STATUS TEXT, IS_PUBLIC TEXT)");
        // Both DAO configs are built on the same database, and the session is made from that map.
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs = new HashMap<>();
        configs.put(TaskListDao.class, new DaoConfig(db, TaskListDao.class));
        configs.put(DBSnsAcDao.class, new DaoConfig(db, DBSnsAcDao.class));
        // IdentityScopeType.None turns off greenDAO's object cache, so each load reads the row
        // from the table.
        return new DaoSession(db, IdentityScopeType.None, configs).snsAcDao;
    }

    @Test
    public void anAccountIsReadBackUnderItsNetworkName() {
        DBSnsAcDao dao = openDao();
        // The last argument is null, so the test also shows that an unset IS_PUBLIC comes back as
        // null.
        dao.insertOrReplace(new DBSnsAcPo("facebook", "42", "fb-7", "Ann", "https://fb/ann", "tok", "1", null));

        DBSnsAcPo read = dao.load("facebook");
        assertEquals("42", read.getUid());
        assertEquals("fb-7", read.getSnsUid());
        assertEquals("Ann", read.getUserName());
        assertEquals("https://fb/ann", read.getSnsLink());
        assertEquals("tok", read.getSnsAccessToken());
        assertEquals("1", read.getBindStatus());
        assertNull(read.getIsPublic());
    }

    @Test
    public void bindingTheSameNetworkAgainReplacesTheAccount() {
        DBSnsAcDao dao = openDao();
        dao.insertOrReplace(new DBSnsAcPo("twitter", "42", "t-1", "Ann", null, "old", "1", "1"));
        // Same key "twitter" as the row above: greenDAO's insertOrReplace writes INSERT OR
        // REPLACE, so this row takes the first one's place.
        dao.insertOrReplace(new DBSnsAcPo("twitter", "42", "t-2", "Ann B", null, "new", "1", "0"));

        // A count of 1 proves the second row replaced the first, rather than sitting beside it.
        assertEquals(1, dao.count());
        assertEquals("t-2", dao.load("twitter").getSnsUid());
        assertEquals("new", dao.load("twitter").getSnsAccessToken());
    }
}
