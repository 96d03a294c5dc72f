/*
 * greenDAO session that builds the task list and SNS account DAOs and registers each under its
 * entity class, so the session's generic entity methods route to the right DAO.
 */
package app.db;


import com.app.user.account.social.model.db.DBSnsAcDao;
import com.app.user.account.social.model.db.DBSnsAcPo;
import com.torrovex.db.auto_genx.TaskList;
import com.torrovex.db.auto_genx.TaskListDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
    public final TaskListDao taskListDao;
    public final DBSnsAcDao snsAcDao;
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> classMap) {
        super(db);

        // Each DAO gets its own copy of the template config from classMap; classMap must hold
        // entries for both DAO classes.
        DaoConfig taskListDaoConfig = new DaoConfig(classMap.get(TaskListDao.class));
        // The identity scope type decides whether loaded entities are cached per session.
        taskListDaoConfig.initIdentityScope(type);
        DaoConfig snsAccountDaoConfig = new DaoConfig(classMap.get(DBSnsAcDao.class));
        snsAccountDaoConfig.initIdentityScope(type);

        taskListDao = new TaskListDao(taskListDaoConfig, this);
        snsAcDao = new DBSnsAcDao(snsAccountDaoConfig, this);

        // Registration is keyed by entity class; this is how AbstractDaoSession finds the DAO for
        // a given entity.
        registerDao(TaskList.class, taskListDao);
        registerDao(DBSnsAcPo.class, snsAcDao);
    }
}
