/*
 * Gives the rest of the app one shared handle on the SNS_ACCOUNT table through getInstance. The
 * constructor opens the database and takes the DAO from the session; if that throws, the error is
 * printed and dao stays null. Each public operation first calls isTableExists, which also returns
 * false when dao is null. So a missing DAO or table makes insert return 0, getAccounts return null
 * and remove do nothing. insert, getAccounts and remove are synchronized on the instance.
 */
package com.app.user.account.social.model.db;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.app.user.account.social.presenter.util.SocialConst;

import app.context.AppState;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.greendao.database.Database;

import storage.BaseDbManager;

public class SnsAccountDbManager extends BaseDbManager {

    public DBSnsAcDao dao = null;

    public static SnsAccountDbManager instance;

    /**
     * The one manager of the app's bound social accounts, opened on the application context at
     * first use.
     */
    public static synchronized SnsAccountDbManager getInstance() {
        if (instance == null) {
            instance = new SnsAccountDbManager(AppState.application);
        }
        return instance;
    }

    public SnsAccountDbManager(Context context) {
        super(context);

        try {
            openDatabase("forbidDB");
            dao = daoSession.snsAcDao;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isTableExists() {
        if (dao == null) {
            return false;
        }

        Database db = dao.getDatabase();
        String dbName = "SNS_ACCOUNT";
        boolean result = false;

        Cursor c = null;

        try {
            // Counts sqlite_master entries of type table named SNS_ACCOUNT. Any query failure is
            // printed and leaves the result false.
            c = db.rawQuery("select count(*) as c from sqlite_master where type ='table' and name ='" + dbName + "' ", null);

            // Only the first row is read; a count of 0, or no row at all, keeps the result false.
            while (c.moveToNext()) {
                int count = c.getInt(0);
                if (count > 0) {
                    result = true;
                }

                break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return result;
    }

    public synchronized long insert(DBSnsAcPo entity) {
        if (!isTableExists()) {
            return 0L;
        }

        // Replaces any existing row with the same key, that is the same snsName, and returns
        // greenDAO's row id.
        return dao.insertOrReplace(entity);
    }


    public synchronized ArrayList<DBSnsAcPo> getAccounts() {
        if (!isTableExists()) {
            return null;
        }

        // Reads every row, then drops YouTube and Instagram entries in place through the iterator,
        // which avoids a ConcurrentModificationException. The enum name() strings equal the
        // SnsName name fields, so either form matches the stored value.
        ArrayList<DBSnsAcPo> list = (ArrayList<DBSnsAcPo>) dao.queryBuilder().list();
        Iterator<DBSnsAcPo> iterator = list.iterator();
        while (iterator.hasNext()) {
            DBSnsAcPo acPo = iterator.next();
            boolean remove = TextUtils.equals(acPo.getSnsName(), SocialConst.SnsName.YouTube.name())
                    || TextUtils.equals(acPo.getSnsName(), SocialConst.SnsName.Instagram.name());
            if (remove) {
                iterator.remove();
            }
        }
        return list;
    }

    public synchronized void remove(DBSnsAcPo entity) {
        if (!isTableExists()) {
            return;
        }

        // Deletes by the entity's key, so only snsName needs to be set.
        dao.delete(entity);
    }

}
