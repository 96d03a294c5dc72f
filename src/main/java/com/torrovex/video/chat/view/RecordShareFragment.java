/*
 * Shows a recorded clip in a non-cancelable dialog with share buttons and a save-video checkbox.
 * bindVideo must run first: it stores the video data and file path that onShow plays and onClick
 * shares. onCreate builds the share row and the player view. onShow starts muted looping playback
 * and slides the share row in. Each share tap builds a ShareData for ShareMgr and reports the
 * event. The shareClicked flag decides whether handleExit closes at once or asks to discard, and
 * onDestroy saves the checkbox per user and resets the flag and the loading view.
 */
package com.torrovex.video.chat.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.fragment.ShareFragmentHelper;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.ShareMgr;
import com.app.live.utils.ShareTargets;
import com.app.live.utils.ShareUtils;
import com.app.livesdk.R;
import com.app.security.util.AlertDialog;
import com.app.security.util.CustomAlertDialog;
import com.app.shortvideo.presenter.VidInfo;
import com.app.view.BaseImageView;
import com.app.user.account.AccountManager2;
import app.context.AppState;
import app.config3.SharedHolder;
import app.util2.PrefsStore;
import app.chat.media.ScreenRecorder;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import app.support.AdStatistics;
import app.params.ParamEncoder;
import app.resources.ResourceProvider;

import java.util.ArrayList;

public class RecordShareFragment extends LMDialogFragmentProxy implements View.OnClickListener, android.content.DialogInterface.OnShowListener, ShareFragmentHelper.ShareResultListener {

    /**
     * Set by bindVideo and checked with ScreenRecorder.isUsableFile before playback starts.
     */
    public String videoPath;
    /**
     * Called from onDestroy with this fragment, if one has been set.
     */
    public com.torrovex.video.chat.view.RecordShareFragment.DismissCallback dismissCallback;
    public VideoDataInfo videoData;
    public LinearLayout playerContainer;
    public HorizontalScrollView scrollView;
    public VideoView videoView;
    public View closeButton;
    public View loadingView;
    /**
     * Created in the constructor with share source 209, the same value written into each
     * ShareData.
     */
    public ShareMgr shareMgr = null;
    public BaseImageView saveCheck;
    /**
     * Becomes true once any share icon is tapped, which lets handleExit skip the discard prompt;
     * onDestroy clears it.
     */
    public boolean shareClicked = false;

    public RecordShareFragment() {
        this.shareMgr = new ShareMgr(this.getFragment(), 209);
    }

    @Override
    public LMDialogItem createDialog(Context c) {
        LMDialogItem.Builder builder = new LMDialogItem.Builder(c);
        builder.id = "RecordingSharing";
        builder.setContentLayout(R.layout.record_share_dialog);
        builder.alpha = 0.0F;
        // Outside taps and the default cancel do not close the dialog; exits go through
        // handleExit, reached from the back key via BackKeyListener and from the close button.
        builder.setCancelable(false);
        builder.keyListener = new com.torrovex.video.chat.view.BackKeyListener(this);
        LMDialogItem dialog = builder.build();
        return dialog;
    }

