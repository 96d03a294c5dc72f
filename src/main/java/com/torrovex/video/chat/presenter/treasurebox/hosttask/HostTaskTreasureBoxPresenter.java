/*
 * Drives the host task treasure box in a live room: a small progress view plus a setting dialog
 * and a receive dialog. initialize finds the task view only in WATCH_LIVE or UP_LIVE rooms, and
 * the click, refresh, receive-dialog and progress paths all check isViewReady first. Progress
 * lives in progressData (first is the total, second the completed count) and in progressCount.
 * loadTask fills both from a TaskCoinStatusRequest; after that, onGiftReceived counts matching
 * gifts for task type 0 and onTaskProgress counts steps for type 1, and each redraws through
 * updateProgressView. A click opens the receive dialog while taskActive is set and the setting
 * dialog otherwise.
 */
package com.torrovex.video.chat.presenter.treasurebox.hosttask;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.api.ResultCallback;

import live.chat.ChatView;

import com.app.common.http.HttpManager;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.dialog.LoginGuideDialog;
import com.app.user.view.UserAvartView;
import com.app.view.BaseImageView;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.bonus.BonusReceiveTaskDialog;
import com.torrovex.video.chat.bonus.BonusSettingDialog;
import com.torrovex.video.chat.bonus.BonusSponsorRequest;
import com.torrovex.video.chat.bonus.BonusTaskStatusCallback;
import com.torrovex.video.chat.bonus.TaskCoinStatusRequest;
import com.torrovex.video.chat.msgcontent.BonusTaskMsgContent;
import com.torrovex.video.chat.presenter.common.LiveType;
import com.torrovex.video.chat.presenter.treasurebox.ICommonTreasureBoxPresenter;
import com.live.immsgmodel.GiftMsgContent;

import app.letter.listener2.LetterViewUtils;

import app.bonus.IntPair;

import app.global.CountryCodes;

import app.resources.ResourceProvider;

import app.jsbridge.StatReporter;

import app.user.callbacks.UiHelper;

import strings.StringBuilders;

public class HostTaskTreasureBoxPresenter implements IHostTaskTreasureBoxPresenter {

    public View taskView;
    public BaseImageView iconView;
    public ProgressBar progressBar;
    public TextView progressText;
    public ChatView view;
    public LiveType liveType;
    public BonusSettingDialog settingDialog;
    public BonusReceiveTaskDialog receiveDialog;

    /**
     * Set only through setTaskActive. It picks which dialog a click opens and gates loading and
     * counting.
     */
    public boolean taskActive;
    /**
     * Set from the loaded status: 0 counts gifts matching giftId in onGiftReceived, and 1 counts
     * onTaskProgress calls; other values count neither.
     */
    public int taskType;
    /**
     * first is the task total and second the completed count; null hides the task view.
     */
    public IntPair progressData;
    public String giftId;
    /**
     * Running completed count. It is reset from the loaded status and copied into
     * progressData.second on each counted event.
     */
    public int progressCount;
    /**
     * Carries loaded task status onto its thread; destroy clears it.
     */
    public Handler handler = new Handler();

