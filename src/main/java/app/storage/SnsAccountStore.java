package app.storage;

import com.app.user.account.social.model.db.DBSnsAcPo;
import com.app.user.account.social.model.db.SnsAccountDbManager;

import java.util.ArrayList;

import app.recharge3.Intrinsics;

/**
 * The bound social accounts as the settings and bind-phone pages keep them: the SNS_ACCOUNT table of
 * the app's one SnsAccountDbManager.
 */
public class SnsAccountStore {

    public static final SnsAccountStore INSTANCE = new SnsAccountStore();

    public static SnsAccountStore getInstance() {
        return INSTANCE;
    }

    public void save(DBSnsAcPo account) {
        SnsAccountDbManager db = Intrinsics.getAccountDb();
        db.insert(account);
    }

    public ArrayList<DBSnsAcPo> queryAll() {
        return Intrinsics.getAccountDb().getAccounts();
    }
}
