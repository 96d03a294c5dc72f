package app.storage;

import com.app.user.account.social.model.db.DBSnsAcPo;
import com.app.user.account.social.model.db.SnsAccountDbManager;

import java.util.ArrayList;

/**
 * The stored bound social accounts (table SNS_ACCOUNT): saving a bound account and reading them all
 * back, through the app's SnsAccountDbManager.
 */
public class SnsAccountStore {
    public static SnsAccountStore instance;

    public static synchronized SnsAccountStore getInstance() {
        if (instance == null) {
            instance = new SnsAccountStore();
        }
        return instance;
    }

    /** Inserts or replaces the account's row; a null account is not saved. */
    public long save(DBSnsAcPo account) {
        if (account == null) {
            return 0L;
        }
        return SnsAccountDbManager.getInstance().insert(account);
    }

    /** All stored accounts, or null when the table is absent. */
    public ArrayList<DBSnsAcPo> queryAll() {
        return SnsAccountDbManager.getInstance().getAccounts();
    }
}
