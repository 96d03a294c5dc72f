/*
 * Shows a full-screen treasure box for a live video. It plays a drop animation, and on the open
 * button it sends one of two open requests, chosen by the box's opened flag. The request callbacks
 * receive this dialog. When this dialog later comes through onDialogShown with a stored result, a
 * result dialog is shown. That result dialog reports back here when it closes, so the next queued
 * box can be fetched from the pool. Views are bound in onCreate, and the open button starts
 * disabled.
 */
package com.torrovex.video.chat.leaderboard;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.common.http.HttpManager;
import com.app.game.GameBaseDialog;
import com.app.live.activity.VideoDataInfo;
import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.ServerFrescoImage;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

import app.livegame.DialogCallback;
import app.treasurebox.TreasureBoxManager;
import leaderboard.BoxGrabResultCallback;
import leaderboard.BoxGrabResultCallback2;
import leaderboard.BoxOpenResult;
import leaderboard.HostOpenBoxRequest;
import leaderboard.LeaderBoardBoxListener;
import leaderboard.OpenBoxRequest;
import leaderboard.ShowBoxAnimRunnable;
import app.resources.ResourceProvider;

public class LeaderBoardBoxGrabDialog extends GameBaseDialog
        implements View.OnClickListener, DialogInterface.OnShowListener, DialogCallback {
    public ServerFrescoImage animView;
    public BaseImageView closeButton;
    public LMCommonImageView headIcon;
    public TextView userNameText;
    public TextView openButton;
    public TextView contentText;
    public View userInfoLayout;
    public Context context;
    /**
     * Stays null until a grab result is stored; onDialogShown opens the result dialog only when
     * this and videoInfo are both set.
     */
    public BoxOpenResult resultData = null;

    public BoxInfo boxInfo;
    public VideoDataInfo videoInfo;
    public LeaderBoardInfo leaderBoardInfo;

    /**
     * Not assigned in this class; it must be set before the dialog is shown, because onShow posts
     * the box animation runnable to it.
     */
    public Handler handler;
    public LeaderBoardBoxListener grabCallback;

    /**
     * Acts as a box queue only when it is a TreasureBoxManager; it is also handed to the result
     * dialog as its dataHolder.
     */
    public Object pool = null;

    public LeaderBoardBoxGrabDialog(Context context, BoxInfo box, VideoDataInfo dataInfo) {
        super(context);
        this.context = context;
        boxInfo = box;
        videoInfo = dataInfo;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder(context);
        builder.id = "LeaderBoardBox";
        builder.setContentLayout(R.layout.dialog_leaderboard_chest);
        builder.alpha = 0f;
        builder.setCancelable(false);
        return builder.build();
    }

    @Override
    public void onDialogShown(GameBaseDialog gameBaseDialog) {
        if (gameBaseDialog instanceof LeaderBoardBoxGrabDialog) {
            // dismissReason 1 goes straight to the next box. Any other reason leads to the result
            // dialog, but with no stored result or videoInfo nothing further happens, so no next
            // box is requested.
            if (gameBaseDialog.dismissReason != 1) {
                if (resultData != null && videoInfo != null) {
                    LeaderBoardBoxResultDialog leaderBoardBoxResultDialog =
                            new LeaderBoardBoxResultDialog(context);
                    leaderBoardBoxResultDialog.resultInfo = resultData;
                    leaderBoardBoxResultDialog.videoInfo = videoInfo;
                    leaderBoardBoxResultDialog.leaderBoardInfo = leaderBoardInfo;
                    leaderBoardBoxResultDialog.dataHolder = pool;
                    leaderBoardBoxResultDialog.resultListener = grabCallback;
                    // 在提示框消失的时候在检测还有没有排队的
                    leaderBoardBoxResultDialog.dismissListener = this;
                    leaderBoardBoxResultDialog.show();
                }
            } else {
                showNextBox();
            }
        } else if (gameBaseDialog instanceof LeaderBoardBoxResultDialog) {
            // 结果窗口消失需要检测下一个宝箱
            showNextBox();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Disabling the button first keeps a second tap from sending another request. When boxInfo
        // or videoInfo is null, the tap does nothing.
        if (id == R.id.open_tv) {
            if (boxInfo != null && videoInfo != null) {
                setOpenButtonEnabled(false);
                if (animView != null) {
                    animView.loadResource(R.drawable.leader_board_box_open_anim, null);
                }
                // An opened box goes through OpenBoxRequest with BoxGrabResultCallback; otherwise
                // it goes through HostOpenBoxRequest with BoxGrabResultCallback2. Both send the
                // video's vid and userId and the box id.
                if (boxInfo.opened) {
                    OpenBoxRequest openBoxRequest = new OpenBoxRequest(videoInfo.vid, videoInfo.userId,
                            boxInfo.id, new BoxGrabResultCallback(this));
                    HttpManager.getInstance().sendMessage(openBoxRequest);
                } else {
                    HostOpenBoxRequest hostOpenBoxRequest = new HostOpenBoxRequest(videoInfo.vid,
                            videoInfo.userId, boxInfo.id, new BoxGrabResultCallback2(this));
                    HttpManager.getInstance().sendMessage(hostOpenBoxRequest);
                }
            }

        } else if (id == R.id.chest_close_iv) {
            dismiss();
        }
    }

    @Override
    public void onCreate(){
        DialogWindowHelper dialogHelper = (DialogWindowHelper) getDialogHelper();
        dialogHelper.setWindowSize(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        userInfoLayout = findViewById(R.id.user_info_layout);
        animView = (ServerFrescoImage) findViewById(R.id.box_anim_view);
        closeButton = (BaseImageView) findViewById(R.id.chest_close_iv);
        headIcon = (LMCommonImageView) findViewById(R.id.head_icon);
        userNameText = (TextView) findViewById(R.id.user_name_tv);
        openButton = (TextView) findViewById(R.id.open_tv);
        contentText = (TextView) findViewById(R.id.txt_box_content);


        closeButton.setOnClickListener(this);
        openButton.setOnClickListener(this);
        // The button starts disabled, and only setOpenButtonEnabled changes that.
        setOpenButtonEnabled(false);
        if (videoInfo != null) {
            headIcon.displayImage(videoInfo.userFace, R.drawable.default_icon, null);
            userNameText.setText(ResourceProvider.getInstance().formatString(R.string.rank_box_result_dialog_title,
                    videoInfo.userName));
        }
        // A null or empty title hides the content line.
        contentText.setVisibility(TextUtils.isEmpty(boxInfo.title) ? View.GONE : View.VISIBLE);
        contentText.setText(boxInfo.title);
    }


    @Override
    public void onShow(DialogInterface dialog) {
        if (boxInfo == null || videoInfo == null) {
            dismiss();
        }

        if (animView != null) {
            // 播放掉落宝箱
            animView.loadResource(R.drawable.leader_board_box_drop_anim, null);
            // The drop animation starts at once, and ShowBoxAnimRunnable follows 300 ms later on
            // handler.
            handler.postDelayed(new ShowBoxAnimRunnable(this), 300);
        }
    }

    public final void setOpenButtonEnabled(boolean isEnable) {
        if (openButton != null) {
            openButton.setEnabled(isEnable);
        }
    }

    /**
     * Needs videoInfo. With a null pool, or a pool that is not a TreasureBoxManager, no next box
     * appears.
     */
    public final void showNextBox() {
        if (videoInfo == null) {
            return;
        }
        // 去弹下一个
        if (pool != null && pool instanceof TreasureBoxManager) {
            ((TreasureBoxManager) pool).showNextBox(videoInfo, grabCallback);
        }
    }
}
