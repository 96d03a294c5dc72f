/*
 * Turns the outcome of an asynchronous daily check-in request into UI for the DailyCheckInDialog
 * it holds. onResult posts to the dialog's handler; processResult stops unless the context is a
 * live BaseActivity, then hides the loading group. Failures show an error toast and dismiss the
 * dialog. On success the dialog is dismissed and its callback released before anything else.
 * Rewards then lead either to live playback of returned videos or, when the callback lock is won,
 * to one of two result dialogs. Each of those dialogs' dismiss listeners calls releaseCallback
 * again.
 */
package app.checkin.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.ResultCallback;
import app.context.AppState;
import app.jsbridge.AppHelper2;
import app.letter.chat.StatsReporter;
import app.pay.CommonUtils2;
import app.ui.toast.ToastUtils;
import app.user.callbacks.UiHelper;
import app.global.StringUtils;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.livesdk.R;
import com.app.user.VideoListDownloader;
import com.app.user.checkin.presenter.info.CheckInResult;
import com.app.user.checkin.presenter.info.RewardItem;
import com.app.user.task.DailyCheckInDialog;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.ralviria.recordlib.service.util.LogHelper;
import checkin.CheckInPresenter;
import app.resources.ResourceProvider;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyCheckInResultHandler implements ResultCallback {

    /**
     * The check-in dialog whose handler, context, views, callback and result fields this handler
     * uses.
     */
    private final DailyCheckInDialog dialog;

    public DailyCheckInResultHandler(DailyCheckInDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(final int code, final Object objParam) {
        // Posted to the dialog's handler so all view and dialog work runs on that handler's
        // thread, whatever thread delivered the result.
        this.dialog.handler.post(new Runnable() {
            @Override
            public void run() {
                DailyCheckInResultHandler.this.processResult(code, objParam);
            }
        });
    }

    private void processResult(int code, Object objParam) {
        Context currentContext = DailyCheckInResultHandler.this.dialog.context;
        // Results for a null, non-BaseActivity, finishing or destroyed context are dropped, since
        // dialogs and toasts can't be shown there.
        boolean canContinue = currentContext != null && currentContext instanceof BaseActivity && !((BaseActivity) currentContext).isFinishing() && !((BaseActivity) DailyCheckInResultHandler.this.dialog.context).isDestroyed();
        if (!canContinue) {
            return;
        }

        // The loading group is hidden on success and failure alike, before either branch runs.
        if (DailyCheckInResultHandler.this.dialog.loadingGroup != null) {
            DailyCheckInResultHandler.this.dialog.loadingGroup.setVisibility(View.GONE);
        }

        // Anything but code 1 with a CheckInResult payload is a failure, including code 1 with
        // another payload.
        if (code != 1 || !(objParam instanceof CheckInResult)) {
            LogHelper.d("DailyCheckInDialog", CommonUtils2.newBuilderWith("checkInDaily2 failed objParam = ").append(objParam).toString());
            int status;
            String errorMessage;
            if (objParam instanceof String) {
                try {
                    // optInt returns 0 for a missing status, so {} gives the fail text plus " [0]"
                    // and {"status":500} gives it plus " [500]"; 4011 alone maps to
                    // check_in_limit.
                    status = new JSONObject((String) objParam).optInt("status");
                    if (status == 4011) {
                        errorMessage = ResourceProvider.getInstance().getString(R.string.check_in_limit);
                    } else {
                        errorMessage = ResourceProvider.getInstance().getString(R.string.check_in_fail) + " [" + status + "]";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A String that is not a JSON object lands here, so the message carries the
                    // exception text instead of a status.
                    errorMessage = ResourceProvider.getInstance().getString(R.string.check_in_fail) + " [JSONException] = " + e;
                }
            } else {
                StringBuilder builder = new StringBuilder();
                // A null or non-String payload gets the check_in_fail text via
                // StringUtils.appendString, with no status.
                errorMessage = StringUtils.appendString(ResourceProvider.getInstance(), R.string.check_in_fail, builder, "");
            }
            // The toast goes on the application context, then the dialog is dismissed, so the
            // failure branch always ends with it closed.
            ToastUtils.showText(AppState.application, errorMessage, 0);
            DailyCheckInResultHandler.this.dialog.dismiss();
            return;
        }

        // Success: the dialog is dismissed and its callback released first, so both happen even
        // when no result dialog follows.
        DailyCheckInResultHandler.this.dialog.dismiss();
        DailyCheckInResultHandler.this.dialog.releaseCallback();
        CheckInResult checkInResult = (CheckInResult) objParam;
        // With a null or empty reward list only the success toast appears; no push, lock, video or
        // stats step runs.
        if (checkInResult.rewardItems == null || checkInResult.rewardItems.isEmpty()) {
            ToastUtils.showResource(AppState.application, R.string.check_in_success, 0);
        } else {
            // dismissed1 is set only when rewards exist.
            DailyCheckInResultHandler.this.dialog.dismissed1 = true;

            int currentDay = DailyCheckInResultHandler.this.dialog.checkInData.count;
            int checkInCount = checkInResult.checkInCount;
            // Push-next turns on when either the stored day count or the server's checkInCount
            // equals 1.
            if (currentDay == 1 || checkInCount == 1) {
                CheckInPresenter.setPushNext(true);
            }

            DailyCheckInDialog dialogRef = DailyCheckInResultHandler.this.dialog;
            Objects.requireNonNull(dialogRef);
            final CheckInResult result = checkInResult;
            ArrayList<VideoDataInfo> videoInfos = ((CheckInResult) objParam).videoInfos;
            if (videoInfos == null || videoInfos.size() == 0) {
                // A result dialog is shown only when the dialog has a callback and tryLock with
                // callbackKey succeeds; otherwise nothing is shown, though stats are still
                // reported below.
                if (dialogRef.callback != null ? dialogRef.callback.tryLock(dialogRef.callbackKey) : false) {
                    // useAltLayout picks this package's CheckInResultDialog, filled view by view;
                    // otherwise the task page's dialog is used.
                    if (dialogRef.useAltLayout) {
                        dialogRef.resultDialog = new CheckInResultDialog(dialogRef.context);
                        CheckInResultDialog newDialog = dialogRef.resultDialog;
                        ((AppHelper2) AppState.sessionListener).isRemindEnabled();
                        ArrayList<RewardItem> rewards = result.rewardItems;
                        if (!rewards.isEmpty()) {
                            if (rewards.isEmpty()) {
                                newDialog.hideRewardViews();
                            } else {
                                newDialog.rewards = rewards;
                                int rewardCount = rewards.size();
                                // Reward i fills slot i of each view array, and only where i is
                                // inside that array; e.g. with 5 rewards and 4 containers the
                                // fifth reward gets no container but can still fill longer arrays.
                                // A null reward fills nothing.
                                for (int i = 0; i < rewardCount; i++) {
                                    RewardItem rewardItem = rewards.get(i);
                                    if (rewardItem != null) {
                                        if (i < newDialog.containerViews.length) {
                                            ViewGroup container = newDialog.containerViews[i];
                                            // A null view at a slot skips the remaining view kinds
                                            // for that reward, not just this one.
                                            if (container == null) {
                                                continue;
                                            }
                                            container.setVisibility(View.VISIBLE);
                                        }

                                        if (i < newDialog.imageViews.length) {
                                            LowMemImageView rewardImage = newDialog.imageViews[i];
                                            if (rewardImage == null) {
                                                continue;
                                            }
                                            rewardImage.setVisibility(View.VISIBLE);
                                            // The reward image and the guide image both load from
                                            // the reward's imageUrl.
                                            rewardImage.loadImageWithCallback(rewardItem.imageUrl, 0, null);
                                        }

                                        if (i < newDialog.guideImageViews.length) {
                                            LMCommonImageView guideImage = newDialog.guideImageViews[i];
                                            if (guideImage == null) {
                                                continue;
                                            }
                                            guideImage.loadImageWithCallback(rewardItem.imageUrl, 0, null);
                                        }

                                        if (i < newDialog.descViews.length) {
                                            TextView descView = newDialog.descViews[i];
                                            if (descView == null) {
                                                continue;
                                            }
                                            descView.setVisibility(View.VISIBLE);
                                            // The amount text is built from "X" and the reward's
                                            // amount by UiHelper.
                                            UiHelper.appendIntSetText(new StringBuilder().append("X"), rewardItem.amount, descView);
                                        }

                                        if (i < newDialog.rewardNameViews.length) {
                                            TextView titleView = newDialog.rewardNameViews[i];
                                            // A null name view skips only itself, since this is
                                            // the last view kind for the reward.
                                            if (titleView != null) {
                                                titleView.setVisibility(View.VISIBLE);
                                                titleView.setText(rewardItem.name);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        Objects.requireNonNull(dialogRef.resultDialog);
                        // This listener clears rewardInfo and releases the callback when the
                        // result dialog closes.
                        dialogRef.resultDialog.dismissListener = new ResultDialogDismissListener(dialogRef);
                        // Shown only when the inner dialog exists and isn't already showing, so
                        // show() is not called twice.
                        if (dialogRef.resultDialog.dialog != null && !dialogRef.resultDialog.dialog.isShowing()) {
                            dialogRef.resultDialog.dialog.show();
                        }
                    } else {
                        // The task page's result dialog; kept in its own local, as resultDialog
                        // holds the check-in page's own kind of result dialog.
                        com.app.user.task.CheckInResultDialog taskDialog =
                                new com.app.user.task.CheckInResultDialog(dialogRef.context);
                        ((AppHelper2) AppState.sessionListener).isRemindEnabled();
                        // Filled with showResult and given its dismiss listener before show();
                        // TaskDialogDismissListener clears resultDialog and releases the callback
                        // on close.
                        taskDialog.showResult(result, null, 1);
                        taskDialog.dismissed = true;
                        taskDialog.dismissListener = new TaskDialogDismissListener(dialogRef);
                        taskDialog.show();
                    }
                }
            } else {
                // With at least one video, playback replaces any result dialog. List "111" is
                // cleared so it holds only these videos in server order, then every video is
                // added.
                HomePageDataMgr.Holder.INSTANCE.clearInfoItems("111");
                for (int i = 0; i < videoInfos.size(); i++) {
                    HomePageDataMgr.Holder.INSTANCE.addLiveRoomInfo("111", videoInfos.get(i));
                }

                VideoListDownloader videoListDownloader = new VideoListDownloader();
                VideoDataInfo firstVideo = videoInfos.get(0);
                // Playback opens on the first video with the CheckInResult; 111 is passed as an
                // int and as a byte, which holds 111 unchanged.
                LiveVideoPlayerFragment.startLiveWithCheckIn(dialogRef.context, firstVideo, videoListDownloader, result, 111, (byte) 111);
            }

            // Reported on every reward path, whether the lock was won or not; e.g. a stored count
            // of 3 reports 4.
            StatsReporter.report(DailyCheckInResultHandler.this.dialog.checkInData.count + 1, 4, 2, 0);
        }
    }
}
