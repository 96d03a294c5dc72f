/*
 * Shows the end-of-round dialog for the eat game with the score, a description, a cover screenshot
 * of the recorded video, a save-to-local checkbox, and buttons for close, rank, play again and
 * share. The caller sets score, bestScore, highlightText, videoInfo, vidInfo, videoSaver and a
 * CloseListener before the view is built. Taps become CloseListener calls and statistic events
 * through logAction, and every tap except rank then dismisses the dialog. On dismiss and on
 * destroy, deleteVideoIfNeeded posts a SaveVideoTask to the saver's handler unless a share tap has
 * cleared canOperateWhenDismiss.
 */
package com.app.game.eat.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.app.account.session.UserSession;
import core.live.game.record.SaveVideoTask;
import core.live.game.record.VideoSaveManager;
import core.live.game.record.VideoSaver;
import core.live.game.record.listener.SaveCheckListener;
import base.app.stat.EventBuilder;
import base.app.stat.StatEvent;
import core.live.config.FeatureToggle;
import core.live.web.UrlHelper;
import app.callback.DensityUtil;
import app.context.AppState;
import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.VideoDataInfo;
import com.app.livesdk.R;
import com.app.notification.TransparentActivityAct;
import com.app.shortvideo.presenter.VidInfo;
import com.ralviria.recordlib.service.util.LogHelper;

import java.io.File;

public class EatGameEndDialogFragment extends BaseGameEndDialogFragment implements View.OnClickListener {

    /**
     * Supplies the handler that deleteVideoIfNeeded posts to. When it is null, nothing is posted.
     */
    public VideoSaver videoSaver;
    public View rootView;
    public View closeView;
    public TextView scoreView;
    public TextView descView;
    public CheckBox saveCheckBox;

    public ImageView screenshotView;
    public TextView shareView;
    public ImageView againView;
    public ImageView rankView;

    public String highlightText;
    public int score;
    public VideoDataInfo videoInfo;
    public VidInfo vidInfo;
    public int bestScore;
    public CloseListener closeListener;
    /**
     * Seeded from the host activity in onCreateView. It is sent to VideoSaveManager on share and
     * to SaveVideoTask on dismiss, and it is reported as save 1 or 2.
     */
    public boolean saveToLocal = false;

    /**
     * Cleared by a share or screenshot tap so that the following dismiss and destroy do not post a
     * SaveVideoTask. This class never sets it back to true.
     */
    public boolean canOperateWhenDismiss = true;

    public EatGameEndDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.recordShareDialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(false);
        rootView = inflater.inflate(R.layout.dialog_eat_game_end, container, false);
        closeView = rootView.findViewById(R.id.dialog_close_iv);
        closeView.setOnClickListener(this);

        scoreView = (TextView) rootView.findViewById(R.id.score_tv);
        descView = (TextView) rootView.findViewById(R.id.dialog_desc_tv);
        saveCheckBox = (CheckBox) rootView.findViewById(R.id.game_save_cb);
        // The listener is attached before setChecked, so applying the stored state fires it
        // whenever that state differs from the layout default.
        saveCheckBox.setOnCheckedChangeListener(new SaveCheckListener(this));
        if (isActivityAlive()) {
            // The host must be an UpLiveActivity at this point, or the cast throws.
            saveToLocal = ((UpLiveActivity) getActivity()).isSaveVideoToLocal();
            saveCheckBox.setChecked(saveToLocal);
        }

        screenshotView = (ImageView) rootView.findViewById(R.id.dialog_screenshot_iv);
        screenshotView.setOnClickListener(this);
        shareView = (TextView) rootView.findViewById(R.id.game_share_tv);
        shareView.setOnClickListener(this);
        againView = (ImageView) rootView.findViewById(R.id.game_again_iv);
        againView.setOnClickListener(this);
        rankView = (ImageView) rootView.findViewById(R.id.game_rank_iv);
        rankView.setOnClickListener(this);

