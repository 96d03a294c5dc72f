/*
 * Shows the end-of-round result dialog for the eat game with the score, a description line, up to
 * three share buttons and an optional rank link. The caller fills the public fields score,
 * bestScore, highlightText and videoInfo, and optionally a CloseListener, before the view is
 * built, because onCreateView reads them once to fill the text. Taps on a share button go through
 * share, which hands a ShareData to a ShareMgr. That same manager also receives activity results
 * forwarded by onActivityResult. The CloseListener is notified on dismiss and again on destroy.
 */
package com.app.game.eat.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import core.live.config.FeatureToggle;
import com.app.live.activity.fragment.ShareFragmentHelper;
import com.app.live.utils.ShareTargets;
import core.live.web.UrlHelper;
import app.callback.DensityUtil;
import app.context.AppState;
import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.ShareMgr;
import com.app.livesdk.R;
import com.app.notification.ActivityAct;

import java.util.ArrayList;

public class DefaultEatGameEndDialogFragment extends BaseGameEndDialogFragment implements View.OnClickListener {

    public View rootView;
    public View closeView;
    public TextView scoreView;
    public TextView descView;
    public TextView gameRankView;

    /**
     * Substring to color in the description. It must be non-null and occur in the formatted
     * string, because its index sets the span start.
     */
    public String highlightText;
    public int score;
    public VideoDataInfo videoInfo;
    /**
     * A value of -1 selects the description without a best score. Any other value is printed and
     * colored.
     */
    public int bestScore;
    public CloseListener closeListener;

    public ImageView firstShareView;
    public ImageView secondShareView;
    public ImageView thirdShareView;
    /**
     * Filled in onCreateView in slot order, so slot i shows channel i of the share manager.
     */
    public ImageView[] shareViews = new ImageView[3];
    public ShareMgr shareMgr = null;

    /**
     * Set to 200 in onCreateView and passed both to the ShareMgr and to every share request.
     */
    public int shareSource;

    public DefaultEatGameEndDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is applied here because a DialogFragment style must be set before its dialog
        // is created.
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
        // Taps outside the dialog do not close it, so closing goes through the close button or
        // dismiss.
        getDialog().setCanceledOnTouchOutside(false);
        rootView = inflater.inflate(R.layout.dialog_eat_game_end_default, container, false);

        shareSource = 200;
        // Reuses a manager that is already set, otherwise creates one bound to this fragment and
        // shareSource.
        if (shareMgr == null) {
            shareMgr = new ShareMgr(this, shareSource);
        }
        final ArrayList<ShareTargets.ShareTarget> channels = shareMgr.shareItems;
        firstShareView = (ImageView) rootView.findViewById(R.id.dialog_share_first_iv);
        secondShareView = (ImageView) rootView.findViewById(R.id.dialog_share_second_iv);
        thirdShareView = (ImageView) rootView.findViewById(R.id.dialog_share_third_iv);
        shareViews[0] = firstShareView;
        shareViews[1] = secondShareView;
        shareViews[2] = thirdShareView;

        // Example: with two channels, slots 0 and 1 get channel icons and click handlers while
        // slot 2 is hidden. With a null list, all three slots are hidden.
        for (int i = 0; i < shareViews.length; i++) {
            final ImageView v = shareViews[i];
            if (v != null) {
                if (channels == null || i >= channels.size()) {
                    v.setVisibility(View.GONE);
                } else {
                    final ShareTargets.ShareTarget channel = channels.get(i);
                    v.setImageResource(channel.iconRes);
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // videoInfo is read at tap time rather than captured, so a tap made
                            // before it is set does nothing.
                            if (DefaultEatGameEndDialogFragment.this.videoInfo != null) {
                                share(DefaultEatGameEndDialogFragment.this.videoInfo, channel.id, shareSource);
                            }
                        }
                    });
                }
            }
        }

        closeView = rootView.findViewById(R.id.dialog_close_iv);
        closeView.setOnClickListener(this);

        scoreView = (TextView) rootView.findViewById(R.id.score_tv);
        descView = (TextView) rootView.findViewById(R.id.dialog_desc_tv);

        gameRankView = (TextView) rootView.findViewById(R.id.dialog_game_rank_tv);
        gameRankView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        gameRankView.getPaint().setAntiAlias(true);//抗锯齿
        gameRankView.setOnClickListener(this);
        if (FeatureToggle.isGameRankEnabled()) {
            gameRankView.setVisibility(View.VISIBLE);
        } else {
            gameRankView.setVisibility(View.GONE);
        }

        // Transparent background, centered, a fixed 288dp width converted to pixels for the screen
        // density, and a height that wraps the content.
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
        // Three cases: a score of 0 uses a fixed text; otherwise a bestScore of -1 colors only
        // highlightText, and any other bestScore colors both the best score and highlightText.
        if (score == 0) {
            descView.setText(R.string.eatgame_score_equals_0);
        } else {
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
                // indexOf finds the first occurrence. Example: for bestScore 150 the span covers
                // the three characters of the first "150" in the text.
                int start = descStr.indexOf(String.valueOf(bestScore));
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFCE00")), start, start + String.valueOf(bestScore).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = descStr.indexOf(highlightText);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFCE00"));
                ss.setSpan(colorSpan, start, start + highlightText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                descView.setText(ss);
            }
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every destroy. After a dismiss, the listener is therefore reached a second time
        // here.
        if (closeListener != null) {
            closeListener.closeEatGamePanel();
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores the tap when the view is missing, the host activity is gone or no videoInfo is
        // set. This check also applies to the close button.
        if (v == null || !isActivityAlive() || videoInfo == null) {
            return;
        }

        if (v == closeView) {
            if (isAdded() && getFragmentManager() != null) {
                // Dismiss is called only while the fragment is attached and has a fragment
                // manager.
                dismiss();
            }
        } else if (v == gameRankView) {
            // The rank page URL is built from the video's user id and opened with a title bar.
            String url = UrlHelper.getRankUrl(videoInfo.getUserId());
            ActivityAct.launchWithTitleBar(getActivity(), url, true);
        }

    }

    public void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (closeListener != null) {
            this.closeListener.closeEatGamePanel();
        }
    }

    /**
     * Creates the manager with sourceId if none exists yet. The id picks the share channel and is
     * sent as the action type.
     */
    public void share(VideoDataInfo vdi, int id, int sourceId) {
        if (vdi == null) {
            return;
        }
        if (shareMgr == null) {
            shareMgr = new ShareMgr(this, sourceId);
        }
        ShareFragmentHelper.ShareData params = new ShareFragmentHelper.ShareData();
        params.videoInfo = vdi;
        params.shareSource = sourceId;
        params.actionType = id;
        shareMgr.shareVideo(params);
    }

    /**
     * The boolean result is not read anywhere in this class.
     */
    public interface CloseListener {
        boolean closeEatGamePanel();
    }

    @Override
    public boolean isActivityAlive() {
        return (getActivity() != null && isAdded() && !getActivity().isFinishing() && !getActivity().isDestroyed());
    }

    /**
     * Forwards results to the share manager so that share flows started from this fragment can
     * finish. Nothing is forwarded before a manager exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareMgr != null) {
            shareMgr.onActivityResult(requestCode, resultCode, data);
        }
    }

}
