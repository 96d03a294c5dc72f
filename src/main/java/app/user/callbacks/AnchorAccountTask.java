/*
 * Sends the level data from a LevelInfo to the account store, then reports the new level to the
 * daily event tracker. The account update runs first, so it has already been sent if either of the
 * two non-null checks later throws.
 */
package app.user.callbacks;

import app.context.AppState;
import com.app.user.BaseAnchorAct;
import com.app.user.account.AccountHttp;
import com.torrovex.video.chat.activity.LevelInfo;
import com.app.util.AppActionDispatcher;
import app.jsbridge.DailyEventTracker;
import push.PushMessageHandler;

import java.util.Objects;

/**
 * 更新账号等级并上报等级变化
 */
public class AnchorAccountTask implements Runnable {

    public final BaseAnchorAct anchorAct;
    /**
     * Gives the level, current experience, level start experience and next-level experience. Only
     * run reads it.
     */
    public final com.torrovex.video.chat.activity.LevelInfo loginParams;

    public AnchorAccountTask(BaseAnchorAct anchor, LevelInfo levelInfo) {
        this.anchorAct = anchor;
        this.loginParams = levelInfo;
    }

    @Override
    public void run() {
        // The last two arguments are an empty string and null.
        AccountHttp.updateAccountLevel(
                loginParams.level, loginParams.curExp,
                loginParams.levelStartExp, loginParams.nextExp,
                "", null);
        AppState.SessionListener delegate = AppState.sessionListener;
        // Throws if the session listener is null, and throws ClassCastException if it is not an
        // AppActionDispatcher, before the level-up is tracked.
        Objects.requireNonNull((AppActionDispatcher) delegate);
        Objects.requireNonNull(PushMessageHandler.getInstance());
        DailyEventTracker.getInstance(AppState.application.getApplicationContext())
                .reportLevelUp(loginParams.level);
    }
}
