/*
 * Shows a chest dialog and moves it from drop animation to open animation to dismissal, then
 * reports the outcome to a ChestDialogListener. In normal mode, onShow plays a drop animation and
 * schedules ChestShakeRunnable on handler. Tapping the gain button sends a RedPacketGrabRequest,
 * and its ChestResultCallback calls openChest. openChest plays the open animation and, 1500 ms
 * later, ChestDismissRunnable stores the reward and dismisses. In task mode, the gain button sends
 * an OpenBoxRequest answered by ChestTaskCallback. On dismissal, onDismiss hands pendingReward or
 * pendingTaskReward to the listener. The close button clears both first, so the listener receives
 * null.
 */
package com.torrovex.video.chat;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.letter.listener2.LetterViewUtils;
import app.gift.anim.ChestShakeRunnable;
import app.gift.anim.ChestTaskCallback;
import com.app.common.http.HttpManager;
import com.app.live.activity.VideoDataInfo;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.view.UserAvartView;
import com.app.view.BaseImageView;
import com.app.view.ServerFrescoImage;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.torrovex.video.chat.pelmenia.OpenBoxRequest;
import com.ralviria.recordlib.service.util.LogHelper;
import app.callback.DensityUtil;
import app.live.request2.RedPacketGrabRequest;
import app.resources.ResourceProvider;
import app.letter.chat.StatsReporter;
import app.pay.CommonUtils2;

/**
 * Dialog that shows a chest in one of two modes: the normal bonus chest (chestInfo plus a grab
 * request) or the task bonus box (videoInfo, boxId, rankLevel plus an open-box request).
 * pelmeNiaMode, the matching data and handler must all be set before the dialog is shown.
 */
