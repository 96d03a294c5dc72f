/*
 * Builds and updates the four-slot team battle overlay. initView inflates the layout and caches
 * its views. attachView puts the root into a host container and fills slots, scores, top lists and
 * entry animations from BrabeZaInfoData. The update methods then run on each tick or state change.
 * Taps on the rank areas, again button and guide are forwarded to the ControlListener set by
 * setControlListener. initView must run before the other methods, since most of them use the
 * cached views without null checks.
 */
package com.app.game.pk.rendabex_team;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.context.AppState;

import com.app.common.http.HttpManager;
import com.app.game.pk.rendabex.ui.BrabeZaGameAgainButton;
import com.app.game.pk.rendabex_team.ui.BrabeZaUserInfoLayout;
import com.app.livesdk.R;
import com.app.view.FrescoImageWarpper;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;

import app.callback.DensityUtil;

import app.util4.ConfigHelper;

import app.recharge3.Intrinsics;

import java.util.HashMap;

import app.letter.listener2.LetterViewUtils;

import nordetor.TeamInviteGroupAgainMessage;

import galbero.HideViewRunnable;
import pkanim.PkImageAnimListener;

import screen.ScreenSizeHelper;

import app.ui.toast.ToastUtils;

public class TeamPKUIControl {
    /**
     * Only read by setMute: true always shows the mute icon for slots 2 and 3, false shows it only
     * when muted.
     */
    public boolean audience = false;
    public View rootLayout = null;
    public ConstraintLayout rootView;
    /**
     * initView fills keys 0 to 3; the loops over size() rely on the keys being exactly 0 to size
     * minus 1.
     */
    public final HashMap<Integer, BrabeZaUserInfoLayout> userInfoLayouts = new HashMap<>();
    public LowMemImageView topListImage = null;
    /**
     * The s-side and y-side top-list areas: tapping stopRe opens the rank dialog with true and
     * ytopRe with false, and showAgainButton swaps stopRe with the again button.
     */
    public RelativeLayout stopRe = null;
    public RelativeLayout ytopRe = null;
    public BrabeZaGameAgainButton againButton;
    public ProgressBar progressBar = null;
    /**
     * Three positions per side, indexed like teamTopUsers in setTeamAvatars, so each top-user
     * array must have at most three entries.
     */
    public final LMCommonImageView[] stopTopImages = new LMCommonImageView[3];
    public final TextView[] stopMaskTexts = new TextView[3];
    public final LMCommonImageView[] ytopImages = new LMCommonImageView[3];
    public final TextView[] ytopMaskTexts = new TextView[3];
    public FrescoImageWarpper myTeamResultImg = null;
    public FrescoImageWarpper otherTeamResultImg = null;
    public FrescoImageWarpper allTeamResultImg = null;
    public TextView snumText;
    public TextView ynumText;
    public LinearLayout timeBg;
    public TextView playTypeText;
    public TextView timeText;
    public LowMemImageView pkImage;
    public ViewGroup audienceGuide;
    public View textTwo;
    public View audienceGiftGuide;
    public Context context;
    public ControlListener listener;
    /**
     * Bound to the main looper and used for the delayed HideViewRunnable posted by attachView.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Stores the mode and context only; no view exists until initView runs.
     */
    public TeamPKUIControl(boolean audience, Context context, String hostUid) {
        this.audience = audience;
        this.context = context;
    }

    /**
     * 设置禁音状态
     */
    public void setMute(int index, boolean mute) {
        // Indices 0 and 1 always hide the icon. Index 4 or more and any index without a layout,
        // including negatives, are ignored.
        if (index < 4 && userInfoLayouts.get(index) != null) {
            if (index != 2 && index != 3) {
                userInfoLayouts.get(index).setMuteVis(false);
                return;
            }
            if (audience) {
                userInfoLayouts.get(index).setMuteVis(true);
                userInfoLayouts.get(index).setMuteRes(mute);
            } else {
                if (mute) {
                    userInfoLayouts.get(index).setMuteVis(true);
                    userInfoLayouts.get(index).setMuteRes(mute);
                } else {
                    userInfoLayouts.get(index).setMuteVis(false);
                    userInfoLayouts.get(index).setMuteRes(mute);
                }
            }
        }
    }