        if (FeatureToggle.isGameRankEnabled()) {
            rankView.setVisibility(View.VISIBLE);
        } else {
            rankView.setVisibility(View.GONE);
        }

        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.width = DensityUtil.dpToPx(288.0f);
            wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
        }

        scoreView.setText(AppState.application.getString(R.string.eatgame_score, String.valueOf(score)) + " ");
        if (score == 0) {
            descView.setText(R.string.eatgame_score_equals_0);
        } else {
            // Same three cases as the default dialog: a score of 0 gets a fixed message, a
            // bestScore of -1 colors only highlightText, and other values color both the best
            // score and highlightText. highlightText must occur in the text, or the span start is
            // -1.
            if (bestScore == -1) {
                String descStr = AppState.application.getString(R.string.eatgame_score_between_0_200, highlightText);
                SpannableString ss = new SpannableString(descStr);
                int start = descStr.indexOf(highlightText);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFCE00"));
                ss.setSpan(colorSpan, start, start + highlightText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                descView.setText(ss);
            } else {
                String descStr = AppState.application.getString(R.string.eatgame_score_more_than_200, String.valueOf(bestScore), highlightText);
                SpannableString ss = new SpannableString(descStr);
                int start = descStr.indexOf(String.valueOf(bestScore));
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFCE00")), start, start + String.valueOf(bestScore).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = descStr.indexOf(highlightText);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFCE00"));
                ss.setSpan(colorSpan, start, start + highlightText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                descView.setText(ss);
            }
        }

        String path = "EatGameEndDialogFragment :: initData() mVidInfo.coverPath: ";
        new StringBuilder(path + (vidInfo == null ? "mVidInfo = null" : vidInfo.coverPath)).toString();

        LogHelper.d("EatGame", "EatGameEndDialogFragment :: initData() mVidInfo.coverPath = " + (vidInfo != null ? vidInfo.coverPath : "mVidInfo = null"));
        // The cover is decoded only when a path is set. If decoding fails, the bitmap is null and
        // the view shows no image.
        if (vidInfo != null && !TextUtils.isEmpty(vidInfo.coverPath)) {
            File file = new File(vidInfo.coverPath);
            new StringBuilder("EatGameEndDialogFragment :: initData() file exist = " + file.exists() + " file length = " + file.length()).toString();

            LogHelper.d("EatGame", "EatGameEndDialogFragment :: initData() cover exist = " + file.exists() + " file length = " + file.length());
            Bitmap bitmap = BitmapFactory.decodeFile(vidInfo.coverPath);
            screenshotView.setImageBitmap(bitmap);
        }

        // Code 1 is reported when the view is built and code 0 on destroy.
        logAction(1);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (closeListener != null) {
            closeListener.closeEatGamePanel();
        }
        // Also runs after a dismiss. Whether a task is posted depends only on
        // canOperateWhenDismiss and on videoSaver and its handler.
        deleteVideoIfNeeded();
        logAction(0);
    }

    @Override
    public void onClick(View v) {
        if (v == null || !isActivityAlive() || videoInfo == null) {
            return;
        }

        // Action codes: close 5, rank 2, play again 3, share text 6, screenshot 4.
        if (v == closeView) {
            logAction(5);
        } else if (v == rankView) {
            String url = UrlHelper.getRankUrl(videoInfo.getUserId());

            // The rank page opens in a transparent activity and the dialog stays open, because the
            // dismiss below skips rankView.
            TransparentActivityAct.launch(getActivity(), url, true);
            logAction(2);
            if (closeListener != null) {
                closeListener.playRank();
            }
        } else if (v == againView) {
            if (closeListener != null) {
                closeListener.playAgain();
            }
            logAction(3);
        } else if (v == shareView || v == screenshotView) {
            // The saving choice reaches VideoSaveManager before the listener shares. The cleared
            // flag stops later dismiss and destroy calls from posting a SaveVideoTask.
            canOperateWhenDismiss = false;

            VideoSaveManager.getInstance().setSaveToLocal(saveToLocal);

            if (closeListener != null) {
                closeListener.shareVideo();
            }
            if (v == shareView) {
                logAction(6);
            } else {
                logAction(4);
            }
        }

        // Every tap that passed the check above ends here, so close, again and share all dismiss
        // the dialog. A tap rejected by that check dismisses nothing.
        if (isAdded() && getFragmentManager() != null) {
            if (v != rankView) {
                dismiss();
            }
        }
    }

    public void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    @Override
    public void dismiss() {
        // The listener is told first, and only then may the save task be posted.
        super.dismiss();
        if (closeListener != null) {
            this.closeListener.closeEatGamePanel();
        }
        deleteVideoIfNeeded();
    }

    public interface CloseListener {
        void closeEatGamePanel();
        void playAgain();
        void playRank();
        void shareVideo();
    }

    @Override
    public boolean isActivityAlive() {
        return (getActivity() != null && isAdded() && !getActivity().isFinishing() && !getActivity().isDestroyed());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts a SaveVideoTask carrying the current saveToLocal onto the saver's handler, so the task
     * runs on that handler's thread. It is skipped when a share tap cleared canOperateWhenDismiss
     * or when no saver or handler is set.
     */
    public final void deleteVideoIfNeeded() {

        String str = "EatGameEndDialogFragment :: checkNeedDeleteVideo() mSaveVideoToLocal = ";
        new StringBuilder(str + saveToLocal + " mCanOperateWhenDismiss = " + canOperateWhenDismiss).toString();
        if (canOperateWhenDismiss && videoSaver != null) {
            Handler handler = videoSaver.handler;
            if (handler != null) {
                handler.post(new SaveVideoTask(videoSaver, this.saveToLocal));
            }
        }

    }

    /**
     * Reports one statistic event with the user id, video id, action code and save choice. Null
     * ids are sent as empty strings, and nothing is sent without videoInfo.
     */
    public final void logAction(int logs) {
        if (videoInfo == null) {
            return;
        }
        StatEvent eventBuilder = new EventBuilder("kewl_cdyq_card");
        UserSession userSession = UserSession.instance;
        String str = userSession.getUserId();
        if (str == null) {
            str = "";
        }
        eventBuilder.put("userid2", str);

        String liveId = videoInfo.getVideoId();
        if (liveId == null) {
            liveId = "";
        }
        eventBuilder.put("liveid2", liveId);
        // The action code goes straight into params as an Integer, while the other fields go
        // through put.
        eventBuilder.params.put("logs", Integer.valueOf(logs));
        // 1 means saving to local is chosen, 2 means it is not.
        eventBuilder.put("save", saveToLocal ? "1" : "2");

        eventBuilder.report();
    }

}
