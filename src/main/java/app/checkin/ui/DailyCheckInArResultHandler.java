/*
 * Turns the outcome of an asynchronous AR check-in request into UI for the
 * DailyCheckInLMDialogForAR it holds. onResult posts to the dialog's handler, and handleResult
 * then does work only while the dialog's context is a live BaseActivity. A success with rewards
 * does one of two things. It either loads the returned videos into HomePageDataMgr and opens live
 * playback on the first one, or it builds a CheckInResultLMDialog kept in resultDialog, which
 * DailyCheckInArDismissListener clears on dismiss. A success without rewards shows a toast; a
 * failure shows an error toast and dismisses the dialog.
 */
package app.checkin.ui;

import android.content.Context;
import android.view.View;

import app.api.ResultCallback;
import app.context.AppState;
import app.jsbridge.AppHelper2;
import app.letter.chat.StatsReporter;
import app.pay.CommonUtils2;
import app.ui.toast.ToastUtils;
import app.global.StringUtils;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.livesdk.R;
import com.app.user.VideoListDownloader;
import com.app.user.checkin.presenter.info.CheckInResult;
import com.app.user.checkin.presenter.info.RewardItem;
import com.app.user.task.CheckInResultLMDialog;
import com.app.user.task.DailyCheckInLMDialogForAR;
import com.lorbenix.lmdialogcomponent.DialogExtrasHolder;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.ralviria.recordlib.service.util.LogHelper;
import checkin.CheckInPresenter;
import app.resources.ResourceProvider;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class DailyCheckInArResultHandler implements ResultCallback {

    /**
     * The AR dialog whose handler, context, views and result fields this handler reads and writes;
     * every step below goes through it.
     */
    private final DailyCheckInLMDialogForAR dialog;

    public DailyCheckInArResultHandler(DailyCheckInLMDialogForAR dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(final int code, final Object objParam) {
        // The callback can arrive on any thread, so the work is posted to the dialog's handler and
        // runs on that handler's thread after this method returns.
        this.dialog.handler.post(new Runnable() {
            @Override
            public void run() {
                DailyCheckInArResultHandler.this.handleResult(code, objParam);
            }
        });
    }

    private void handleResult(int code, Object objParam) {
        Context context = DailyCheckInArResultHandler.this.dialog.context;
        // A result that arrives while the activity is finishing or destroyed is dropped, since a
        // dialog can't be shown there; a null or non-BaseActivity context is dropped too.
        boolean isActive = context != null
                && context instanceof BaseActivity
                && !((BaseActivity) context).isFinishing()
                && !((BaseActivity) DailyCheckInArResultHandler.this.dialog.context).isDestroyed();
        if (!isActive) return;

        // The loading view is hidden only when both loadingRoot and progressLayout exist, on
        // success and failure alike.
        if (DailyCheckInArResultHandler.this.dialog.loadingRoot != null
                && DailyCheckInArResultHandler.this.dialog.progressLayout != null) {
            DailyCheckInArResultHandler.this.dialog.loadingRoot.setVisibility(View.GONE);
            DailyCheckInArResultHandler.this.dialog.loadingRoot.setVisibility(View.GONE);
        }

        // Only code 1 with a CheckInResult payload counts as success; code 1 with any other
        // payload goes to the failure branch.
        if (code == 1 && (objParam instanceof CheckInResult)) {
            // On success the check-in dialog closes first, before any video, result dialog or
            // toast appears.
            DailyCheckInArResultHandler.this.dialog.dismiss();
            CheckInResult checkInResult = (CheckInResult) objParam;
            checkInResult.hasVideoReward = true;

            ArrayList<RewardItem> rewardItems = checkInResult.rewardItems;
            if (rewardItems != null && !rewardItems.isEmpty()) {
                // received marks that rewards were granted; a null or empty reward list skips this
                // whole block and falls through to the plain success toast.
                DailyCheckInArResultHandler.this.dialog.received = true;

                int currentDay = DailyCheckInArResultHandler.this.dialog.checkInInfo.count;
                int checkInCount = checkInResult.checkInCount;
                // Push-next turns on when either the dialog's stored day count or the server's
                // checkInCount equals 1.
                if (currentDay == 1 || checkInCount == 1) {
                    CheckInPresenter.setPushNext(true);
                }

                DailyCheckInLMDialogForAR dialogRef = DailyCheckInArResultHandler.this.dialog;
                Objects.requireNonNull(dialogRef);
                final CheckInResult result = checkInResult;
                ArrayList<VideoDataInfo> videoInfos = ((CheckInResult) objParam).videoInfos;
                // Returned videos take priority: with at least one video, playback opens and no
                // result dialog is built.
                if (videoInfos != null && videoInfos.size() != 0) {
                    int liveRoomSize = videoInfos.size();
                    // The same value serves as the list key (as the string "111"), the index
                    // argument and, cast to byte, the last argument; 111 fits in a byte, so it
                    // stays 111.
                    int videoIndex = 111;
                    // The list is cleared before the loop so it holds only this result's videos,
                    // in server order, with none left from an earlier load.
                    HomePageDataMgr.Holder.INSTANCE.clearInfoItems(String.valueOf(videoIndex));

                    for (int i = 0; i < liveRoomSize; i++) {
                        HomePageDataMgr.Holder.INSTANCE.addLiveRoomInfo(String.valueOf(videoIndex), videoInfos.get(i));
                    }

                    VideoListDownloader videoListDownloader = new VideoListDownloader();
                    VideoDataInfo firstVideo = videoInfos.get(0);
                    LiveVideoPlayerFragment.startLiveWithCheckIn(dialogRef.context, firstVideo, videoListDownloader, result, videoIndex, (byte) videoIndex);
                } else {
                    // Without videos, the new result dialog is stored in resultDialog so
                    // DailyCheckInArDismissListener can clear it once it closes.
                    dialogRef.resultDialog = new CheckInResultLMDialog(dialogRef.context);

                    CheckInResultLMDialog taskDialog = dialogRef.resultDialog;
                    ((AppHelper2) AppState.sessionListener).isRemindEnabled();
                    // The result and display fields are set before show(), so the dialog has its
                    // data when first displayed.
                    taskDialog.result = result;
                    taskDialog.targetPosition = null;
                    taskDialog.style = 2;

                    // The window helper is enabled only when the dialog supplies one; a null
                    // helper is skipped.
                    DialogExtrasHolder dialogHelper = DailyCheckInArResultHandler.this.dialog.resultDialog.getDialogHelper();
                    if (dialogHelper != null) {
                        ((DialogWindowHelper) dialogHelper).setEnabled(true);
                    }

                    // The dismiss listener is attached before show(), so even an immediate
                    // dismissal clears the field.
                    DailyCheckInArResultHandler.this.dialog.resultDialog.setOnDismissListener(new DailyCheckInArDismissListener(DailyCheckInArResultHandler.this.dialog));
                    DailyCheckInArResultHandler.this.dialog.resultDialog.show();
                }

                // Reported on both reward paths; e.g. a stored count of 3 reports 4, with the
                // other three arguments fixed.
                StatsReporter.report(DailyCheckInArResultHandler.this.dialog.checkInInfo.count + 1, 4, 2, 0);
                return;
            }

            // Reached only on success with no rewards; the dialog is already dismissed, so only a
            // toast on the dialog's context is shown.
            ToastUtils.showResource(DailyCheckInArResultHandler.this.dialog.context, R.string.check_in_success, 0);
        } else {
            LogHelper.d("DailyCheckInDialogForAR",
                    CommonUtils2.newBuilderWith("checkInDaily2 failed objParam = ").append(objParam).toString());
            // Failure handling: the payload is logged, turned into a message and shown as a toast,
            // and the dialog is dismissed last.
            int status;
            String message;
            if (objParam instanceof String) {
                try {
                    // optInt gives 0 when status is missing, so {} yields the fail text followed
                    // by " [0]", and {"status":500} yields it followed by " [500]".
                    status = new JSONObject((String) objParam).optInt("status");
                    // Status 4011 alone gets the check_in_limit text, with no code appended.
                    if (status == 4011) {
                        message = ResourceProvider.getInstance().getString(R.string.check_in_limit);
                    } else {
                        ResourceProvider resProvider = ResourceProvider.getInstance();
                        int resId = R.string.check_in_fail;
                        StringBuilder sb = new StringBuilder();
                        sb.append(resProvider.getString(resId));
                        sb.append(" [");
                        sb.append(status);
                        sb.append("]");
                        message = sb.toString();
                    }
                } catch (JSONException e) {
                    // A String that is not a JSON object lands here, and the message carries the
                    // exception text instead of a status.
                    e.printStackTrace();
                    ResourceProvider resProvider = ResourceProvider.getInstance();
                    int resId = R.string.check_in_fail;
                    StringBuilder sb = new StringBuilder();
                    sb.append(resProvider.getString(resId));
                    sb.append(" [JSONException] = ");
                    sb.append(e);
                    message = sb.toString();
                }
            } else {
                // A null payload, or one of any non-String type, gets the check_in_fail text
                // through StringUtils.appendString, with no detail.
                StringBuilder sb = new StringBuilder();
                message = StringUtils.appendString(ResourceProvider.getInstance(), R.string.check_in_fail, sb, "");
            }

            // The toast uses the application context, and the dialog is dismissed after it is
            // queued.
            ToastUtils.showText(AppState.application, message, 0);
            DailyCheckInArResultHandler.this.dialog.dismiss();
        }
    }
}
