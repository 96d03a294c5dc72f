/*
 * Rebuilds the daily consumer screen from a DailyMissionInfo posted by DailyConsumerCallback. It
 * sets the banner from the first banner pair and restarts the countdown. It then recreates one
 * DailyConsumerTaskView per castList entry, linking each task's line state to the next, and
 * finishes with updateTaskCount.
 */
package app.market.task;

import android.text.TextUtils;
import android.view.View;

import app.activity3.DailyMissionInfoRequest;
import app.callback.DensityUtil;
import app.letter.model.ListInfo;
import app.letter.model.StringPair;
import com.app.market.fragment.DailyConsumerFragment;
import com.app.market.view.DailyConsumerTaskView;

import java.util.List;

public class DailyTaskUpdateRunnable implements Runnable {
    public final DailyConsumerCallback callback;
    public final DailyMissionInfoRequest.DailyMissionInfo result;

    public DailyTaskUpdateRunnable(DailyConsumerCallback callback, DailyMissionInfoRequest.DailyMissionInfo result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        // Bails out for a null result or a detached fragment, before any view is touched.
        if (result == null || !callback.fragment.isAdded()) {
            return;
        }
        // The same value becomes the gold coin text and each task's cast value, and the redeem
        // report later reads it back.
        callback.fragment.currentTime = result.value;
        List<StringPair> banners = result.banners;
        if (banners != null && banners.size() > 0) {
            StringPair bannerInfo = result.banners.get(0);
            // The banner shows only when the first pair has a non-empty first string, loaded at
            // screen width; second is kept as the tag.
            if (bannerInfo != null && !TextUtils.isEmpty(bannerInfo.first)) {
                callback.fragment.topBanner.setVisibility(View.VISIBLE);
                callback.fragment.topBanner.loadImageWithWidth(bannerInfo.first, 0, DensityUtil.getScreenWidth());
                callback.fragment.topBanner.setTag(bannerInfo.second);
            } else {
                callback.fragment.topBanner.setVisibility(View.GONE);
            }
        } else {
            callback.fragment.topBanner.setVisibility(View.GONE);
        }
        if (result.leftTimeShow) {
            callback.fragment.countDownView.setVisibility(View.VISIBLE);
        } else {
            callback.fragment.countDownView.setVisibility(View.GONE);
        }
        // Cancelling first stops an earlier countdown before restarting. leftTime is in seconds,
        // and the long multiply avoids int overflow, so 90 becomes 90000 ms.
        callback.fragment.countDownView.cancelCountDown();
        callback.fragment.countDownView.setTime(result.leftTime * 1000L);
        callback.fragment.countDownView.startCountDown();
        // Tasks are rebuilt from scratch on every update, even when the new list is empty.
        callback.fragment.taskContainer.removeAllViews();
        if (result.castList != null && !result.castList.isEmpty()) {
            callback.fragment.timeView.setBottomLineVisibility(View.VISIBLE);
            callback.fragment.timeView.setBottomLineSelected(true);
            callback.fragment.goldCoinsView.setText(String.valueOf(result.value));
            DailyConsumerTaskView prevView = null;
            // This is the last index, not the count: three entries give 2, and the loop runs i =
            // 0, 1, 2.
            final int TASK_COUNT = result.castList.size() - 1;
            for (int i = 0; i <= TASK_COUNT; i++) {
                ListInfo taskInfo = result.castList.get(i);
                DailyConsumerTaskView taskView = new DailyConsumerTaskView(callback.fragment.getContext(), null);
                taskView.setActivityId(callback.fragment.activityId);
                taskView.setOnReceiveClickListerner(callback.fragment);
                taskView.setCastValue(result.value);
                taskView.setData(taskInfo);
                callback.fragment.taskContainer.addView(taskView);
                if (i == 0) {
                    if (taskView.limitOver) {
                        callback.fragment.timeView.setTopLineSelected(true);
                        callback.fragment.timeView.setBottomLineSelected(true);
                        callback.fragment.timeView.setTitle(null, true);
                    } else {
                        callback.fragment.timeView.setTopLineSelected(false);
                        callback.fragment.timeView.setBottomLineSelected(false);
                        callback.fragment.timeView.setTitle(null, true);
                    }
                }
                if (i == TASK_COUNT) {
                    taskView.setIsEnd(true);
                }
                // Each view's bottom line follows the next task's limitOver, so [true, false]
                // leaves the first view's line unselected; the last view's line is not set here.
                if (prevView != null) {
                    prevView.setBottomLineSelected(taskView.limitOver);
                }
                prevView = taskView;
            }
            DailyConsumerFragment.updateTaskCount(callback.fragment);

        } else {
            callback.fragment.timeView.setBottomLineVisibility(View.GONE);
        }
    }
}
