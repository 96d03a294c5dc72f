/*
 * Drives the views of a PK card. It finds the card views in rootView and the entrance-animation
 * views in a separate parent, then switches them between five numbered layout states with
 * setLayoutState. Callers supply the names and head URLs (loadHeadImages), status text
 * (applyStateText), live scores (updateScores, which writes the score text and moves the rank
 * bar), a countdown and finally a PKResult (showResult, state 5). onClick routes clicks to
 * actionListener, and content clicks also read the controller state through stateCallback. The
 * hostScore and competitorScore fields are read by scoreRunnable and reset, so callers must keep
 * them current.
 */
package com.app.game.pk.rendabex_nonscreen;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.jsbridge.CountDownTimer2;
import app.callback.DensityUtil;

import com.app.livesdk.R;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.MarqueeText;
import com.torrovex.video.chat.recycler.HeadIcon;

import app.pk.PKResult;

import y2.PKNonScreenController;
import y2.PKUiListener;
import y2.ScaleListener;

import app.resources.ResourceProvider;

/**
 * The constructor registers this object as click listener on the card views, the result views and
 * the support icons, so every click on them arrives in onClick.
 */
public class PKNonScreenUIControl implements View.OnClickListener {
    public Context context;
    public ViewGroup rootView;
    public boolean isHostSide;
    public ViewGroup animRootView;
    public Handler handler;

    /**
     * These are rank bar values where 50 is the even point. updateScores clamps the bar to 15..85,
     * and reset puts startProgress back to 6.
     */
    public int startProgress = 6;
    public int targetProgress = 50;
    /**
     * This value only moves while one side is still at zero. It builds up across updateScores
     * calls in steps of 4 or 10, and reset does not restore it.
     */
    public int currentProgress = 50;

    /**
     * The first updateScores call that finds each of these four texts empty loads it from string
     * resources, and later calls reuse it.
     */
    public String leadingScoreText; // 领先
    public String laggingScoreText; // 落后的分数
    public String equalScoreText;
    public String normalScoreText;

    /**
     * When the competitor's head or name is clicked, this value goes into the extra field of the
     * HeadIcon sent to the listener.
     */
    public String competitorLiveId;

    // 对手信息
    public String competitorUid;
    public String competitorName;
    public String competitorHeadUrl;
    public String pkId;

    // 主播信息
    public String hostName;
    public String hostHeadUrl;

    //UI
    public View topView, h2hView;
    public TextView titleView;
    public CountDownTimer2 countdownTimer;

    public LMCommonImageView hostHeadView;
    public TextView hostNameView;
    public LMCommonImageView competitorHeadView;
    public TextView competitorNameView;
    public TextView contentView;

    public View scoreLayout;
    public ProgressBar rankProgressBar;
    public TextView hostScoreView, competitorScoreView;

    public View critGroup;
    public View topCritView;
    public MarqueeText titleCriView;
    public ProgressBar critProgressBar;

    public BaseImageView resultIconView;
    public BaseImageView resultTextView;
    /**
     * These are three slots for the self side's top supporters. showResult hides any slot that has
     * no matching entry.
     */
    public LMCommonImageView[] supportIcons = new LMCommonImageView[3];

    //anim
    public ViewGroup hostAnimContainer;
    public LMCommonImageView hostHeadAnimView;
    public TextView hostNameAnimView;
    public BaseImageView pkImageView;
    public ViewGroup competitorAnimContainer;
    public LMCommonImageView competitorHeadAnimView;
    public TextView competitorNameAnimView;
    public LMCommonImageView pkHeadView;

    /**
     * On the host side, result clicks pass this to onResultClick. showResult does not assign it,
     * so callers have to set it.
     */
    public PKResult battleResult;

    /**
     * This holds the last value passed to setLayoutState, including values outside 1..5, which
     * change no views.
     */
    public int status;

    /**
     * Each playEntranceAnimation call replaces this set without cancelling the earlier one. A
     * listener set beforehand is added to the new set before it starts.
     */
    public AnimatorSet animatorSet;
    public Animator.AnimatorListener animationListener;

