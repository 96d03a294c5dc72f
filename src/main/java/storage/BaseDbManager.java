package storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.app.user.account.social.model.db.DBSnsAcDao;
import com.torrovex.db.auto_genx.TaskListDao;

import java.util.HashMap;
import java.util.Map;

import app.db.AppDbHelper;
import app.db.DaoSession;
import daobase.BaseDao;
import daoconfig.DaoTableConfig;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Base of the app's database managers: opens a named database through AppDbHelper (which makes the
 * TASK_LIST and SNS_ACCOUNT tables) and keeps one DAO session over it.
 */
public class BaseDbManager {

    public final Context context;
    public SQLiteDatabase db;
    public DaoSession daoSession;

    public BaseDbManager(Context context) {
        this.context = context;
    }

    /** Opens (creating if needed) the database file of that name and starts a session on it. */
    public void openDatabase(String name) {
        AppDbHelper helper = new AppDbHelper(context, name, null);
        db = helper.getWritableDatabase();
        Map<Class<? extends BaseDao<?, ?>>, DaoTableConfig> configs = new HashMap<>();
        configs.put(TaskListDao.class, new DaoTableConfig(db, TaskListDao.class));
        configs.put(DBSnsAcDao.class, new DaoTableConfig(db, DBSnsAcDao.class));
        daoSession = new DaoSession(db, IdentityScopeType.Session, configs);
    }
}