    /**
     * Creates the bonus setting dialog for the given type, flagged by whether this user hosts the
     * room, and preloads it with the common presenter's sponsor info.
     */
    public void showSettingDialog(int giftSettingType) {
        if (view == null) {
            return;
        }
        FragmentActivity activity = view.getActivity();
        boolean isCreator = ((ChatFraBase) view).isHost;
        String vid = view.getRoomId();

        if (AccountManager2.INSTANCE.hasValidAccount()) {
            LoginGuideDialog.launch(activity, "");
            return;
        }

        settingDialog = BonusSettingDialog.create(activity, giftSettingType, isCreator);

        settingDialog.setLiveInfo(AccountManager2.INSTANCE.getUserId(), vid, CountryCodes.getIsoCode());

        // Stays null when the room has no common treasure-box presenter or its fetch has not
        // succeeded, and then the dialog gets no preselected info.
        BonusSponsorRequest.SponsorUserInfo bonusInfo = null;
        ICommonTreasureBoxPresenter commonTreasureBoxPresenter = ((ChatFraBase) view).commonTreasureBoxPresenter;
        if (commonTreasureBoxPresenter != null) {
            bonusInfo = commonTreasureBoxPresenter.getBonusInfo();
        }

        settingDialog.setSelectedInfo(bonusInfo);

        // Clearing settingDialog on dismiss keeps the field pointing only at an open dialog.
        settingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                settingDialog = null;
                view.onSettingDialogDismissed();
            }
        });

        settingDialog.actionListener = new BonusSettingDialog.OnActionListener() {
            @Override
            public void onAction(int action) {
                // Actions that arrive after the activity is gone are ignored; all others go to the
                // chat view's checkPosition.
                if (!view.isActivityAlive()) {
                    return;
                }
                view.checkPosition(action);
            }
        };
    }

    /**
     * Opens a receive dialog filled from a bonus task message instead of from a server request.
     */
    @Override
    public void showReceiveDialog(BonusTaskMsgContent extra) {
        if (!isViewReady()) return;

        // While one receive dialog is showing, further requests are ignored.
        if (receiveDialog != null && receiveDialog.isShow()) {
            return;
        }

        String vid = view.getRoomId();
        FragmentActivity activity = view.getActivity();

        final BonusReceiveTaskDialog receiveTaskDialog = new BonusReceiveTaskDialog(activity);
        receiveDialog = receiveTaskDialog;
        // The dialog is shown before it is filled. When its root view is missing, only a log line
        // is written and the fields stay unset, but the listeners below are still attached.
        receiveDialog.show();
        KewlLiveLogger.log("BonusReceiveTaskDialog::setDialogData(BonusTaskMsgContent msgContent, String vid)", vid);
        receiveTaskDialog.viewerUid = extra.uid;
        receiveTaskDialog.videoId = vid;
        if (receiveTaskDialog.dialogRoot == null) {
            KewlLiveLogger.log("BonusReceiveTaskDialog::bindData(BonusTaskMsgContent msgContent)",
                    " mDialogRoot = null");
        } else {
            receiveTaskDialog.displayMode = receiveTaskDialog.initialMode;
            receiveTaskDialog.viewerUid = extra.getUid();
            receiveTaskDialog.name = extra.getName();
            receiveTaskDialog.logo = extra.getLogo();
            receiveTaskDialog.chestType = extra.getTaskType();
            receiveTaskDialog.totalNumber = extra.getTotalNumber();
            receiveTaskDialog.completedNumber = extra.getCompletedNumber();
            receiveTaskDialog.giftImageUrl = extra.getGift();
            receiveTaskDialog.gold = extra.getGold();
            receiveTaskDialog.innerLink = extra.innerLink;
            receiveTaskDialog.outLink = extra.outLink;
            String innerName = extra.innerName;
            // An empty logo hides the whole name row. Otherwise the avatar uses the NFT scene when
            // the message says so.
            if (TextUtils.isEmpty(receiveTaskDialog.logo)) {
                receiveTaskDialog.nameLayout.setVisibility(View.INVISIBLE);
            } else {
                receiveTaskDialog.anchorAvatar.loadAvatar(receiveTaskDialog.logo, R.drawable.default_icon,
                        extra.isNft() ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
                receiveTaskDialog.anchorNameText.setText(ResourceProvider.getInstance().formatString(R.string.rank_box_result_dialog_title, receiveTaskDialog.name));
                receiveTaskDialog.nameLayout.setVisibility(View.VISIBLE);
            }
            LetterViewUtils.setAndAppendText(new StringBuilder(), receiveTaskDialog.gold, "", receiveTaskDialog.coinTotalText);
            LetterViewUtils.setAndAppendText(new StringBuilder(), receiveTaskDialog.completedNumber, "", receiveTaskDialog.currentNumText);
            // The total count's text starts from a slash, so a total of 10 reads /10 beside the
            // completed count.
            UiHelper.appendIntSetText(StringBuilders.builderOf("/"), receiveTaskDialog.totalNumber, receiveTaskDialog.totalNumText);
            receiveTaskDialog.totalCoinLayout.setVisibility(View.VISIBLE);
            receiveTaskDialog.luckyLayout.setVisibility(View.GONE);
            receiveTaskDialog.taskLayout.setVisibility(View.VISIBLE);
            // The link line appears only when innerLink is non-empty, and its wording uses
            // innerName.
            if (!TextUtils.isEmpty(receiveTaskDialog.innerLink)) {
                receiveTaskDialog.linkText.setVisibility(View.VISIBLE);
                receiveTaskDialog.linkText.setText(String.format(ResourceProvider.getInstance().getString(R.string.bonus_name_title), innerName));
            }
            receiveTaskDialog.winner2Text.setVisibility(View.GONE);
            receiveTaskDialog.taskLayout.setVisibility(View.VISIBLE);
            receiveTaskDialog.emptyText.setVisibility(View.GONE);
            receiveTaskDialog.winner1Text.setVisibility(View.VISIBLE);
            receiveTaskDialog.winner1Text.setText(R.string.bonus_new_task_progress);
            receiveTaskDialog.winner1Text.setTag("goal");
            // The goal line is shown only when outLink is non-empty.
            if (TextUtils.isEmpty(receiveTaskDialog.outLink)) {
                receiveTaskDialog.winner1Text.setVisibility(View.GONE);
            }
            receiveTaskDialog.bottomLayout.setVisibility(View.VISIBLE);
            receiveTaskDialog.closeButton.setImageResource(R.drawable.leader_board_box_close);
            receiveTaskDialog.refreshActionButton();
        }

        receiveDialog.actionListener = receiveListener;
        // Clearing the field on dismiss lets the next call open a fresh dialog; the chat view's
        // loading state is set back to true.
        receiveDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                receiveDialog = null;
                view.setLoadingState(true);
            }
        });
    }

    /**
     * Opens a receive dialog for a user id and lets a TaskCoinStatusRequest fill it, with the
     * reply going to a BonusTaskStatusCallback bound to this dialog. The one-dialog guard and
     * dismiss handling are the same as in showReceiveDialog.
     */
    public void showReceiveDialogForUid(String uid) {
        if (!isViewReady()) return;

        if (receiveDialog != null && receiveDialog.isShow()) {
            return;
        }

        String vid = view.getRoomId();
        FragmentActivity activity = view.getActivity();


        final BonusReceiveTaskDialog receiveTaskDialog = new BonusReceiveTaskDialog(activity);
        receiveDialog = receiveTaskDialog;
        receiveDialog.show();
        KewlLiveLogger.log("BonusReceiveTaskDialog::setDialogData(String uid, String vid)", vid);
        receiveTaskDialog.viewerUid = uid;
        receiveTaskDialog.videoId = vid;
        TaskCoinStatusRequest request = new TaskCoinStatusRequest(uid, new BonusTaskStatusCallback(receiveTaskDialog));
        HttpManager.getInstance().sendMessage(request);
        // The dialog is marked as the host's when the id equals the signed-in user's id.
        receiveTaskDialog.isHost = TextUtils.equals(uid, AccountManager2.INSTANCE.getUserId());


        receiveDialog.actionListener = receiveListener;
        receiveDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                receiveDialog = null;
                view.setLoadingState(true);
            }
        });
    }

    /**
     * All five views must be found. initialize looks up the children only when the task box is in
     * the layout, so a room without the box never passes this check.
     */
    public final boolean isViewReady() {
        return view != null && taskView != null && iconView != null && progressText != null && progressBar != null;
    }

    /**
     * Reports a statistic, then opens the receive dialog for the room id when a task is active, or
     * the setting dialog with type 1 when none is.
     */
    @Override
    public void onTaskClick() {
        if (!isViewReady()) return;
        String uid = ((ChatFraBase) view).roomId;
        StatReporter.reportActivity(161302);
        if (taskActive) {
            showReceiveDialogForUid(uid);
        } else {
            showSettingDialog(1);
        }
    }


    public BonusReceiveTaskDialog.TaskActionListener receiveListener = new TaskActionHandler(this);

    /** The receive dialog's action listener; the dialog's send button acts on this presenter. */
    public static class TaskActionHandler implements BonusReceiveTaskDialog.TaskActionListener {
        public final HostTaskTreasureBoxPresenter outer;

        public TaskActionHandler(HostTaskTreasureBoxPresenter outer) {
            this.outer = outer;
        }
    }

    /**
     * Example: with progressCount 4, a matching grade gift with grade count 3 makes it 7, and a
     * plain matching gift makes it 5. Before progressData is loaded the count still grows but
     * nothing is drawn, and the next loadTask overwrites it.
     */
    @Override
    public void onGiftReceived(GiftMsgContent content) {
        if (taskActive) {
            if (taskType == 0) {
                if (TextUtils.equals(giftId, content.getGiftId())) {
                    if (content.isGradeGift()) {
                        progressCount += content.getGradeCount();
                    } else {
                        progressCount++;
                    }
                    if (progressData != null) {
                        progressData.second = progressCount;
                        updateProgressView();
                    }
                }
            }
        }
    }

    /**
     * Dismisses whichever of the two dialogs is showing and drops its reference, so hasLayer stops
     * reporting it.
     */
    @Override
    public void dismissDialogs() {
        if (this.receiveDialog != null && this.receiveDialog.isShow()) {
            this.receiveDialog.dismiss();
            this.receiveDialog = null;
        }

        if (settingDialog != null && settingDialog.isShow()) {
            settingDialog.dismiss();
            settingDialog = null;
        }
    }

    /**
     * Does nothing while a video call runs. An active task reloads its status from the server; an
     * inactive one clears progressData, which hides the task view.
     */
    @Override
    public void refreshTask() {
        if (!isViewReady()) return;

        if (((ChatFraBase) view).isVcallRunning()) {
            return;
        }
        if (taskActive) {
            loadTask();
        } else {
            progressData = null;
            updateProgressView();
        }
    }

    @Override
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Requires view to be a ChatFraBase; the callers reach this only after checking the view. The
     * callback drops any reply whose code is not 1, whose result has another type, or that arrives
     * after the activity is gone, and posts the rest to handler.
     */
    public void loadTask() {
        String uid = ((ChatFraBase) view).roomId;
        TaskCoinStatusRequest msg = new TaskCoinStatusRequest(uid, new ResultCallback() {
            @Override
            public void onResult(int resultCode, final Object result) {
                if (resultCode == 1 && result != null && (result instanceof TaskCoinStatusRequest.TaskCoinStatus)) {
                    if (!view.isActivityAlive()) {
                        return;
                    }
                    final TaskCoinStatusRequest.TaskCoinStatus status = (TaskCoinStatusRequest.TaskCoinStatus) result;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A fresh IntPair is built, and taskType, progressCount and giftId are
                            // reset from the server, so counts made before the reply are replaced.
                            progressData = new IntPair();
                            progressData.second = status.completeNumber;
                            progressData.first = status.totalNumber;
                            taskType = status.taskType;
                            progressCount = progressData.second;
                            giftId = status.giftId;
                            updateProgressView();
                        }
                    });
                }
            }
        });

        HttpManager.getInstance().sendMessage(msg);
    }

    /**
     * Returns false for any live type other than WATCH_LIVE or UP_LIVE, leaving the views unset so
     * isViewReady stays false. Status is loaded here only if setTaskActive(true) ran before
     * initialize.
     */
    @Override
    public boolean initialize(@NonNull View v, ChatView view) {
        this.view = view;
        liveType = ((ChatFraBase) view).getLiveType();
        if (!(liveType == LiveType.WATCH_LIVE || liveType == LiveType.UP_LIVE)) {
            return false;
        }
        taskView = v.findViewById(R.id.hostTaskTreasureBox);
        if (taskView != null) {
            iconView = taskView.findViewById(R.id.iv_icon);
            progressBar = taskView.findViewById(R.id.progress_bar);
            progressText = taskView.findViewById(R.id.tv_progress_num);
            taskView.setOnClickListener(new HostTaskTreasureBoxPresenter$1(this));
        }
        if (this.view != null && taskActive) {
            loadTask();
        }
        return true;
    }

    @Override
    public void release() {

    }

    /**
     * Hides the box when nothing is loaded or for the Twooo flavor. Otherwise it shows completed
     * over total, such as 3/10, and sets the bar's max to the total and its progress to the
     * completed count. ProgressBar keeps progress within 0 to max, so 12 of 10 shows 12/10 with a
     * full bar.
     */
    @Override
    @SuppressLint("SetTextI18n")
    public void updateProgressView() {
        if (!isViewReady()) return;

        if (progressData == null || CommonsSDK.isTwoooFlavor()) {
            taskView.setVisibility(View.GONE);
            return;
        }

        taskView.setVisibility(View.VISIBLE);

        UiHelper.appendIntSetText(new StringBuilder().append(progressData.second).append("/"), progressData.first, progressText);

        progressBar.setMax(progressData.first);
        progressBar.setProgress(progressData.second);
    }

    /**
     * Only stores the flag; refreshTask must then be called to load or hide the progress.
     */
    @Override
    public void setTaskActive(boolean active) {
        taskActive = active;
    }

    /**
     * Type 1 tasks advance by one per call, so 4 becomes 5 in both progressCount and
     * progressData.second. While progressData is null, the call is ignored entirely.
     */
    @Override
    public void onTaskProgress() {
        if (taskActive) {
            if (taskType == 1) {
                if (progressData != null) {
                    progressData.second = ++progressCount;
                    updateProgressView();
                }
            }
        }
    }

    /** The task receive and setting dialogs are this presenter's layers; dismissDialogs closes them when asked. */
    @Override
    public boolean hasLayer(boolean dismissIfShow) {
        boolean shown = (receiveDialog != null && receiveDialog.isShow())
                || (settingDialog != null && settingDialog.isShow());
        if (shown && dismissIfShow) {
            dismissDialogs();
        }
        return shown;
    }
}
