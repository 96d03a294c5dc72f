/*
 * Receives a GuardInfos reply for a GuardPurchaseLauncher and posts its handling through
 * MainHandler: a ResultRunnable on code 1, a TaskDispatcher otherwise.
 */
package com.app.user.guardin;

import actions.TaskDispatcher;
import app.logging.MainHandler;
import guard.GuardInfos;

public class ResultCallback implements app.api.ResultCallback {
    public final GuardPurchaseLauncher owner;

    public ResultCallback(GuardPurchaseLauncher launcher) {
        this.owner = launcher;
    }

    @Override
    public void onResult(int result, Object obj) {
        // The cast runs before the code is checked, so obj must be a GuardInfos or null on both
        // paths.
        GuardInfos infos = (GuardInfos) obj;
        if (result == 1){
            MainHandler.post2(new ResultRunnable(this, infos));
        } else {
            MainHandler.post2(new TaskDispatcher(this, 5));
        }
    }


}