    public float[] animValues = null;

    // Shows the score layout; while both scores are still zero the names are shown instead of the content text
    public Runnable scoreRunnable = new Runnable() {
        @Override
        public void run() {
            scoreLayout.setVisibility(View.VISIBLE);
            if (hostScore == 0 && competitorScore == 0) {
                hostNameView.setVisibility(View.VISIBLE);
                competitorNameView.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.INVISIBLE);
            }
        }
    };

    /**
     * The lookups only run when rootView is non-null. In that case animRootView must also be
     * non-null, because the animation views are found in it. Only views inside rootView get this
     * object as click listener.
     */
    public PKNonScreenUIControl(Context context, ViewGroup rootView, boolean isHostSide, String pkId, Handler handler, ViewGroup parent) {
        this.context = context;
        this.rootView = rootView;
        this.isHostSide = isHostSide;
        this.pkId = pkId;
        this.handler = handler;
        this.animRootView = parent;

        if (this.rootView != null) {
            topView = this.rootView.findViewById(R.id.noScreenTop);
            h2hView = this.rootView.findViewById(R.id.noScreenH2H);
            titleView = this.rootView.findViewById(R.id.noScreenTitle);

            hostHeadView = (LMCommonImageView) this.rootView.findViewById(R.id.pk_nonscreen_host_head);
            hostHeadView.setOnClickListener(this);
            hostNameView = (TextView) this.rootView.findViewById(R.id.pk_nonscreen_host_name);
            hostNameView.setOnClickListener(this);
            competitorHeadView = (LMCommonImageView) this.rootView.findViewById(R.id.pk_nonscreen_competitor_head);
            competitorHeadView.setOnClickListener(this);
            competitorNameView = (TextView) this.rootView.findViewById(R.id.pk_nonscreen_competitior_name);
            competitorNameView.setOnClickListener(this);
            contentView = (TextView) this.rootView.findViewById(R.id.noScreenContent);
            contentView.setOnClickListener(this);

            scoreLayout = this.rootView.findViewById(R.id.layout_score);
            scoreLayout.setOnClickListener(this);
            rankProgressBar = (ProgressBar) this.rootView.findViewById(R.id.pk_nonscreen_rank_pb);
            hostScoreView = (TextView) this.rootView.findViewById(R.id.pk_nonsrceen_host_score);
            competitorScoreView = (TextView) this.rootView.findViewById(R.id.pk_nonsrceen_competitor_score);

            critGroup = this.rootView.findViewById(R.id.noScreenCriGroup);
            topCritView = this.rootView.findViewById(R.id.noScreenTopCri);
            titleCriView = (MarqueeText) this.rootView.findViewById(R.id.noScreenTitleCri);
            critProgressBar = (ProgressBar) this.rootView.findViewById(R.id.pk_nonscreen_crit_pb);

            resultIconView = (BaseImageView) this.rootView.findViewById(R.id.noScreenResultIcon);
            resultIconView.setOnClickListener(this);
            resultTextView = (BaseImageView) this.rootView.findViewById(R.id.noScreenResultText);
            resultTextView.setOnClickListener(this);
            supportIcons[0] = (LMCommonImageView) this.rootView.findViewById(R.id.img_pk_support1);
            supportIcons[0].setOnClickListener(this);
            supportIcons[1] = (LMCommonImageView) this.rootView.findViewById(R.id.img_pk_support2);
            supportIcons[1].setOnClickListener(this);
            supportIcons[2] = (LMCommonImageView) this.rootView.findViewById(R.id.img_pk_support3);
            supportIcons[2].setOnClickListener(this);

            hostAnimContainer = (ViewGroup) animRootView.findViewById(R.id.pk_nonscreen_host_ani_container);
            hostHeadAnimView = (LMCommonImageView) animRootView.findViewById(R.id.pk_nonscreen_host_head_ani);
            hostNameAnimView = (TextView) animRootView.findViewById(R.id.pk_nonscreen_host_name_ani);
            pkImageView = (BaseImageView) animRootView.findViewById(R.id.pk_nonscreen_img);
            competitorAnimContainer = (ViewGroup) animRootView.findViewById(R.id.pk_nonscreen_competitor_ani_container);
            competitorHeadAnimView = (LMCommonImageView) animRootView.findViewById(R.id.pk_nonscreen_competitor_head_ani);
            competitorNameAnimView = (TextView) animRootView.findViewById(R.id.pk_nonscreen_competitor_name_ani);

            pkHeadView = (LMCommonImageView) animRootView.findViewById(R.id.pk_head_img);
            pkHeadView.setPaddingRadius(1, Color.parseColor("#FF00FDFF"));
            // With the pivot at (0,0), scaling this head grows and shrinks it from its top-left
            // corner instead of its centre.
            pkHeadView.setPivotX(0);
            pkHeadView.setPivotY(0);
        }
    }

    /**
     * This returns the card to state 4. State 4 hides both name views, so they are shown again
     * when both stored scores are zero; otherwise updateScores redraws the text and bar from the
     * stored scores. The countdown is cancelled and the marquee title stopped, and currentProgress
     * is left unchanged.
     */
    public void reset() {
        startProgress = 6;
        setLayoutState(4);
        if(hostScore==0&&competitorScore==0) {
            hostNameView.setVisibility(View.VISIBLE);
            competitorNameView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.INVISIBLE);
        }else{
            updateScores(hostScore,competitorScore);
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        titleCriView.stop();
    }

    public void showCountdown(long second) {
        // The argument is in milliseconds: 65000 becomes 65 before formatting. It is cast to int
        // before the division.
        String nDur = CountDownTimer2.formatTime(((int) second) / 1000);
        titleView.setText(nDur);
    }

    public final void showResult(PKResult result) {
        // The bar returns to the even point before the card switches to the result-only state.
        rankProgressBar.setProgress(50);
        setLayoutState(5);

        // Code 0 shows the lose images, 1 the win images and 2 the win icon with tie text. Any
        // other code keeps whatever images were already there.
        switch (result.result) {
            case 0:
                resultIconView.setImageResource(R.drawable.no_screen_pk_fail);
                resultTextView.setImageResource(R.drawable.no_screen_pk_text_lose);
                break;
            case 1:
                resultIconView.setImageResource(R.drawable.no_screen_pk_win);
                resultTextView.setImageResource(R.drawable.no_screen_pk_text_win);
                break;
            case 2:
                resultIconView.setImageResource(R.drawable.no_screen_pk_win);
                resultTextView.setImageResource(R.drawable.no_screen_pk_text_tie);
                break;
            default:
                break;
        }

        // Each slot is first shown, then hidden again if topThreeList is null or has no entry at
        // i. For example, two supporters fill slots 0 and 1 and hide slot 2. result.selfUser must
        // be non-null.
        for (int i = 0; i < 3; i++) {
            supportIcons[i].setVisibility(View.VISIBLE);
            if (result.selfUser.topThreeList != null && i < result.selfUser.topThreeList.size()) {
                supportIcons[i].loadImageWithCallback(result.selfUser.topThreeList.get(i).headUrl, R.drawable.default_icon, null);
            } else {
                supportIcons[i].setVisibility(View.GONE);
            }
        }
    }

    public final void setSupportVisibility(int visibility) {
        resultIconView.setVisibility(visibility);
        resultTextView.setVisibility(visibility);
        supportIcons[0].setVisibility(visibility);
        supportIcons[1].setVisibility(visibility);
        supportIcons[2].setVisibility(visibility);
    }

    /**
     * In state 1 the heads and content show and the score layout is gone. State 2 is the same,
     * except the score layout is INVISIBLE and keeps its space. State 3 hides the top and
     * head-to-head rows, removes the title and shows the crit group. State 4 shows the title and
     * scores and hides the head-to-head row. State 5 removes everything except the result and
     * support views. States 1 to 4 hide the names, so reset and scoreRunnable show them again
     * where needed.
     */
    public void setLayoutState(int state) {
        status = state;
        if (state == 1) {
            topView.setVisibility(View.VISIBLE);
            h2hView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.INVISIBLE);
            hostHeadView.setVisibility(View.VISIBLE);
            hostNameView.setVisibility(View.INVISIBLE);
            competitorHeadView.setVisibility(View.VISIBLE);
            competitorNameView.setVisibility(View.INVISIBLE);
            contentView.setVisibility(View.VISIBLE);
            scoreLayout.setVisibility(View.GONE);
            critGroup.setVisibility(View.GONE);
            setSupportVisibility(View.GONE);
        } else if (state == 2) {
            topView.setVisibility(View.VISIBLE);
            h2hView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.INVISIBLE);
            hostHeadView.setVisibility(View.VISIBLE);
            hostNameView.setVisibility(View.INVISIBLE);
            competitorHeadView.setVisibility(View.VISIBLE);
            competitorNameView.setVisibility(View.INVISIBLE);
            contentView.setVisibility(View.VISIBLE);
            scoreLayout.setVisibility(View.INVISIBLE);
            critGroup.setVisibility(View.GONE);
            setSupportVisibility(View.GONE);
        } else if (state == 3) {
            topView.setVisibility(View.INVISIBLE);
            h2hView.setVisibility(View.INVISIBLE);
            titleView.setVisibility(View.GONE);
            hostHeadView.setVisibility(View.VISIBLE);
            hostNameView.setVisibility(View.INVISIBLE);
            competitorHeadView.setVisibility(View.VISIBLE);
            competitorNameView.setVisibility(View.INVISIBLE);
            contentView.setVisibility(View.VISIBLE);
            scoreLayout.setVisibility(View.INVISIBLE);
            critGroup.setVisibility(View.VISIBLE);
            setSupportVisibility(View.GONE);
        } else if (state == 4) {
            topView.setVisibility(View.VISIBLE);
            h2hView.setVisibility(View.INVISIBLE);
            titleView.setVisibility(View.VISIBLE);
            hostHeadView.setVisibility(View.VISIBLE);
            hostNameView.setVisibility(View.INVISIBLE);
            competitorHeadView.setVisibility(View.VISIBLE);
            competitorNameView.setVisibility(View.INVISIBLE);
            contentView.setVisibility(View.VISIBLE);
            scoreLayout.setVisibility(View.VISIBLE);
            critGroup.setVisibility(View.GONE);
            setSupportVisibility(View.GONE);
        } else if (state == 5) {
            topView.setVisibility(View.GONE);
            h2hView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            hostHeadView.setVisibility(View.GONE);
            hostNameView.setVisibility(View.GONE);
            competitorHeadView.setVisibility(View.GONE);
            competitorNameView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            scoreLayout.setVisibility(View.GONE);
            critGroup.setVisibility(View.GONE);
            setSupportVisibility(View.VISIBLE);
        }
    }

    /**
     * This runs a 1300 ms scale animation through keyframes 2.0, 0.5, 0.7 and 0.6 with
     * accelerating speed, sending each update to ScaleListener. Two 1000 ms slides of the
     * animation containers run alongside it.
     */
    public void playEntranceAnimation() {
        this.animatorSet = new AnimatorSet();
        if (this.animationListener != null) {
            this.animatorSet.addListener(this.animationListener);
        }
        ValueAnimator scaleUp = ValueAnimator.ofPropertyValuesHolder(PropertyValuesHolder.ofFloat("scaleX",
                new float[]{2.0F, 0.5F, 0.7F, 0.6F}), PropertyValuesHolder.ofFloat("scaleY", new float[]{2.0F, 0.5F, 0.7F, 0.6F}));
        scaleUp.addUpdateListener(new ScaleListener(this));
        scaleUp.setInterpolator(new AccelerateInterpolator());
        scaleUp.setDuration(1300L);
        // play(scaleUp) combined with the with(...) calls below starts all three animators at the
        // same moment.
        AnimatorSet.Builder builder = this.animatorSet.play(scaleUp);
        int w = DensityUtil.dp2px(200.0F);
        // w is in pixels. The host container moves right to w, comes back 50 px, then settles at
        // w; with w = 600 that is 0, 600, 550, 600.
        builder = builder.with(ObjectAnimator.ofFloat(this.hostAnimContainer, "translationX", new float[]{0.0F, w, w - 50, w}).setDuration(1000L));
        w = DensityUtil.dp2px(200.0F);
        // This mirrors the host slide: keyframes 0, -w, -w+50, -w move the competitor container to
        // the left.
        builder.with(ObjectAnimator.ofFloat(this.competitorAnimContainer, "translationX", new float[]{0.0F, -w, -w + 50, -w}).setDuration(1000L));
        this.animatorSet.start();
    }

    /**
     * State 1 also resets both heads to the default icon. Any state other than 1 or 2 changes
     * nothing.
     */
    public final void applyStateText(int state) {
        if(state == 1) {
            contentView.setText(R.string.pk_status_finding);
            hostHeadView.setImageResource(R.drawable.default_icon);
            competitorHeadView.setImageResource(R.drawable.default_icon);
        } else if (state == 2) {
            contentView.setText(R.string.pk_nonsrceen_normal_score);
        }
    }

    /**
     * State 2 copies the names and head URLs into both the card views and the animation views, and
     * pkHeadView shows the competitor's head. The name and URL fields must be set before this
     * call.
     */
    public final void loadHeadImages(int state) {
        if(state == 1) {
            hostHeadView.setImageResource(R.drawable.default_icon);
            competitorHeadView.setImageResource(R.drawable.default_icon);
        } else if (state == 2) {
            hostHeadView.loadImageWithCallback(hostHeadUrl, R.drawable.default_icon, null);
            competitorHeadView.loadImageWithCallback(competitorHeadUrl, R.drawable.default_icon, null);
            hostNameView.setText(hostName);
            competitorNameView.setText(competitorName);

            hostHeadAnimView.loadImageWithCallback(hostHeadUrl, R.drawable.default_icon, null);
            competitorHeadAnimView.loadImageWithCallback(competitorHeadUrl, R.drawable.default_icon, null);
            hostNameAnimView.setText(hostName);
            competitorNameAnimView.setText(competitorName);
            pkHeadView.loadImageWithCallback(competitorHeadUrl, R.drawable.default_icon, null);
        }
    }


    @Override
    public void onClick(View v) {
        PKUiListener stateListener;
        // The score area, the host name and the host head all count as a score click.
        if (v == this.scoreLayout || v == this.hostNameView || v == this.hostHeadView) {
            stateListener = this.actionListener;
            if (stateListener != null) {
                stateListener.onScoreClick();
            }
        } else if (v == this.resultIconView || v == this.resultTextView || v == this.supportIcons[0] || v == this.supportIcons[1] || v == this.supportIcons[2]) {
            // Result and support views open the result only on the host side. On the other side
            // they act as a score click.
            if (isHostSide) {
                stateListener = this.actionListener;
                if (stateListener != null) {
                    stateListener.onResultClick(this.battleResult);
                }
            } else {
                stateListener = this.actionListener;
                if (stateListener != null) {
                    stateListener.onScoreClick();
                }
            }
        } else if (v != this.competitorHeadView && v != this.competitorNameView) {
            if (v == this.contentView) {
                if (this.actionListener != null) {
                    boolean isSelf = this.isHostSide;
                    if (this.stateCallback != null && isSelf) {
                        // The cast assumes stateCallback is the controller's StateOwner; any other
                        // StateCallback would throw ClassCastException here.
                        isSelf = ((PKNonScreenController.StateOwner) this.stateCallback).outer.state == 5;
                        if (isSelf) {
                            this.actionListener.onContentClick(this.competitorUid, this.competitorName, this.competitorHeadUrl);
                        }
                    }
                }
            }
        } else if (this.actionListener != null) {
            // The HeadIcon carries competitorLiveId in extra and is marked as selected.
            HeadIcon user = new HeadIcon(this.competitorUid, this.competitorName, this.competitorHeadUrl);
            user.extra = this.competitorLiveId;
            user.selected = true;
            this.actionListener.onCompetitorClick(user);
        }

    }

    /**
     * The parameters shadow the fields, and this method does not write them back. When both scores
     * are zero, normalScoreText shows on up to two lines. Other equal scores show equalScoreText
     * on one line. Unequal scores show the leading or lagging text followed by the absolute gap.
     */
    public final void updateScores(int hostScore, int competitorScore) {
        if (TextUtils.isEmpty(leadingScoreText)) {
            leadingScoreText = ResourceProvider.getInstance().getString(R.string.pk_nonsrceen_leading_score_new);
        }

        if (TextUtils.isEmpty(laggingScoreText)) {
            laggingScoreText = ResourceProvider.getInstance().getString(R.string.pk_nonsrceen_lagging_score_new);
        }
        if (TextUtils.isEmpty(equalScoreText)) {
            equalScoreText = ResourceProvider.getInstance().getString(R.string.pk_nonsrceen_equal_score_new);
        }
        if (TextUtils.isEmpty(normalScoreText)) {
            normalScoreText = ResourceProvider.getInstance().getString(R.string.pk_nonsrceen_normal_score_new);
        }

        String hostScoreStr = UserUtils.formatNumber(hostScore);
        String competitorScoreStr = UserUtils.formatNumber(competitorScore);
        hostScoreView.setText(hostScoreStr);
        competitorScoreView.setText(competitorScoreStr);

        if (hostScore == competitorScore) {
            if (hostScore == 0) {
                contentView.setText(normalScoreText);// 0：0，显示正常分数
                contentView.setMaxLines(2);
            } else {
                contentView.setText(equalScoreText);// 数字：数字，显示势均力敌
                contentView.setMaxLines(1);
            }
        } else {
            String temp;
            temp = hostScore > competitorScore ? leadingScoreText : laggingScoreText;
            String formatStr = UserUtils.formatNumber(Math.abs(hostScore - competitorScore));
            String contentViewStr = temp + " ";

            // The span colours only the gap after the space. For example, a 7-character label plus
            // a space plus "250" colours indices 8 to 11.
            SpannableString s = new SpannableString(contentViewStr + formatStr);
            int color = Color.parseColor("#FFFFD4E2");
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            s.setSpan(span, contentViewStr.length(), contentViewStr.length() + formatStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            contentView.setText(s);
        }

        // While one side is still at zero, the bar steps from currentProgress instead of using the
        // ratio. It moves 10 when the gap exceeds 1000 and 4 otherwise, is capped at 85 or 15, and
        // the method then returns. From 50, three updates of 500 against 0 give 54, 58 and 62.
        if (hostScore != competitorScore) {
            if (competitorScore == 0) {
                if (hostScore - competitorScore > 1000)
                    currentProgress += 10;
                else
                    currentProgress += 4;
                if (currentProgress > 85)
                    currentProgress = 85;
                rankProgressBar.setProgress(currentProgress);
                return;
            } else if (hostScore == 0) {
                if (competitorScore - hostScore > 1000)
                    currentProgress -= 10;
                else
                    currentProgress -= 4;
                if (currentProgress < 15)
                    currentProgress = 15;
                rankProgressBar.setProgress(currentProgress);
                return;
            } else {
                // The target is 50 + 50 * gap / total, truncated toward zero. So 300 against 100
                // gives 75, 100 against 200 gives 33.33 and so 33, and 900 against 100 gives 90,
                // which is then clamped to 85.
                targetProgress = (int) (50 + 50 * ((double) (hostScore - competitorScore) / (hostScore + competitorScore)));
            }
        }
        // Equal scores put the bar at 50; zero against zero is already caught by the first check.
        if (hostScore == competitorScore) {
            targetProgress = 50;
        }

        if (targetProgress < 15)
            targetProgress = 15;
        if (targetProgress > 85)
            targetProgress = 85;
        rankProgressBar.setProgress(targetProgress);
    }

    /**
     * These are the stored scores read by reset and scoreRunnable. updateScores never writes them.
     */
    public int hostScore;
    public int competitorScore;

    public PKUiListener actionListener;
    public StateCallback stateCallback;

    /** The owner of the non-screen PK's state (PKNonScreenController.StateOwner). */
    public interface StateCallback {
    }
}
