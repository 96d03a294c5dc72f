/*
 * Takes a page-state result on the main handler and stores it in the account settings. When the
 * home page fragment exists, its tabs are refreshed, after an optional one-time jump.
 */
package app.live.callback;

import com.app.live.activity.VideoListActivity;
import com.app.user.account.AccountManager2;

import app.context.AppState;
import app.jsbridge.AppConfig;
import app.jsbridge.StatReporter;
import app.util2.PrefsStore;
import app.api.ResultCallback;
import app.live.ui.PageState;

public class VideoListResultCallback2 implements ResultCallback {
    public final VideoListActivity activity;

    public VideoListResultCallback2(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int resultType, Object result) {
        // Other result types or payloads are dropped without posting anything.
        if (resultType == 1 && result instanceof PageState) {
            activity.mainHandler2.post(new Runnable() {
                @Override
                public void run() {
                    PageState pageState = (PageState) result;
                    // The page state is stored even when homePageFragment is null.
                    AccountManager2.INSTANCE.getSettings().settings = pageState;
                    if (activity.homePageFragment != null) {
                        // The jump happens once per user, tracked by a flag key of
                        // "return_users_auto_jump" joined directly to the user id. Example: a
                        // page-2 result with return tasks on and no flag reports 100004, sets the
                        // flag and selects page 1; the next page-2 result only refreshes the tabs.
                        if (!PrefsStore.getInstance(AppState.getContext()).getBoolean("return_users_auto_jump" + AccountManager2.INSTANCE.getUserId(), false) && pageState.page == 2 && AppConfig.isReturnTasksOn()) {
                            StatReporter.reportActivity(100004);
                            PrefsStore.getInstance(AppState.getContext()).setBoolean("return_users_auto_jump" + AccountManager2.INSTANCE.getUserId(), true);
                            activity.homePageFragment.selectPage(1);
                        }

                        activity.homePageFragment.refreshTabs();
                    }
                }
            });
        }
    }
}
