package app.checkin.ui;

import android.content.Context;
import android.view.View;

import app.api.ResultCallback;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.livesdk.R;
import com.app.user.VideoListDownloader;
import com.app.user.checkin.presenter.info.CheckInResult;
import com.app.user.task.CheckInDialogForAR;
import com.app.user.task.CheckInResultDialog;
import com.ralviria.recordlib.service.util.LogHelper;
import app.context.AppState;
import app.jsbridge.AppHelper2;
import app.chat.media.DialogLock;
import checkin.CheckInPresenter;
import app.resources.ResourceProvider;
import app.letter.chat.StatsReporter;
import app.ui.toast.ToastUtils;
import app.pay.CommonUtils2;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import app.global.StringUtils;

public class CheckInResultCallback2 implements ResultCallback {

    public final CheckInDialogForAR taskFragment;

    public CheckInResultCallback2(CheckInDialogForAR fragment) {
        this.taskFragment = fragment;
    }

    @Override
    public void onResult(final int status, final Object result) {
        // The result may arrive on any thread, so handling is posted to the fragment's handler.
        // Nothing happens if the context is not a live BaseActivity.
        taskFragment.handler.post(new Runnable() {
            @Override
            public void run() {
                final boolean shouldContinue;
                final Context context = taskFragment.context;
                if (context != null && context instanceof BaseActivity) {
                    final BaseActivity activity = (BaseActivity) context;
                    shouldContinue = !activity.isFinishing() && !activity.isDestroyed();
                } else {
                    shouldContinue = false;
                }

                if (shouldContinue) {
                    if (taskFragment.loadingRoot != null && taskFragment.progressLayout != null) {
                        // Only loadingRoot is hidden; progressLayout is checked for null but never
                        // changed.
                        taskFragment.loadingRoot.setVisibility(View.GONE);
                        taskFragment.loadingRoot.setVisibility(View.GONE);
                    }

                    // Success requires status 1 together with a CheckInResult payload. Anything
                    // else goes to the failure path, including status 1 with another type.
                    boolean isSuccess = status == 1 && result instanceof CheckInResult;

                    if (isSuccess) {
                        // The check-in dialog is dismissed and its lock released before the
                        // follow-up screen opens.
                        taskFragment.dismiss();
                        DialogLock currentListener = taskFragment.resultListener;
                        if (currentListener != null) {
                            currentListener.unlock(taskFragment.pendingResult);
                        }

                        CheckInResult checkInResult = (CheckInResult) result;
                        checkInResult.hasVideoReward = true;

                        // An empty reward list only shows a success toast and skips the video and
                        // reward flows.
                        if (checkInResult.rewardItems != null && !checkInResult.rewardItems.isEmpty()) {
                            taskFragment.hasCheckedIn = true;
                            // Push-next is set on the first check-in, judged by either the stored
                            // days count or the server count.
                            if (taskFragment.checkInInfo.checkedDays == 1 || checkInResult.checkInCount == 1) {
                                CheckInPresenter.setPushNext(true);
                            }
                            CheckInDialogForAR dialogForAR = taskFragment;
                            ArrayList<VideoDataInfo> videoInfoList = checkInResult.videoInfos;
                            Objects.requireNonNull(dialogForAR);

                            String subscriptionId = "111";
                            boolean shouldExit = true;

                            // When videos come back, home page slot "111" is replaced with them
                            // and the first video is launched; the reward dialog is not shown.
                            if (videoInfoList != null && videoInfoList.size() != 0) {
                                HomePageDataMgr.Holder.INSTANCE.clearInfoItems(subscriptionId);
                                for (int idx = 0; idx < videoInfoList.size(); idx++) {
                                    VideoDataInfo item = videoInfoList.get(idx);
                                    HomePageDataMgr.Holder.INSTANCE.addLiveRoomInfo("111", item);
                                }

                                VideoListDownloader downloader = new VideoListDownloader();
                                int index = 111;
                                byte flag = (byte) 111;
                                LiveVideoPlayerFragment.startLiveWithCheckIn(
                                        dialogForAR.context,
                                        videoInfoList.get(0),
                                        downloader,
                                        checkInResult,
                                        index,
                                        flag
                                );
                            } else {
                                DialogLock resultLockInstance = dialogForAR.resultListener;
                                if (resultLockInstance != null) {
                                    // The reward dialog is shown only when the lock is obtained.
                                    // TaskDismissListener releases it again on dismiss.
                                    shouldExit = resultLockInstance.tryLock(dialogForAR.pendingResult);
                                } else {
                                    shouldExit = false;
                                }

                                if (shouldExit) {
                                    dialogForAR.dataHolder = new CheckInResultDialog(dialogForAR.context);
                                    ((AppHelper2) AppState.sessionListener).isRemindEnabled();
                                    dialogForAR.dataHolder.showResult(checkInResult, null, 2);
                                    CheckInResultDialog currentDataHolder = dialogForAR.dataHolder;
                                    currentDataHolder.fromCheckIn = true;
                                    TaskDismissListener dismissListener = new TaskDismissListener(dialogForAR);
                                    currentDataHolder.dismissListener = dismissListener;
                                    currentDataHolder.show();
                                }
                            }

                            // The reported day is checkedDays + 1, the day just checked in.
                            StatsReporter.report(taskFragment.checkInInfo.checkedDays + 1, 4, 2, 0);
                        } else {
                            ToastUtils.showResToast(taskFragment.context, R.string.check_in_success, 0);
                        }
                    } else {
                        LogHelper.d("DailyCheckInDialogForAR",
                                CommonUtils2.newBuilderWith("checkInDaily2 failed objParam = ").append(result).toString());

                        String toastMessage;
                        if (result instanceof String) {
                            try {
                                JSONObject jsonObject = new JSONObject((String) result);
                                int errorCode = jsonObject.optInt("status");
                                // Status 4011 gets its own limit message; any other code is
                                // appended in brackets to the generic failure text.
                                if (errorCode == 4011) {
                                    toastMessage = ResourceProvider.getInstance().getString(R.string.check_in_limit);
                                } else {
                                    toastMessage = ResourceProvider.getInstance().getString(R.string.check_in_fail)
                                            + " [" + errorCode + "]";
                                }
                            } catch (JSONException exception) {
                                exception.printStackTrace();
                                toastMessage = ResourceProvider.getInstance().getString(R.string.check_in_fail)
                                        + " [JSONException] = " + exception;
                            }
                        } else {
                            StringBuilder textBuilder = new StringBuilder();
                            toastMessage = StringUtils.appendString(
                                    ResourceProvider.getInstance(),
                                    R.string.check_in_fail,
                                    textBuilder,
                                    ""
                            );
                        }

                        ToastUtils.showText(AppState.application, toastMessage, 0);
                        // Every failure path closes the dialog after the toast.
                        taskFragment.dismiss();
                    }
                }
            }
        });
    }
}