    /**
     * After a share the dialog closes right away. Otherwise a non-cancelable alert asks whether to
     * discard: ShareExitClickListener action 0 (yes) closes the alert and the dialog, and action 1
     * (no) closes only the alert.
     */
    public void handleExit() {
        if (shareClicked) {
            this.dismiss();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, "RecordingShareExitAlert");
            builder.message = ResourceProvider.getInstance().getString(R.string.discard_record);
            builder.setPositiveButton(R.string.yes, new ShareExitClickListener(this, 0));
            builder.setNegativeButton(R.string.no, new ShareExitClickListener(this, 1));
            builder.cancelable = false;
            builder.create().show();
        }
    }

    /**
     * Must run before onShow and onClick. It keeps the object returned by info.clone(), not info
     * itself, passes the capture path to that object's proxy, refreshes it, and then sets the
     * cover path as productIcon.
     */
    public void bindVideo(VideoDataInfo info, VidInfo vidInfo) {
        this.videoData = info.clone();
        this.videoPath = vidInfo.videoPath;
        this.videoData.proxy.access_videocapture(this.videoPath, 2);
        this.videoData.refresh();
        this.videoData.productIcon = vidInfo.coverPath;
    }

    public void setLoadingVisible(boolean visible) {
        if (visible) {
            this.loadingView.setVisibility(View.VISIBLE);
        } else {
            this.loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards every activity result, unchanged, to ShareMgr.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        this.shareMgr.onActivityResult(i, i2, intent);
    }

    @Override
    public void onClick(View v) {
        // iv_share gets this listener only in the sister-app layout; every other click comes from
        // a share icon generated in onCreate.
        if (v.getId() == R.id.iv_share) {
            if (this.videoData != null) {
                // When no share string exists for 6, ParamEncoder is refreshed before the share
                // entrance action runs.
                if (this.videoData != null && TextUtils.isEmpty(AdStatistics.getShareString(6))) {
                    ParamEncoder.refresh();
                }

                // This cast needs mContext to be an Activity.
                SharedHolder.getInstance().store.checkDoShareEntranceAction((Activity)this.mContext);
            }
        } else {
            // The tag is the target id that onCreate stored on the icon, read back here as the
            // platform.
            final int platformId = ((Integer) v.getTag()).intValue();
            final ShareFragmentHelper.ShareData shareData = new ShareFragmentHelper.ShareData();
            shareData.videoInfo = this.videoData;
            shareData.shareSource = 209;
            shareData.text = shareData.getShareText();
            shareData.actionType = platformId;
            shareData.shareFlag = 9;
            // It is set before the branches below, so even an unconfirmed link-tip tap lets
            // handleExit close without the discard prompt.
            shareClicked = true;
            // Both report fields use 1 or 2. mode is 1 when the current user owns the video, and
            // save is 1 when the save check is selected. For example, sharing someone else's video
            // with the box ticked reports mode 2 and save 1.
            int mode = TextUtils.equals(videoData.userId, AccountManager2.INSTANCE.getUserId())? 1 : 2;
            int save = saveCheck.isSelected() ? 1 : 2;
            int flag = ShareMgr.DEFAULT_FLAG;
            final int plat = ShareUtils.getPlatformId(platformId);

            // Shows the loading view; nothing in this method hides it again, but onShow or
            // onDestroy does.
            if (platformId == 100) {
                setLoadingVisible(true);
            }

            // For 106 the link is copied to the clipboard at once. Sharing and reporting happen
            // only when the tip dialog's OK is pressed; the early return skips the common share
            // below.
            if (platformId == 106) {
                CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(mContext);
                String msg = ResourceProvider.getInstance().getString(R.string.share_url_tip);
                builder.params.message = msg;
                int finalSave = save;
                int finalMode = mode;
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shareMgr.shareVideo(shareData);
                        RecordDialog.reportRecordEvent(plat, videoData.vid, AccountManager2.INSTANCE.getUserId(), 0L, finalMode, finalSave);
                        return;
                    }
                });
                CustomAlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                String link = shareData.videoInfo.shareUrl;
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip has an empty label and holds the video's shareUrl as plain text.
                cmb.setPrimaryClip(ClipData.newPlainText("", link));
                return;
            }

            // The status is updated on videoData, the same object placed in shareData, so ShareMgr
            // gets the refreshed data.
            if (platformId == 114) {
                this.videoData.proxy.access_status(7, 2);
                this.videoData.refresh();
            }

            // This common path shares and reports for every platform except 106, including 100 and
            // 114.
            shareMgr.shareVideo(shareData);
            RecordDialog.reportRecordEvent(plat, videoData.vid, AccountManager2.INSTANCE.getUserId(), 0L, mode, save);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The share row follows the order of ShareMgr.shareItems, one icon per target.
        ArrayList targets = this.shareMgr.shareItems;
        // The sister app shows the single iv_share button instead of the generated icon row.
        if (CommonsSDK.isSisterApp()) {
            View view = this.findViewById(R.id.iv_share);
            view.setOnClickListener(this);
            view.setVisibility(View.VISIBLE);
        } else {
            LinearLayout shareItemLayout = (LinearLayout) this.findViewById(R.id.share_item_layout);
            // Clears whatever the layout file put in the row, so it holds only the generated
            // icons.
            shareItemLayout.removeAllViews();

            for (int i = 0; i < targets.size(); ++i) {
                ShareTargets.ShareTarget target = (ShareTargets.ShareTarget) targets.get(i);
                BaseImageView shareIcon = new BaseImageView(this.mContext);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ResourceProvider.getInstance().getDimensionPixelSize(R.dimen.size_64), ResourceProvider.getInstance().getDimensionPixelSize(R.dimen.size_40));
                param.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                param.bottomMargin = ResourceProvider.getInstance().getDimensionPixelSize(R.dimen.size_9);
                shareIcon.setImageResource(target.iconRes);
                shareIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // The tag carries the target id that onClick casts back to Integer as the
                // platform.
                shareIcon.setTag(target.id);
                shareIcon.setOnClickListener(this);
                shareItemLayout.addView(shareIcon, param);
            }
        }

        this.playerContainer = (LinearLayout) this.findViewById(R.id.player_container);
        this.scrollView = (HorizontalScrollView) this.findViewById(R.id.scroll_view);
        // The row stays invisible until onShow finds a usable file and slides it in.
        this.scrollView.setVisibility(View.INVISIBLE);
        // The VideoView is built in code with the application context and fills the container;
        // onDestroy removes it again.
        this.videoView = new VideoView(AppState.application);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        this.videoView.setLayoutParams(params);
        this.playerContainer.addView(this.videoView);
        this.videoView.setOnErrorListener(new MediaErrorSuppressor(this));
        // The loading view set on the next line gets the empty RecordShareFragment$2 listener, so
        // taps on it are consumed while it shows.
        this.closeButton = this.findViewById(R.id.close);
        (this.loadingView = this.findViewById(R.id.loading_view)).setOnClickListener(new RecordShareFragment$2(this));
        this.saveCheck = (BaseImageView) this.findViewById(R.id.save_check);
        // Restores the current user's save choice; onDestroy writes the checkbox state back.
        boolean isSave = PrefsStore.getInstance(this.mContext).isRecordShareSaveVideo(AccountManager2.INSTANCE.getUserId());
        this.saveCheck.setSelected(isSave);
        this.saveCheck.setOnClickListener(new RecordShareFragment$3(this));
        this.closeButton.setOnClickListener(new RecordShareFragment$4(this));
        // onShow runs when the dialog is displayed and starts playback.
        this.setOnShowListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback is stopped only when the player reports that it can pause.
        if (this.videoView.canPause()) {
            this.videoView.stopPlayback();
        }

        if (this.dismissCallback != null) {
            this.dismissCallback.onDismissed(this);
        }

        PrefsStore prefs = PrefsStore.getInstance(this.mContext);
        String userId = AccountManager2.INSTANCE.getUserId();
        boolean selected = this.saveCheck.isSelected();
        // The key is the fixed prefix plus the user id, so each account keeps its own choice; for
        // example, user 42 writes "record_share_save_video42".
        prefs.setBoolean("record_share_save_video" + userId, selected);
        // Clears the prepared listener before the view is detached, so a prepare that finishes
        // later no longer starts playback.
        this.videoView.setOnPreparedListener((MediaPlayer.OnPreparedListener) null);
        this.playerContainer.removeView(this.videoView);
        // Clearing the flag means the next display asks before discarding again.
        this.shareClicked = false;
        this.setLoadingVisible(false);
        this.shareMgr.onResumeShare();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // For an unusable file nothing happens here: no playback, the share row stays invisible
        // and the loading view keeps its state.
        if (ScreenRecorder.isUsableFile(this.videoPath)) {
            this.videoView.setVideoPath(this.videoPath);
            this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Playback is muted and loops until onDestroy stops it.
                    mediaPlayer.setVolume(0.0F, 0.0F);
                    mediaPlayer.setLooping(true);
                    mediaPlayer.start();
                }
            });
            // Types 0 and 1 are Animation.ABSOLUTE and Animation.RELATIVE_TO_SELF. X starts
            // record_share_width pixels to the right and ends at the row's own position, Y stays
            // put, and the slide takes 450 ms.
            TranslateAnimation animation = new TranslateAnimation(0, ResourceProvider.getInstance().getDimensionPixelSize(R.dimen.record_share_width), 1, 0.0F, 1, 0.0F, 1, 0.0F);
            animation.setDuration(450L);
            this.scrollView.startAnimation(animation);
            this.scrollView.setVisibility(View.VISIBLE);
            this.setLoadingVisible(false);
        }
    }

    /**
     * Share results are ignored; the dialog stays as it is whether or not the share succeeded.
     */
    @Override
    public void onShareResult(boolean success, int errorCode) {
    }

    /**
     * Set by the owner to learn when this fragment is destroyed.
     */
    public interface DismissCallback {
        void onDismissed(DialogInterface dialog);
    }
}