public class ChestDialog extends LMDialogProxy implements View.OnClickListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
    /**
     * Normal-mode entry. onCreate writes its status and reads nickname, coinDesc, logoUrl and nft,
     * and the grab request sends its bonusId, so it must be non-null before onCreate in that mode.
     */
    public BonusQueueManager.BonusEntry chestInfo;
    public String boxId;
    public ChestDialogListener listener;
    /**
     * Every lifecycle and click method branches on this flag. Changing it between show and dismiss
     * would mix one mode's views with the other mode's request and reward fields.
     */
    public boolean pelmeNiaMode = false;
    public VideoDataInfo videoInfo;
    /**
     * Receives the shake, open-result and dismiss posts. onShow in normal mode and openChest call
     * it without a null check.
     */
    public Handler handler;
    /**
     * Values 1 to 4 pick the task box image and title string. Any other value keeps the generic
     * title set just before it and the layout's default box image.
     */
    public int rankLevel;
    /**
     * Passed to listener.onReward when the dialog is dismissed. Only ChestDismissRunnable sets it
     * and the close button clears it, so closing without opening reports null.
     */
    public BonusQueueManager.RewardInfo pendingReward = null;

    public BaseImageView closeView;
    public ServerFrescoImage boxAnimView;
    public Button gainButton;
    public TextView userNameView;
    public TextView bonusDescView;
    public LinearLayout titleLayout;
    public FrameLayout chestLayout;
    public UserAvartView avatarView;


    /**
     * ChestDialog.onDismiss calls onDismiss first and then exactly one of onReward or
     * onTaskReward, chosen by pelmeNiaMode.
     */
    public interface ChestDialogListener {
        /**
         * Invoked when a chest reward info received.
         *
         * @param reward The reward info, or {@code null} if none was received
         */
        void onReward(BonusQueueManager.RewardInfo reward);
        /**
         * Task-mode counterpart of onReward. It receives pendingTaskReward, which is null if
         * nothing stored a result before dismissal or if the close button was used.
         */
        void onTaskReward(OpenBoxRequest.OpenBoxResult reward);

        /**
         * Invoked when a chest dialog dismissed.
         *
         * @param dialogInterface The dialog interface
         */
        void onDismiss(DialogInterface dialogInterface);
    }

    public ChestDialog(Context context) {
        super(context);
    }

    /**
     * Builds the item with id "Chest" and the chest layout. It is not cancelable, so back presses
     * and outside touches do not close it; leaving goes through the close button or the timed
     * dismiss.
     */
    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder(context);
        builder.id = "Chest";
        builder.setContentLayout(com.app.livesdk.R.layout.chest_view_layout);
        builder.animation = 7;
        builder.setCancelable(false);
        return builder.build();
    }

    /**
     * Binds views and hides the title, button and close icon. It fills normal-mode text, then
     * reveals all three with a 200 ms fade from alpha 0.2 to 1, and finally sizes the chest and
     * loads the avatar for the active mode.
     */
    @Override
    public void onCreate() {
        closeView = (BaseImageView) findViewById(com.app.livesdk.R.id.chest_close_iv);

        titleLayout = (LinearLayout) findViewById(com.app.livesdk.R.id.title_layout);
        avatarView = (UserAvartView)findViewById(com.app.livesdk.R.id.head_icon);
        userNameView = (TextView) findViewById(com.app.livesdk.R.id.user_name_tv);
        bonusDescView = (TextView) findViewById(com.app.livesdk.R.id.tv_bonus_desc);

        boxAnimView = (ServerFrescoImage) findViewById(com.app.livesdk.R.id.box_anim_view);
        gainButton = (Button) findViewById(com.app.livesdk.R.id.gain_btn);
        chestLayout = (FrameLayout) findViewById(com.app.livesdk.R.id.chest_layout);

        closeView.setOnClickListener(this);
        gainButton.setOnClickListener(this);

        titleLayout.setVisibility(View.GONE);
        gainButton.setVisibility(View.GONE);
        closeView.setVisibility(View.GONE);

        if (!pelmeNiaMode) {
            // Status 1 is written when the view is created. ChestDialogController later sets 3 and
            // skips any entry that already holds 3.
            chestInfo.status = 1;
            twitter4j.a_2.k(CommonUtils2.newBuilderWith("[mMessageQueue]--->cleanChestAndNext----[chestState]"), chestInfo.status, "mMessageQueue");
            userNameView.setText(ResourceProvider.getInstance().getString(R.string.rank_box_result_dialog_title,
                    chestInfo.nickname));

            bonusDescView.setText(chestInfo.coinDesc);
        }

        titleLayout.setVisibility(View.VISIBLE);
        gainButton.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.VISIBLE);

        ObjectAnimator titleAnim = ObjectAnimator.ofFloat(titleLayout, View.ALPHA, 0.2f, 1.0f);
        ObjectAnimator buttonAnim = ObjectAnimator.ofFloat(gainButton, View.ALPHA, 0.2f, 1.0f);
        AnimatorSet animatorSet = LetterViewUtils.createAnimatorSet(200L);
        animatorSet.playTogether(titleAnim, buttonAnim);
        animatorSet.start();

        // Task mode also needs videoInfo. With pelmeNiaMode true and videoInfo null, the else
        // branch runs and reads chestInfo instead.
        if (pelmeNiaMode && this.videoInfo != null) {
            //开启bonus宝箱
            avatarView.loadAvatar(videoInfo.userFace, R.drawable.default_icon, videoInfo.isNft ?
                    UserAvartView.Scene.HIVE_AVART: UserAvartView.Scene.DEFAULT);
            userNameView.setText(ResourceProvider.getInstance().getString(R.string.rank_box_result_dialog_title,
                    videoInfo.userName));
            // Each rank swaps both the closed-box image and the title string. The generic title
            // set just above survives only for ranks outside 1 to 4.
            if (rankLevel == 1) {
                //铜
                boxAnimView.setImageResource(R.drawable.ic_task_bonus_close_wood);
                userNameView.setText(ResourceProvider.getInstance().getString(R.string.task_bonus_bronze,
                        videoInfo.userName));
            } else if (rankLevel == 2) {
                //银
                boxAnimView.setImageResource(R.drawable.ic_task_bonus_close_copper);
                userNameView.setText(ResourceProvider.getInstance().getString(R.string.task_bonus_silver,
                        videoInfo.userName));
            } else if (rankLevel == 3) {
                //金
                boxAnimView.setImageResource(R.drawable.ic_task_bonus_close_sliver);
                userNameView.setText(ResourceProvider.getInstance().getString(R.string.task_bonus_golden,
                        videoInfo.userName));
            } else if (rankLevel == 4) {
                //钻
                boxAnimView.setImageResource(R.drawable.ic_task_bonus_close_gold);
                userNameView.setText(ResourceProvider.getInstance().getString(R.string.task_bonus_diamond,
                        videoInfo.userName));
            }
            bonusDescView.setVisibility(View.GONE);
            // The cast requires chestLayout's parent to be a RelativeLayout. Task mode uses a 132
            // dp box with a 20 dp top margin, against 170 dp and no margin in normal mode.
            RelativeLayout.LayoutParams chestLp = (RelativeLayout.LayoutParams) chestLayout.getLayoutParams();
            chestLp.height = DensityUtil.dpToPx(132);
            chestLp.width = DensityUtil.dpToPx(132);
            chestLp.topMargin = DensityUtil.dpToPx(20);
            chestLayout.setLayoutParams(chestLp);

        } else {
            bonusDescView.setVisibility(View.VISIBLE);
            //开启普通宝箱
            avatarView.loadAvatar(chestInfo.logoUrl, R.drawable.default_icon, chestInfo.nft ?
                    UserAvartView.Scene.HIVE_AVART: UserAvartView.Scene.DEFAULT);

            //修改了宝箱的大小
            RelativeLayout.LayoutParams chestLp = (RelativeLayout.LayoutParams) chestLayout.getLayoutParams();
            chestLp.height = DensityUtil.dpToPx(170);
            chestLp.width = DensityUtil.dpToPx(170);
            chestLp.topMargin = DensityUtil.dpToPx(0);
            chestLayout.setLayoutParams(chestLp);
        }
    }

    /**
     * The gain button is throttled by StatsReporter.shouldIgnoreClick and then sends the request
     * for the active mode. The close button clears both pending rewards before dismissing, so the
     * listener receives null.
     */
    @Override
    public void onClick(View v) {
        if (v == gainButton) {
            if (StatsReporter.shouldIgnoreClick()) {
                return;
            }
            if (pelmeNiaMode) {
                String userId = AccountManager2.INSTANCE.getUserId();
                LogHelper.d("PelmeNiaMessages", CommonUtils2.newBuilderWith("[boxid-open]").append(boxId).toString());

                // The request carries the current user id, the host's user id, the video id and
                // boxId. Its reply goes to ChestTaskCallback with this dialog.
                OpenBoxRequest openBoxRequest = new OpenBoxRequest(userId, videoInfo.userId, videoInfo.vid, boxId, new ChestTaskCallback(ChestDialog.this));
                HttpManager.getInstance().sendMessage(openBoxRequest);
            } else {
                // The reply reaches ChestResultCallback, which builds a RewardInfo and calls
                // openChest.
                RedPacketGrabRequest request = new RedPacketGrabRequest(chestInfo.bonusId, new ChestResultCallback(ChestDialog.this));
                HttpManager.getInstance().sendMessage(request);
            }
        } else if (v == closeView) {
            pendingReward = null;
            pendingTaskReward = null;
            dismiss();
        }
    }


    /**
     * listener.onDismiss runs before the reward callback. ChestDialogController uses it to release
     * the requester lock and clear queue.chestDialog before it handles the reward.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.onDismiss(dialog);

            if (pelmeNiaMode) {
                listener.onTaskReward(pendingTaskReward);
            } else {
                listener.onReward(pendingReward);
            }

        }
        gainButton.setClickable(true);
    }

    /**
     * In normal mode without chestInfo, dismissal is requested at once. Task mode re-shows the
     * title and enables the button. Normal mode plays the drop animation and starts the shake 1000
     * ms after showing.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        if (chestInfo == null && !pelmeNiaMode) {
            dismiss();
        }

        if (pelmeNiaMode) {
            if (titleLayout != null) {
                titleLayout.setVisibility(View.VISIBLE);
            }
            if (gainButton != null) {
                gainButton.setVisibility(View.VISIBLE);
                gainButton.setEnabled(true);
            }
        } else {
            if (boxAnimView != null) {
                boxAnimView.loadResource(R.drawable.leader_board_box_drop_anim, null);//播放掉落动画
                handler.postDelayed(new ChestShakeRunnable(this), 1000L);
            }
        }
    }

    /**
     * Task-mode counterpart of pendingReward, passed to onTaskReward on dismissal. The close
     * button clears it.
     */
    public OpenBoxRequest.OpenBoxResult pendingTaskReward = null;

    /**
     * Returns without effect if the views were never bound. Otherwise it starts the open animation
     * and, after 1500 ms, ChestDismissRunnable stores r and dismisses, so the listener receives r
     * about 1.5 s after the grab reply arrives.
     */
    public static void openChest (final ChestDialog chestDialog, final BonusQueueManager.RewardInfo r) {
        if (chestDialog.boxAnimView == null) {
            return;
        }
        chestDialog.boxAnimView.loadResource(R.drawable.leader_board_box_open_anim, null);
        chestDialog.handler.postDelayed(new ChestDismissRunnable(chestDialog, r), 1500);

    }
}
