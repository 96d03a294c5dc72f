/*
 * Handles the server reply to a daily check-in request made from the daily check-in dialog. The
 * reply is processed through the dialog's handler and dropped unless the dialog's context is a
 * live BaseActivity. A failure shows a toast built from the reply and closes the dialog, and a
 * success without reward items only shows a toast. Otherwise the dialog is marked signed and the
 * push flag may be set. Then either a live video starts from the returned videos or a result
 * dialog matching the dialog's style is shown, and a stat is reported.
 */
package app.checkin.ui;

import android.view.View;
import android.widget.Toast;

import app.api.ResultCallback;
import app.context.AppState;
import app.jsbridge.AppHelper2;
import app.letter.chat.StatsReporter;
import app.pay.CommonUtils2;
import app.ui.toast.ToastUtils;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.BaseActivity;
import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.VideoDataInfo;
import com.app.livesdk.R;
import com.app.user.VideoListDownloader;
import com.app.user.checkin.presenter.info.CheckInResult;
import com.app.user.task.CheckInResultLMDialog;
import com.app.user.task.DailyCheckInLMDialog;
import com.app.user.task.SignInResultLMDialog;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.ralviria.recordlib.service.util.LogHelper;
import checkin.CheckInPresenter;
import app.resources.ResourceProvider;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import app.global.StringUtils;

public class CheckInResultCallback implements ResultCallback {

    public final DailyCheckInLMDialog dialog;

    public CheckInResultCallback(DailyCheckInLMDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(final int nError, final Object objParam) {
        // All handling, including view changes, runs later through the dialog's handler rather
        // than directly in this call.
        dialog.handler.post(new Runnable() {
            @Override
            public void run() {
                // A context that is not a BaseActivity, or one that is finishing or destroyed,
                // drops the reply entirely. This means no view or dialog is touched after the
                // activity goes away.
                if (!(dialog.context instanceof BaseActivity
                        && !((BaseActivity) dialog.context).isFinishing()
                        && !((BaseActivity) dialog.context).isDestroyed()
                )) {
                    return;
                }
                // The loading view made visible by DailyCheckInClickListener is hidden for every
                // outcome that passes the activity check.
                if (dialog.loadingGroup != null) {
                    dialog.loadingGroup.setVisibility(View.GONE);
                }
                // Success requires both nError equal to 1 and a CheckInResult payload; anything
                // else takes the failure path.
                if (nError != 1 || !(objParam instanceof CheckInResult)) {
                    LogHelper.d("DailyCheckInDialog",
                            CommonUtils2.newBuilderWith("checkInDaily2 failed objParam = ").append(objParam).toString());
                    String text;
                    // A String payload is read as JSON. Status 4011 shows the check_in_limit text,
                    // and any other status shows the failure text with the status in brackets,
                    // e.g. "[500]". optInt reads a missing status as 0, and unparsable JSON
                    // appends the exception instead.
                    if (objParam instanceof String) {
                        try {
                            JSONObject obj = new JSONObject((String) objParam);
                            int err = obj.optInt("status");
                            if (err == 4011) {
                                text = ResourceProvider.getInstance().getString(R.string.check_in_limit);
                            }  else {
                                text = ResourceProvider.getInstance().getString(R.string.check_in_fail)+ " [" + err + "]";
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            text = ResourceProvider.getInstance().getString(R.string.check_in_fail) + " [JSONException] = " + e;
                        }
                    } else {
                        // Payloads that are neither a CheckInResult nor a String show only the
                        // plain failure text.
                        StringBuilder builder = new StringBuilder();
                        text = StringUtils.appendString(
                                ResourceProvider.getInstance(), R.string.check_in_fail, builder, "");
                    }
                    ToastUtils.showText(AppState.application, text, Toast.LENGTH_SHORT);
                    dialog.dismiss();
                    return;
                }
                dialog.dismiss();
                CheckInResult result = (CheckInResult) objParam;
                // A success without reward items ends with a toast and leaves isSigned unchanged.
                if (result.rewardItems == null || result.rewardItems.isEmpty()) {
                    ToastUtils.showResource(AppState.application, R.string.check_in_success, Toast.LENGTH_SHORT);
                    return;
                }
                dialog.isSigned = true;
                // The push flag is set when either the dialog's prior count or the result's count
                // equals 1.
                if (dialog.checkInInfo.count == 1 || result.checkInCount == 1) {
                    CheckInPresenter.setPushNext(true);
                }
                showResultDialog(result);
                StatsReporter.report(dialog.checkInInfo.count + 1, 4, 2, 0);
            }
        });
    }

    /**
     * Returned videos take priority over the result dialogs. They replace the home page's "111"
     * info list, and the first video is started with the result attached. Without videos, style B
     * shows a SignInResultLMDialog and the other style a CheckInResultLMDialog. Each is stored on
     * the daily dialog, has touch input enabled through its helper, and is cleared from the daily
     * dialog again by its dismiss listener.
     */
    private void showResultDialog(CheckInResult result) {
        ArrayList<VideoDataInfo> videos = result.videoInfos;
        if (videos != null && videos.size() != 0) {
            HomePageDataMgr.Holder.INSTANCE.clearInfoItems("111");
            for (int i = 0; i < videos.size(); i++) {
                HomePageDataMgr.Holder.INSTANCE.addLiveRoomInfo("111", videos.get(i));
            }
            VideoListDownloader downloader = new VideoListDownloader();
            VideoDataInfo videoDataInfo = videos.get(0);
            LiveVideoPlayerFragment.startLiveWithCheckIn(dialog.context, videoDataInfo, downloader, result,
                    111, (byte) 111);
        } else {
            if (dialog.isStyleB) {
                dialog.signInResultDialog = new SignInResultLMDialog(dialog.context);
                ((AppHelper2) AppState.sessionListener).isRemindEnabled();
                dialog.signInResultDialog.checkInResult = result;
                dialog.signInResultDialog.positions = null;
                DialogWindowHelper dialogHelper = (DialogWindowHelper) dialog.signInResultDialog.getDialogHelper();
                if (dialogHelper != null) {
                    dialogHelper.setEnabled(true);
                }
                dialog.signInResultDialog.setOnDismissListener(new SignInDialogDismissListener(dialog));
                dialog.signInResultDialog.show();
            } else {
                dialog.checkInResultDialog = new CheckInResultLMDialog(dialog.context);
                ((AppHelper2) AppState.sessionListener).isRemindEnabled();
                dialog.checkInResultDialog.result = result;
                dialog.checkInResultDialog.targetPosition = null;
                dialog.checkInResultDialog.style = 1;
                DialogWindowHelper dialogHelper = (DialogWindowHelper) dialog.checkInResultDialog.getDialogHelper();
                if (dialogHelper != null) {
                    dialogHelper.setEnabled(true);
                }
                dialog.checkInResultDialog.setOnDismissListener(new CheckInDialogDismissListener(dialog));
                dialog.checkInResultDialog.show();
            }
        }
    }
}
