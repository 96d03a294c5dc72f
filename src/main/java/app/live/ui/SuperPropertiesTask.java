/*
 * Runnable that defers AnalyticsReporter.reportSuperProperties for the captured account, so the
 * registration runs on whichever thread executes it.
 */
package app.live.ui;

import com.app.user.account.AccountInfo;

public class SuperPropertiesTask implements Runnable {
    public final AccountInfo info;

    public SuperPropertiesTask(AccountInfo info) {
        this.info = info;
    }

    @Override
    public void run() {
        AnalyticsReporter.reportSuperProperties(this.info);
    }
}
