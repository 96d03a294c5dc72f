/*
 * Handles card events from the world video list, turning two event codes into a pull-to-refresh of
 * the fragment's data.
 */
package world;

import app.homepage.card.ResultCallback;
import app.jsbridge.StatReporter;

import com.app.user.World.VideoWorldFra;
import com.ralviria.recordlib.service.util.LogHelper;

public class VideoWorldCardClickListener implements ResultCallback {

    public final VideoWorldFra fragment;

    public VideoWorldCardClickListener(VideoWorldFra fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(byte what, Object obj, int code) {
        LogHelper.d("VideoWorldFra", "onCardClick: componentId = " + what
                + " thread = " + Thread.currentThread().getName() + ", mbQuerying = " + fragment.isRequesting + ", isActivityAlive = " + fragment.isActivityAlive());

        // Events arriving after the activity is gone are only logged.
        if (!fragment.isActivityAlive()) {
            return;
        }
        switch (what) {
            // 35 refreshes the current country; it is ignored while blocked or while a request is
            // running, and in that case no spinner is shown.
            case 35:
            {
                if (fragment.blocked) {
                    return;
                }
                if (fragment.isRequesting) {
                    return;
                }
                // The spinner is started by hand because this refresh does not come from a swipe
                // gesture.
                if (fragment.swipeRefreshLayout != null) {
                    fragment.swipeRefreshLayout.setRefreshing(true);
                }
                LogHelper.d("VideoWorldFra", "ID_WORLD_CUT_DOWN" + Thread.currentThread().getName());
                fragment.pullToRefresh(fragment.countryCode);
                break;
            }

            // 36 refreshes with "GLOBAL"; the 706 report is sent before the in-flight check, so it
            // is recorded even when the refresh is skipped. Other codes do nothing.
            case 36:
            {
                StatReporter.reportActivity(706);
                if (fragment.isRequesting) {
                    return;
                }
                if (fragment.swipeRefreshLayout != null) {
                    fragment.swipeRefreshLayout.setRefreshing(true);
                }
                fragment.pullToRefresh("GLOBAL");
                break;
            }
        }
    }
}
