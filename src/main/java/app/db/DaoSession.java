package app.db;

import android.database.sqlite.SQLiteDatabase;

import com.app.user.account.social.model.db.DBSnsAcDao;
import com.app.user.account.social.model.db.DBSnsAcPo;
import com.torrovex.db.auto_genx.TaskList;
import com.torrovex.db.auto_genx.TaskListDao;

import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

import app.homepage.data.DualItemStore;
import daobase.BaseDao;
import daoconfig.DaoTableConfig;

public class DaoSession extends DualItemStore {
    public final TaskListDao taskListDao;
    public final DBSnsAcDao snsAccountDao;
    /**
     * classMap must hold a config for both TaskListDao and DBSnsAcDao; each is copied so the
     * identity scope applies to this session only.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends BaseDao<?, ?>>, DaoTableConfig> classMap) {
        super(db);

        DaoTableConfig taskListDaoConfig = new DaoTableConfig(classMap.get(TaskListDao.class));
        taskListDaoConfig.applyIdentityScope(type);
        DaoTableConfig snsAccountDaoConfig = new DaoTableConfig(classMap.get(DBSnsAcDao.class));
        snsAccountDaoConfig.applyIdentityScope(type);

        taskListDao = new TaskListDao(taskListDaoConfig, this);
        snsAccountDao = new DBSnsAcDao(snsAccountDaoConfig, this);

        // Registration by entity class lets the base store find the right DAO for an entity; each
        // entity class maps to exactly one DAO.
        daoByEntity.put(TaskList.class, taskListDao);
        daoByEntity.put(DBSnsAcPo.class, snsAccountDao);
    }
}
