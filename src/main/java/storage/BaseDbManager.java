package storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.db.AppDbHelper;
import app.db.DaoSession;

import com.app.user.account.social.model.db.DBSnsAcDao;
import com.torrovex.db.auto_genx.TaskListDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens one of the app's greenDAO databases and holds the session over its DAOs.
 */
public class BaseDbManager {

    public Context context;

    public DaoSession daoSession;

    public BaseDbManager(Context context) {
        this.context = context;
    }

    /** Opens (creating the tables when new) the named database and builds the DAO session on it. */
    public void openDatabase(String dbName) {
        AppDbHelper helper = new AppDbHelper(context, dbName, null);
        SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
        Database db = new StandardDatabase(sqLiteDatabase);

        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> classMap = new HashMap<>();
        classMap.put(TaskListDao.class, new DaoConfig(db, TaskListDao.class));
        classMap.put(DBSnsAcDao.class, new DaoConfig(db, DBSnsAcDao.class));

        daoSession = new DaoSession(db, IdentityScopeType.Session, classMap);
    }
}
