package base.kit.feature.live.bonus;

import app.callback.HttpCallback;

/** The bonus (coin drop) requests of the live room. */
public class BonusManager {
    private static final BonusManager INSTANCE = new BonusManager();

    public static BonusManager getInstance() {
        return INSTANCE;
    }

    /**
     * A page of the users who received a bonus. No path for this list stands in the tree, so nothing is sent and
     * the caller gets the failed answer (2) at once.
     */
    public void requestBonusUsers(String bonusId, int page, HttpCallback callback) {
        if (callback != null) {
            callback.onResult(2, null);
        }
    }
}
