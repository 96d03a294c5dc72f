/*
 * Shows the result of opening a leaderboard treasure box in a live room. The caller fills
 * resultInfo, videoInfo, leaderBoardInfo, dataHolder and resultListener before the dialog is
 * created, because onCreate reads them to bind the views. onShow dismisses the dialog if result or
 * video data is missing. What it shows depends on whether any diamonds were won and whether the
 * current user is the room's host. Link clicks open LeaderBoardBoxHistoryDialog, and for viewers
 * the support button clears the room UI and opens the gift panel; reportEvent records each stage.
 */
package com.torrovex.video.chat.leaderboard;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.game.GameBaseDialog;
import com.app.live.activity.VideoDataInfo;
import com.app.livesdk.R;
import com.app.notification.H5DialogFragment;
import com.app.user.account.AccountManager2;
import com.app.user.view.UserAvartView;
import com.app.view.BaseImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.activity.ChatFraBase;

import app.util4.ConfigHelper;
import leaderboard.BoxOpenResult;
import leaderboard.LeaderBoardBoxListener;
import app.resources.ResourceProvider;
import app.treasurebox.TreasureBoxManager;

public class LeaderBoardBoxResultDialog extends GameBaseDialog implements View.OnClickListener, DialogInterface.OnShowListener {

    public Context context;
    public TextView grabCoinTv;
    public TextView emptyCoinTv;
    public TextView linkGrabListTv;
    public TextView linkGrabWinnerTv;
    public TextView thanksNameTv;
    public TextView supportTv;
    public UserAvartView headIcon;
    public TextView broadcasterNameTv;
    public TextView linkGrabNameListTv;
    public View contentLayout;
    public View bottomLayout;

    /**
     * Result of the box opening: the diamond count, box id, winner-list link and sponsor link and
     * nickname read by onCreate, onClick and reportEvent.
     */
    public BoxOpenResult resultInfo;
    public VideoDataInfo videoInfo;
    /**
     * Read only when it is a TreasureBoxManager, whose pending box queue the viewer's support
     * click empties.
     */
    public Object dataHolder;

    /**
     * Expected to be a ChatFraBase.BoxListenerImpl, because the support click casts it to reach
     * its chatFragment.
     */
    public LeaderBoardBoxListener resultListener;
    public LeaderBoardInfo leaderBoardInfo;

    public LeaderBoardBoxResultDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        // The id and layout identify this dialog; the style resource is passed through the
        // builder's dimAmount field as it stands.
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "LeaderBoardBoxResult";
        builder.setContentLayout(R.layout.dialog_leaderboard_box_result);
        builder.dimAmount = R.style.LeaderBoardBoxResultDialog;
        return builder.build();
    }

    @Override
    public void onClick(View view) {
        // Close only dismisses, the two winner links open the winner list, the support button acts
        // by role, and the sponsor link opens the sponsor list.
        int id = view.getId();
        if (id == R.id.btn_close) { //关闭
            dismiss();
        } else if (id == R.id.link_grab_list_tv
                || id == R.id.link_grab__winner) {
            //点击打开链接
            showWinnerHistory();
            // Event 3 marks a winner-list link click and is reported even when no link exists and
            // nothing opens.
            reportEvent(3);
        } else if (id == R.id.support_tv) {
            // The host only acknowledges with this button; viewers are sent on to the gift panel.
            if (!isHost()) {
                // 清空缓存
                if (dataHolder != null && dataHolder instanceof TreasureBoxManager) {
                    TreasureBoxManager treasureBoxManager = (TreasureBoxManager) dataHolder;
                    treasureBoxManager.boxQueue.clear();
                }
                LeaderBoardBoxListener listener = resultListener;
                if (listener != null) {
                    ChatFraBase.BoxListenerImpl listener2 = (ChatFraBase.BoxListenerImpl) listener;
                    // The fragment is touched only while its activity is alive, so an ended room
                    // is never asked to open panels.
                    if (listener2.chatFragment.isActivityAlive()) {
                        H5DialogFragment h5Dialog = listener2.chatFragment.h5DialogFragment;
                        if (h5Dialog != null) {
                            h5Dialog.closeDialog();
                        }
                        listener2.chatFragment.hidePanels();
                        listener2.chatFragment.dismissAllDialogs();
                        // Other panels and popups are closed first, and the panels are enabled
                        // again before the gift panel opens, so only the gift panel remains.
                        listener2.chatFragment.setPanelsEnabled(true);
                        // Marks the gift panel as opened from this dialog, and only for a viewer
                        // of the fragment with a loaded gift fragment.
                        if (!listener2.chatFragment.isHost && listener2.chatFragment.giftFragment != null) {
                            listener2.chatFragment.giftFragment.openSource = 1;
                        }
                        listener2.chatFragment.showGiftDialog2(null, null);
                    }
                }
            }
            // Event 4 and the dismiss run for host and viewer alike, so the button always closes
            // the dialog.
            reportEvent(4);
            dismiss();
        } else if (id == R.id.link_grab_name_list_tv) {
            if (context != null) {
                // The sponsor list needs a non-empty sponsorLink; the true flag tells
                // LeaderBoardBoxHistoryDialog it is the sponsor variant, where showWinnerHistory
                // passes false.
                if (resultInfo != null && !TextUtils.isEmpty(resultInfo.sponsorLink)) {
                    LeaderBoardBoxHistoryDialog listDialog = new LeaderBoardBoxHistoryDialog(context, resultInfo.sponsorLink, true);
                    listDialog.show();
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Views are looked up here and not in the constructor because the content layout exists
        // only once the dialog is created.
        BaseImageView closeIcon = (BaseImageView) findViewById(R.id.btn_close);
        closeIcon.setOnClickListener(this);
        //头像
        headIcon = (UserAvartView) findViewById(R.id.head_icon);
        broadcasterNameTv = (TextView) findViewById(R.id.broadcaster_name_tv);
        grabCoinTv = (TextView) findViewById(R.id.grab_coin_tv);
        contentLayout = findViewById(R.id.content_layout);
        bottomLayout = findViewById(R.id.bottom_layout);

        emptyCoinTv = (TextView) findViewById(R.id.empty_coin_tv);
        linkGrabNameListTv = (TextView) findViewById(R.id.link_grab_name_list_tv);
        linkGrabNameListTv.setOnClickListener(this);
        linkGrabListTv = (TextView) findViewById(R.id.link_grab_list_tv);
        // The underline flag marks the two winner links as tappable text; anti-aliasing is set
        // again because setFlags replaces the paint's other flags.
        linkGrabListTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        linkGrabListTv.getPaint().setAntiAlias(true);
        linkGrabListTv.setOnClickListener(this);

        linkGrabWinnerTv = (TextView) findViewById(R.id.link_grab__winner);
        linkGrabWinnerTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        linkGrabWinnerTv.getPaint().setAntiAlias(true);
        linkGrabWinnerTv.setOnClickListener(this);

        thanksNameTv = (TextView) findViewById(R.id.thanks_name_tv);
        supportTv = (TextView) findViewById(R.id.support_tv);
        supportTv.setOnClickListener(this);

        if (resultInfo != null) {
            // A zero diamondNum shows the empty message and the winner link instead of the prize;
            // for example 50 hides the empty message and shows "+50".
            if (resultInfo.diamondNum == 0) {
                //显示winner's list
                emptyCoinTv.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                linkGrabWinnerTv.setVisibility(View.VISIBLE);
            } else {
                emptyCoinTv.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                linkGrabWinnerTv.setVisibility(View.GONE);
                grabCoinTv.setText("+" + resultInfo.diamondNum);
            }
        }

        // This runs after the prize block, so an empty winner link turns INVISIBLE even when the
        // zero-diamond case just made it visible; INVISIBLE keeps its space in the layout.
        if (resultInfo != null) {
            if (TextUtils.isEmpty(resultInfo.sponsorLink)) {
                //占位
                linkGrabNameListTv.setVisibility(View.INVISIBLE);
            } else {
                String format = ResourceProvider.getInstance().getString(R.string.bonus_name_title);
                // The sponsor's nickname is inserted into the bonus_name_title format string.
                linkGrabNameListTv.setText(String.format(format, resultInfo.sponsorNickname));
                linkGrabNameListTv.setVisibility(View.VISIBLE);
            }

            //winner List
            if (TextUtils.isEmpty(resultInfo.link)) {
                //占位
                linkGrabWinnerTv.setVisibility(View.INVISIBLE);
            }
        }
        if (videoInfo != null) {
            // NFT broadcasters get the HIVE_AVART avatar scene, all others the default one.
            headIcon.loadAvatar(videoInfo.userFace, R.drawable.default_icon, videoInfo.isNft ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
            broadcasterNameTv.setText(ResourceProvider.getInstance().formatString(R.string.rank_box_result_dialog_title, videoInfo.userName));
        }

        // The host sees a thank-you text and an OK button; a viewer sees the audience text and a
        // support button.
        if (isHost()) {
            thanksNameTv.setText(ResourceProvider.getInstance().getString(R.string.rank_box_result_broadcaster_desc));
            supportTv.setText(ResourceProvider.getInstance().getString(R.string.ok));
        } else {
            thanksNameTv.setText(ResourceProvider.getInstance().getString(R.string.rank_box_result_audience_desc));
            supportTv.setText(ResourceProvider.getInstance().getString(R.string.rank_box_result_support_btn));
        }

        // Event 2 marks that the result was shown.
        reportEvent(2);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Missing result or video data makes the dialog close as soon as it appears.
        if (resultInfo == null || videoInfo == null) {
            dismiss();
        }
    }

    public final boolean isHost() {
        // TextUtils.equals compares the signed-in user's id with the room owner's id and tolerates
        // nulls; no video info means not host.
        return videoInfo != null && TextUtils.equals(AccountManager2.INSTANCE.getUserId(), videoInfo.userId);
    }

    /**
     * Nothing is reported unless both video and result data exist.
     */
    public final void reportEvent(int event) {
        if (videoInfo != null && resultInfo != null) {
            int broadcasterType;//1表示房主、2表示其他
            // Source is 6 without leaderboard info; otherwise rankType 1 gives 4, rankType 2 gives
            // 5 and any other value gives 2.
            int source = 6;
            if (leaderBoardInfo != null) {
                if (leaderBoardInfo.rankType == 1) {
                    source = 4;
                } else if (leaderBoardInfo.rankType == 2) {
                    source = 5;
                } else {
                    source = 2;
                }
            }
            // Broadcaster type is 1 for the room's host and 2 for everyone else.
            broadcasterType = isHost() ? 1 : 2;
            ConfigHelper.reportBoxResult(videoInfo.vid, broadcasterType,
                    resultInfo.boxId, resultInfo.diamondNum, source, event, 0);
        }
    }

    public final void showWinnerHistory() {
        if (context != null) {
            // The winner list needs a non-empty link; the false flag selects the winner variant of
            // LeaderBoardBoxHistoryDialog.
            if (resultInfo != null && !TextUtils.isEmpty(resultInfo.link)) {
                LeaderBoardBoxHistoryDialog listDialog = new LeaderBoardBoxHistoryDialog(context, resultInfo.link, false);
                listDialog.show();
            }
        }
    }
}
