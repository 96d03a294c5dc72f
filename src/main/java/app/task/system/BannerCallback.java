/*
 * Handles the banner request result. A non-empty response that parses with data is saved to the
 * banner file and parsed into the banner manager, unless the current account's country code is
 * toggled. It is then handed to the task manager's handler as message 1. The task manager's
 * requesting flag is reset from true to false on every return.
 */
package app.task.system;

import android.text.TextUtils;

import banner.BannerManager;
import app.api.ResultCallback;
import app.context.AppState;
import app.common.helper.AppHelper;
import app.util2.PrefsStore;

import com.app.user.account.AccountManager2;
import com.torrovex.tasksystem.banner.BannerData;

public class BannerCallback implements ResultCallback {
    public final TaskManager manager;

    public BannerCallback(TaskManager taskManager) {
        manager = taskManager;
    }

    @Override
    public void onResult(int resultCode, Object resultObj) {
        if (resultCode == 1) {
            String result = (String) resultObj;
            if (!TextUtils.isEmpty(result)) {
                BannerData bannerData = BannerData.parse(result);
                if (bannerData != null && bannerData.data != null) {
                    PrefsStore prefsStore = PrefsStore.getInstance(AppState.getContext());
                    // When the toggle is set for the current country, nothing is cached, but the
                    // banner is still delivered to the handler below.
                    if (!prefsStore.isToggleStatusCountryCode(AccountManager2.INSTANCE.getCurrentAccount().countryCode)) {
                        BannerManager bannerManager = BannerManager.getInstance();
                        AppHelper.writeStringToFile(result, bannerManager.getBannerFilePath());
                        if (!TextUtils.isEmpty(result)) {
                            bannerManager.bannerData = BannerData.parse(result);
                        }
                    }
                    manager.handler.obtainMessage(1, bannerData).sendToTarget();
                }
            }
        }
        manager.requesting.compareAndSet(true, false);
    }
}