    public void hideGuide() {
        if (audienceGuide != null) {
            audienceGuide.setVisibility(View.GONE);
        }
    }

    /**
     * The layout is inflated without a parent, so the root has no layout params until attachView
     * adds it. The container then supplies default params, and attachView's cast needs them to be
     * FrameLayout.LayoutParams.
     */
    public void initView() {
        rootLayout = LayoutInflater.from(context).inflate(
                R.layout.brabeza_root_layout, null);
        rootView = rootLayout.findViewById(R.id.brabeza_rootview);
        againButton = rootLayout.findViewById(R.id.pk_again_btn);
        snumText = rootLayout.findViewById(R.id.pk_snum);
        ynumText = rootLayout.findViewById(R.id.pk_ynum);
        userInfoLayouts
                .put(0, (BrabeZaUserInfoLayout) rootLayout.findViewById(R.id.pk_one_info_layout));
        userInfoLayouts
                .put(1, (BrabeZaUserInfoLayout) rootLayout.findViewById(R.id.pk_two_info_layout));
        userInfoLayouts
                .put(2, (BrabeZaUserInfoLayout) rootLayout.findViewById(R.id.pk_three_info_layout));
        userInfoLayouts
                .put(3, (BrabeZaUserInfoLayout) rootLayout.findViewById(R.id.pk_four_info_layout));
        stopTopImages[0] = (LMCommonImageView) rootLayout.findViewById(R.id.stoplist_top1);
        stopTopImages[1] = (LMCommonImageView) rootLayout.findViewById(R.id.stoplist_top2);
        stopTopImages[2] = (LMCommonImageView) rootLayout.findViewById(R.id.stoplist_top3);
        stopMaskTexts[0] = (TextView) rootLayout.findViewById(R.id.stop1_mask);
        stopMaskTexts[1] = (TextView) rootLayout.findViewById(R.id.stop2_mask);
        stopMaskTexts[2] = (TextView) rootLayout.findViewById(R.id.stop3_mask);
        ytopImages[0] = (LMCommonImageView) rootLayout.findViewById(R.id.ytoplist_top1);
        ytopImages[1] = (LMCommonImageView) rootLayout.findViewById(R.id.ytoplist_top2);
        ytopImages[2] = (LMCommonImageView) rootLayout.findViewById(R.id.ytoplist_top3);
        ytopMaskTexts[0] = (TextView) rootLayout.findViewById(R.id.ytop1_mask);
        ytopMaskTexts[1] = (TextView) rootLayout.findViewById(R.id.ytop2_mask);
        ytopMaskTexts[2] = (TextView) rootLayout.findViewById(R.id.ytop3_mask);
        myTeamResultImg = (FrescoImageWarpper) rootLayout.findViewById(R.id.myteam_result_img);
        otherTeamResultImg = (FrescoImageWarpper) rootLayout.findViewById(R.id.otherteam_result_img);
        allTeamResultImg = (FrescoImageWarpper) rootLayout.findViewById(R.id.allteam_result_img);
        progressBar = (ProgressBar) rootLayout.findViewById(R.id.rendaBexProgress);
        topListImage = (LowMemImageView) rootLayout.findViewById(R.id.toplist_pk);
        stopRe = (RelativeLayout) rootLayout.findViewById(R.id.pk_stop_re);
        ytopRe = (RelativeLayout) rootLayout.findViewById(R.id.pk_ytop_re);
        playTypeText = (TextView) rootLayout.findViewById(R.id.pk_playtype_tv);
        timeBg = (LinearLayout) rootLayout.findViewById(R.id.pk_time_bg);
        timeText = (TextView) rootLayout.findViewById(R.id.pktime);
        pkImage = (LowMemImageView) rootLayout.findViewById(R.id.pk_img);
        LowMemImageView loadImage = (LowMemImageView) rootLayout.findViewById(R.id.loading_image);
        LinearLayout pk_progress = (LinearLayout) rootLayout.findViewById(R.id.pk_progress);
        ViewGroup viewGroup = (ViewGroup) rootLayout.findViewById(R.id.pk_user_windown);
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        AppState.getContext();
        //用户窗口高度
        layoutParams.height = DensityUtil.displayMetrics.widthPixels / 2 * 4 / 3;

        Intrinsics.getPanelRect(0, AppState.application);
        Intrinsics.getPanelRect(0, AppState.application).height();

        audienceGuide = rootLayout
                .findViewById(R.id.layout_audience_first_guide);
        textTwo = rootLayout.findViewById(R.id.textview_two);
        audienceGiftGuide = rootLayout.findViewById(R.id.layout_audience_first_guide_gift);

        // The click handlers cast the listener to BrabeZaBaseControl.RankDialogListener, so any
        // other ControlListener implementation would throw ClassCastException on tap.
        ytopRe.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    ((RankDialogListener) listener).showRankDialog(false);
                }
            }
        });
        // If the control's hasOpponentQuit is set, only a toast appears; otherwise a re-invite
        // message carrying the session and battle ids is sent, and its result goes to
        // BrabeZaInviteResultListener.
        againButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    BrabeZaBaseControl control = ((RankDialogListener) listener).getControl();
                    if (control.hasOpponentQuit) {
                        ToastUtils.showResource(control.context, R.string.brabeza_invite_again_faild,
                                Toast.LENGTH_SHORT);
                    } else {
                        TeamInviteGroupAgainMessage msg = new TeamInviteGroupAgainMessage(
                                control.sessionId, control.battleId,
                                new BrabeZaInviteResultListener(control));
                        HttpManager.getInstance().sendMessage(msg);
                    }
                }

            }
        });
        stopRe.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    ((RankDialogListener) listener).showRankDialog(true);
                }
            }
        });
        // Forwards the tap to onGuideClick, then clears the gift target with
        // setGiftSendTarget(null) when a callback exists.
        audienceGuide.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    BrabeZaBaseControl control = ((RankDialogListener) listener).getControl();
                    control.onGuideClick();
                    if (control.callback != null) {
                        control.callback.setGiftSendTarget(null);
                    }
                }
            }
        });

    }

    /**
     * Applies the same callback, or null, to every slot; setControlListener calls it, so initView
     * must have filled keys 0 to 3.
     */
    public final void setUserInfoCallback(BrabeZaUserInfoLayout.BrabeZaUserInfoClickCallback callback) {
        for (int i = 0; i < userInfoLayouts.size(); i++) {
            userInfoLayouts.get(i).setBrabeZaUserInfoOnClickCallBack(callback);
        }
    }

    /**
     * 更新双方分数
     */
    public void updateScore(int sScore, int yScore) {
        // The guide stays visible only while neither score is above zero.
        if ((sScore > 0 || yScore > 0) && audienceGuide != null) {
            audienceGuide.setVisibility(View.GONE);
        } else {
            audienceGuide.setVisibility(View.VISIBLE);
        }

        LetterViewUtils.setTextWithPrefix(sScore, "", snumText);
        LetterViewUtils.setTextWithPrefix(yScore, "", ynumText);
        float prograssR;
        // Progress is the s side's share of the total, clamped to 5 to 95. For example 30 vs 10
        // gives 75, 100 vs 1 gives about 99 and is cut to 95, 0 vs 5 gives 0 and is raised to 5,
        // and 0 vs 0 gives 50.
        if (sScore <= 0 && yScore <= 0) {
            prograssR = 50;
        } else {
            prograssR = ((float) sScore) / (sScore + yScore) * 100;
        }
        if (prograssR >= 95) {
            prograssR = 95;
        }
        if (prograssR <= 5) {
            prograssR = 5;
        }
        progressBar.setProgress((int) prograssR);

    }

    /**
     * The colour is reset on every call. At 15 seconds or more the time background is shown with
     * plain text. From 14 down to 1 each call restarts the cutdown animation with repeat count 2.
     * At zero or below the text shows 0s and any animation is cleared.
     */
    public void updateCountdown(long seconds) {
        timeText.setTextColor(Color.parseColor("#FFF4BB00"));
        if (seconds >= 15) {
            timeBg.setVisibility(View.VISIBLE);
            timeText.setText(seconds + "s");
        } else {
            //倒计时不足15秒时显示特效
            if (seconds > 0) {
                timeText.setText(seconds + "s");
                timeText.clearAnimation();
                AnimationSet as = (AnimationSet) AnimationUtils
                        .loadAnimation(context,
                                R.anim.pk_game_pk_cutdown);
                as.setRepeatCount(2);
                timeText.startAnimation(as);
            } else {
                timeText.setText("0s");
                timeText.clearAnimation();
            }
        }

    }

    /**
     * 设置对战类型文字
     */
    public void setPlayType(String pkType) {
        if (playTypeText != null) {
            playTypeText.setText(pkType);
        }
    }

    /**
     * Result 1 shows image 1 on my team's side and image 2 on the other, result 0 swaps them, and
     * 2 hides both for the shared image 3. Any other value changes nothing.
     */
    public void setResultImage(int result) {
        switch (result) {
            case 0:// 对方胜利
                myTeamResultImg.setVisibility(View.VISIBLE);
                otherTeamResultImg.setVisibility(View.VISIBLE);
                allTeamResultImg.setVisibility(View.GONE);
                otherTeamResultImg.displayImage(resultImageUrl1, -1);
                myTeamResultImg.displayImage(resultImageUrl2, -1);
                break;
            case 1:// 胜利
                myTeamResultImg.setVisibility(View.VISIBLE);
                otherTeamResultImg.setVisibility(View.VISIBLE);
                allTeamResultImg.setVisibility(View.GONE);
                myTeamResultImg.displayImage(resultImageUrl1, -1);
                otherTeamResultImg.displayImage(resultImageUrl2, -1);
                break;
            case 2:// 平局
                myTeamResultImg.setVisibility(View.GONE);
                otherTeamResultImg.setVisibility(View.GONE);
                allTeamResultImg.setVisibility(View.VISIBLE);
                allTeamResultImg.displayImage(resultImageUrl3, -1);
                break;
        }
    }

    /**
     * A null listener also detaches the slot click callbacks; a non-null one attaches
     * userInfoCallback to all four slots.
     */
    public void setControlListener(ControlListener listener) {
        this.listener = listener;

        if (listener == null) {
            setUserInfoCallback(null);
        } else {
            setUserInfoCallback(userInfoCallback);
        }
    }

    /**
     * 设置各个头像框加载视图的可见性
     */
    public void setInfoVisible(int index, boolean vis) {
        // Toggles only the slot's loading layout; an out-of-range or missing slot or a null
        // loading layout is ignored.
        if (index < 4 && userInfoLayouts.get(index) != null) {
            LinearLayout mLoadingLayout = userInfoLayouts.get(index).loadingLayout;
            if (mLoadingLayout != null) {
                mLoadingLayout.setVisibility(vis ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Nothing happens without an again button. Showing it slides it in from one width to the right
     * over 500 ms and hides stopRe; hiding it restores stopRe, so this method leaves exactly one
     * of them visible.
     */
    public void showAgainButton(boolean show) {
        if (againButton != null) {
            if (show) {
                againButton.setTVString(R.string.brabeza_invite_again_tv);
                againButton.clearAnimation();
                againButton.setVisibility(View.VISIBLE);
                Animation animation = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.0f);
                animation.setDuration(500);
                animation
                        .setInterpolator(new AccelerateDecelerateInterpolator());
                againButton.setAnimation(animation);
                animation.startNow();
                stopRe.setVisibility(View.GONE);
            } else {
                againButton.setVisibility(View.GONE);
                stopRe.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Removes the container's existing children before adding the root, so repeated calls replace
     * the overlay instead of stacking it.
     */
    public void attachView(ViewGroup viewGroup, BrabeZaInfoData info, boolean isMatching) {
        viewGroup.setVisibility(View.VISIBLE);
        viewGroup.removeAllViews();
        viewGroup.addView(rootLayout);
        for (int i = 0; i < userInfoLayouts.size(); i++) {
            BrabeZaUserInfoLayout userInfoLayout = userInfoLayouts.get(i);
            if (userInfoLayout != null) {
                userInfoLayout.setVisibility(View.VISIBLE);
            }
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        int screenHeight = ScreenSizeHelper.getScreenHeight();
        int bottomHeight = ConfigHelper.dip2px(AppState.getContext(), 20f);
        // Places the root 20 dp above the screen's bottom edge: a 2340-pixel screen at density 3
        // gives a top margin of 2280.
        layoutParams.topMargin = screenHeight - bottomHeight;
        rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                rootLayout.removeOnLayoutChangeListener(this);
            }
        });


        // Assumes getAllUsers has an entry for each of the four slots.
        BrabeZaInfoData.TeamUserInfo[] users = info.getAllUsers();
        for (int i = 0; i < userInfoLayouts.size(); i++) {
            userInfoLayouts.get(i).setDataInfo(users[i]);
            setMute(i, users[i].muted);
        }
        topListImage.setVisibility(View.GONE);
        ScreenSizeHelper.startAnimation(stopRe,
                R.anim.pk_game_s_userinfo, null);
        ScreenSizeHelper.startAnimation(ytopRe,
                R.anim.pk_game_y_userinfo, null);
        timeBg.setVisibility(View.VISIBLE);
        ScreenSizeHelper.startAnimation(pkImage,
                R.anim.pk_game_pk_image, new PkImageAnimListener(this));
        // Besides the score texts and bar, this also sets the guide's visibility from the initial
        // scores.
        updateScore(info.teamAScore, info.teamBScore);

        // Team index 0 fills the s-side top list and index 1 the y side.
        setTeamAvatars(info.teamInfos[0].teamTopUsers, info.teamInfos[1].teamTopUsers);
        audienceGiftGuide.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pk_game_punish_gift_btn));
        // Runs HideViewRunnable on the main looper 5 seconds after attaching.
        handler.postDelayed(new HideViewRunnable(this), 5000L);

    }

    /**
     * setResultImage shows image 1 on the winning side and image 2 on the losing side; image 3 is
     * used only for a draw.
     */
    public String resultImageUrl1 = "https://cdn.example/liveglb/202103291648/content/resource_manage/md5_09cbe5802325831de790a6acc8288da6_.webp";
    public String resultImageUrl2 = "https://cdn.example/liveglb/202103291648/content/resource_manage/md5_8edd504bdda160997499b3801f1d4ad9_.webp";
    public String resultImageUrl3 = "https://cdn.example/liveglb/202103291648/content/resource_manage/md5_46d38348740223d3c44ebf951024cd1b_.webp";

    /**
     * 设置双方排行榜前几名的头像和分数
     */
    public void setTeamAvatars(
            BrabeZaInfoData.TeamUserInfo[] teamA,
            BrabeZaInfoData.TeamUserInfo[] teamB) {
        // A null entry leaves that position's earlier avatar and score unchanged; non-null avatars
        // fall back to the default icon.
        for (int i = 0; i < teamA.length; i++) {
            if (teamA[i] != null) {
                stopTopImages[i].displayImage(teamA[i].avatar, R.drawable.default_icon, null);
                LetterViewUtils.appendAndSetText(
                        new StringBuilder(), teamA[i].score, "", stopMaskTexts[i]);

            }
        }

        for (int i = 0; i < teamB.length; i++) {
            if (teamB[i] != null) {
                ytopImages[i].displayImage(teamB[i].avatar, R.drawable.default_icon, null);
                LetterViewUtils.appendAndSetText(
                        new StringBuilder(), teamB[i].score, "", ytopMaskTexts[i]);
            }
        }
    }

    /**
     * setTeamAvatars' callers aside, initView passes true from the s-side area and false from the
     * y-side area.
     */
    public interface ControlListener {
        void showRankDialog(boolean z);
    }

    /** The click callback of the user info views: hands the taps to this control's listener. */
    public static class UserInfoClickCallback implements BrabeZaUserInfoLayout.BrabeZaUserInfoClickCallback {
        public final TeamPKUIControl control;

        public UserInfoClickCallback(TeamPKUIControl control) {
            this.control = control;
        }
    }

    /**
     * 昵称、头像点击回调
     */
    public BrabeZaUserInfoLayout.BrabeZaUserInfoClickCallback userInfoCallback = new UserInfoClickCallback(this);

}
