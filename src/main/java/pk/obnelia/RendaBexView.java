/*
 * Drives the widgets of a two-sided PK battle screen. The left side is built from the "stop"/"s"
 * views and the right side from the "your"/"y" views. initView binds every view from the root
 * layout, and it must run before most other methods, because they dereference those fields, often
 * without null checks. Later calls update the widgets as battle events arrive: rank flippers, top
 * contributors, win bars, result badges, countdowns, punish-gift progress and ridicule gift
 * queues. Shared state links the methods: pkInProgress and pendingTitle decide whether a title or
 * countdown is drawn now or held back, progressWidth is measured once and reused, and reset tears
 * everything down in one pass.
 */
package pk.obnelia;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.chat.media.ChatReportStats;
import app.callback.DensityUtil;
import app.context.AppState;
import app.global.StringUtils;
import app.jsbridge.AppConfig;
import app.jsbridge.CountDownTimer2;
import app.letter.listener2.LetterViewUtils;
import app.pay.CommonUtils2;
import app.recharge3.Intrinsics;
import app.user.callbacks.UiHelper;
import gift.GiftSlotInfo;
import imageload.ImageLoadError;
import app.params.ParamEncoder;
import app.resources.ResourceProvider;

import com.app.common.util.ImageUrl$IMAGETYPE;
import com.app.game.pk.rendabex.data.RendaBexSendUserInfo;
import com.app.game.pk.rendabex.data.PKPunishGift;
import com.app.game.pk.rendabex.data.TopUserInfo;
import com.app.game.pk.rendabex.message.RendaBexHostRankContent;
import com.app.game.pk.rendabex.message.PKRidiculeMsgContent;
import com.app.game.pk.rendabex.ui.PKAudienceController;
import com.app.game.pk.rendabex.ui.BrabeZaGameAgainButton;
import com.app.game.pk.rendabex.ui.PKLoadingView;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.ImageUtils;
import com.app.livesdk.R;
import com.app.user.view.UserAvartView;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.FrescoImageWarpper;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.app.view.ServerFrescoImage;
import com.ralviria.recordlib.service.util.KewlLiveLogger;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.view.StrokeTextView;

import java.util.ArrayList;
import java.util.Objects;

public class RendaBexView {
    /**
     * Panel rectangle for the left side, computed once at class load with index 0. layoutPanels
     * takes its top as the container's top margin and its height as the left panel's height.
     */
    public static final Rect leftPanelRect;
    public static final Rect rightPanelRect;
    /**
     * Display width in pixels, read once at class load. layoutPanels splits this value between the
     * two panels, so a width change after class load is not reflected.
     */
    public static final float screenWidth;
    public ViewGroup rankRightContainer;
    /**
     * Created on the first scaled countdown and reused after that. animatorListener is attached
     * only when the set is created, so it must already exist at that point, which initView
     * ensures.
     */
    public AnimatorSet scaleAnimatorSet;
    public ViewFlipper leftRankFlipper;
    public LMCommonImageView homeHeadImage;
    public ViewFlipper rightRankFlipper;
    public PKLoadingView loadingView;
    public LowMemImageView countDownImage;
    public ServerFrescoImage zalmeRioImage;
    public View audienceGuideLayout;
    public View audienceGuideGiftLayout;
    public boolean zalmeRioShowing;
    public TextView playTypeText;
    public LowMemImageView myWinNumberIcon;
    public LowMemImageView otherWinNumberIcon;
    public TextView myWinNumberText;
    public TextView otherWinNumberText;
    public LinearLayout myLoadingLayout;
    public LinearLayout otherLoadingLayout;
    public UserAvartView stopTopUserAvatar1;
    public UserAvartView stopTopUserAvatar2;
    public UserAvartView stopTopUserAvatar3;
    public UserAvartView yourTopUserAvatar1;
    public UserAvartView yourTopUserAvatar2;
    public UserAvartView yourTopUserAvatar3;
    public LowMemImageView stopBackImage5;
    public LowMemImageView stopBackImage4;
    public LowMemImageView stopBackImage3;
    public LowMemImageView yourBackImage3;
    public LowMemImageView yourBackImage2;
    public LowMemImageView yourBackImage1;
    public RelativeLayout stopRelayout;
    public RelativeLayout yourTopRelayout;
    public BrabeZaGameAgainButton againButton;
    public LowMemImageView topListImage;
    public BaseImageView previewImage;
    public LinearLayout progressLayout;
    public TextView sWinProgressText = null;
    public TextView yWinProgressText = null;
    /**
     * Width of the win-bar row. It stays 0 until the first layout pass is seen, and layoutWinBars
     * treats 0 as "not measured yet".
     */
    public int progressWidth = 0;
    /**
     * startCountDownAnimation sets this back to 3 before the three-pass audience countdown
     * animator starts.
     */
    public int countDownStep = 3;
    /**
     * Set when a win-count animation begins. While it is true, showWinCount delays the next
     * animation by 1500 ms instead of starting it at once.
     */
    public boolean rankShowing = false;
    public TextView stopTop2Mask;
    public TextView stopTop3Mask;
    public TextView yourTop1Mask;
    public TextView yourUserNameText;
    public TextView yourTop2Mask;
    public TextView yourTop3Mask;
    public LMCommonImageView yourInviteButton;
    public FrameLayout stopUserInfoDisplayer;
    public FrameLayout yourUserInfoDisplayer;
    /**
     * Timer for the strike countdown. startStrikeCountDown creates it, and stopStrikeCountDown
     * cancels it, detaches its listener and nulls it.
     */
    public CountDownTimer2 nortaLioBridge;
    /** Counts the battle's seconds down on pkTimeText, from the battle's start to its end. */
    public CountDownTimer2 battleTimer;
    public TextView pkTimeText;
    public View ridiculeButtonLayout;
    public FrescoImageWarpper myRidiculeGiftImage;
    public FrescoImageWarpper otherRidiculeGiftImage;
    public FrameLayout giftProgressLayout;
    public LowMemImageView pkImage;
    public TextView stopWinCountText;
    public TextView yourWinCountText;
    public LowMemImageView stopResultImage;
    public LMCommonImageView yourResultImage;
    public StrokeTextView winCountText;
    public View diamondLayout;
    public TextView diamondText;
    public LowMemImageView loadingImage;
    public ViewGroup rankLeftContainer;
    public LowMemImageView giftIconImage;
    public LowMemImageView muteIcon;
    public TextView stopTop1Mask;
    public View yourTop3Frame;
    public View yourTop2Frame;
    public View yourTop1Frame;
    public View stopTop3Frame;
    public View stopTop2Frame;
    public View stopTop1Frame;
    public View startAnimLayout;
    /**
     * Selects between audience and host behavior. It decides whether the numeric countdown or the
     * PK image plays, how the mute icon reacts, whether the ridicule button is shown, and whether
     * the guide can appear.
     */
    public boolean audienceMode;
    public ViewGroup nonscreenHostContainer;
    public LMCommonImageView nonscreenHostHeadImage;
    public TextView nonscreenHostNameText;
    public BaseImageView nonscreenImage;
    public ViewGroup nonscreenCompetitorContainer;
    public LMCommonImageView nonscreenCompetitorHeadImage;
    public TextView nonscreenCompetitorNameText;
    public Animator.AnimatorListener animatorListener;
    public View fadeOutView;
    public Animation fadeOutAnimator;
    public PkFadeOutListener fadeOutListener;
    public int zalmeRioMarginTop;
    /**
     * Handler on the main looper. showHostRank posts to it and showWinCount delays on it. reset
     * removes all of its pending callbacks, so an undelivered rank update or delayed win-count
     * animation is dropped.
     */
    public Handler mainHandler;
    public View rootView;
    public PkMatchState rankPresenter;
    public Context context;
    /**
     * Read once in the constructor. When false, initView does not give the gift queues their icon
     * views, and the battle start/end hooks only log.
     */
    public boolean ridiculeEnabled;
    public boolean ridiculeOpen;
    /**
     * Last scores passed to layoutWinBarWidths, kept alongside the bar widths they produced.
     */
    public int myScore;
    public int otherScore;
    public TextView giftProgressText;
    public ProgressBar giftProgressBar;
    public View giftGuardContributionLayout;
    public FrescoImageWarpper giftGuardTopBackground;
    public TextView giftGuardTopText;
    public LMCommonImageView giftGuardMidAvatar;
    public FrescoImageWarpper giftGuardMidBackground;
    public FrescoImageWarpper giftGuardBottomBackground;
    public TextView giftGuardBottomName;
    /**
     * playGuardAnimation does nothing until all three guard bitmaps are non-null.
     */
    public Bitmap guardTopBitmap;
    public Bitmap guardMidBitmap;
    public Bitmap guardBottomBitmap;
    /**
     * True from startStrikeCountDown until stopStrikeCountDown. setTitleText and
     * updateCountDownText compare their boolean argument with this flag to decide whether to draw.
     */
    public boolean pkInProgress;
    /**
     * Holds a title that could not be shown yet, or the title that was on screen before a strike
     * countdown. stopStrikeCountDown puts it back on screen when it is non-empty.
     */
    public String pendingTitle;
    public String pkIdTag;
    public FrescoImageWarpper stopUserRankBox;
    public FrescoImageWarpper yourUserRankBox;
    public FrescoImageWarpper stopUserRankIcon;
    public View yourUserRankPlaceholder;
    public FrescoImageWarpper yourUserRankIcon;
    public View.OnClickListener clickListener;
    public ConstraintLayout constraintRoot;
    /**
     * Holds the PK id, both host uids and the two gift queues. dispatchRidiculeGift checks the id
     * and uids, then routes each ridicule gift into one of the queues.
     */
    public GiftSlotInfo ridiculeDispatcher;

    /**
     * Stores the inputs and prepares state but binds no views, so initView must follow before any
     * view field is used. mainHandler is a new main-looper handler created here.
     */
    public RendaBexView(boolean audienceMode, View rootView, Context context, Handler handler, View.OnClickListener clickListener) {
        pkInProgress = false;
        pendingTitle = "";
        zalmeRioMarginTop = 0;
        mainHandler = new Handler(Looper.getMainLooper());
        ridiculeEnabled = AppConfig.isRidiculeOpen();
        this.audienceMode = audienceMode;
        this.rootView = rootView;
        this.context = context;
        this.clickListener = clickListener;
        ridiculeDispatcher = new GiftSlotInfo(1);
    }

    /**
     * Rebuilds one side's rank flipper with two lines: a rank line and a score line. The flipper
     * alternates between them every 12 seconds. A null info, flipper or container leaves the
     * screen unchanged. The info object is stored as the container's tag once the rebuild is done.
     */
    public static void showRankInfo(RendaBexView rendaBexView, RendaBexHostRankContent.Info info, ViewFlipper flipper, ViewGroup container) {
        Objects.requireNonNull(rendaBexView);
        if (info == null || flipper == null || container == null) {
            return;
        }
        // 8 is View.GONE. The container stays hidden while its flipper's children are replaced,
        // and it is shown again at the end.
        container.setVisibility(8);
        flipper.removeAllViews();
        TextView rankText = new TextView(AppState.application.getApplicationContext());
        rankText.setTextSize(10.0f);
        rankText.setTextColor(-1);
        String rateStr = "";
        // A rate from 1 to 100 is shown as its number. Any other value, including 0, negatives and
        // values above 100, shows "100+". For example, rate 37 gives "37", while rate 0 or 150
        // gives "100+".
        if (info.rate > 0 && info.rate <= 100) {
            rateStr = CommonUtils2.appendToString(new StringBuilder(), info.rate, "");
        } else {
            rateStr = rateStr + "100+";
        }
        rankText.setText(ResourceProvider.getInstance().getString(R.string.planet_rank, rateStr));
        // 16 is Gravity.CENTER_VERTICAL.
        rankText.setGravity(16);
        TextView scoreText = new TextView(AppState.application.getApplicationContext());
        scoreText.setTextSize(10.0f);
        scoreText.setMaxLines(1);
        scoreText.setSingleLine(true);
        scoreText.setTextColor(-1);
        Drawable icon = ResourceProvider.getInstance().getDrawable(R.drawable.rendabex_rank_score_icon);
        // setCompoundDrawables uses the drawable's own bounds, so the icon is given an explicit
        // 10dp square first. Without bounds it would not be drawn at a usable size.
        int iconSize = DensityUtil.getPixelSize(10.0f);
        icon.setBounds(0, 0, iconSize, iconSize);
        scoreText.setCompoundDrawables(icon, null, null, null);
        // The leading space separates the score from the icon drawn at its start.
        scoreText.setText(" " + CommonsSDK.formatCount(info.mark));
        scoreText.setGravity(16);
        flipper.addView(rankText);
        flipper.addView(scoreText);
        flipper.setInAnimation(AppState.application, R.anim.voice_vote_in);
        flipper.setOutAnimation(AppState.application, R.anim.voice_vote_out);
        flipper.setFlipInterval(12000);
        // Stopping before starting restarts the flip cycle on the newly added pair of children.
        if (flipper.isFlipping()) {
            flipper.stopFlipping();
        }
        flipper.startFlipping();
        container.setTag(info);
        container.setVisibility(0);
    }

    /**
     * Shows the guard view with the three stored background bitmaps and starts its entrance
     * animation. PkFadeOutListener receives the view so it can be handled when the animation ends.
     * The method returns early if the view or any of the three bitmaps is missing. Each background
     * is set only when its view was bound.
     */
    public static void playGuardAnimation(RendaBexView rendaBexView, View guardView) {
        Objects.requireNonNull(rendaBexView);
        if (guardView == null || rendaBexView.guardTopBitmap == null || rendaBexView.guardMidBitmap == null || rendaBexView.guardBottomBitmap == null) {
            return;
        }
        if (rendaBexView.giftGuardMidBackground != null) {
            rendaBexView.giftGuardMidBackground.setImageBitmap(rendaBexView.guardMidBitmap);
        }
        if (rendaBexView.giftGuardTopBackground != null) {
            rendaBexView.giftGuardTopBackground.setImageBitmap(rendaBexView.guardTopBitmap);
        }
        if (rendaBexView.giftGuardBottomBackground != null) {
            rendaBexView.giftGuardBottomBackground.setImageBitmap(rendaBexView.guardBottomBitmap);
        }
        // 0 is View.VISIBLE.
        guardView.setVisibility(0);
        Animation guardAnim = AnimationUtils.loadAnimation(rendaBexView.context, R.anim.pk_game_send_gift_guard);
        PkFadeOutListener fadeListener = new PkFadeOutListener(rendaBexView, guardView);
        // The fading view, its animation and listener are kept until the fade-out finishes.
        rendaBexView.fadeOutView = guardView;
        rendaBexView.fadeOutAnimator = guardAnim;
        rendaBexView.fadeOutListener = fadeListener;
        guardAnim.setAnimationListener(fadeListener);
        guardView.startAnimation(guardAnim);
    }

    /**
     * Shows a win, lose or draw badge on each side and each side's win-streak number, then pops
     * both badges in. Equal flags, both true or both false, show a draw on both sides. Otherwise
     * the side whose flag is true gets the win badge.
     */
    public void showBattleResult(boolean myWin, boolean otherWin, int myWinCount, int otherWinCount) {
        if (myWin == otherWin) {
            this.stopResultImage.setImageResource(R.drawable.rendabex_draw);
            this.yourResultImage.setImageResource(R.drawable.rendabex_draw);
        } else if (myWin) {
            this.stopResultImage.setImageResource(R.drawable.rendabex_win);
            this.yourResultImage.setImageResource(R.drawable.rendabex_lose);
        } else {
            this.stopResultImage.setImageResource(R.drawable.rendabex_lose);
            this.yourResultImage.setImageResource(R.drawable.rendabex_win);
        }
        // A count of zero or below hides the number and shows the zero icon. For example,
        // myWinCount 0 hides myWinNumberText, while myWinCount 4 shows it with "4".
        if (myWinCount <= 0) {
            this.myWinNumberText.setVisibility(8);
            this.myWinNumberIcon.setImageResource(R.drawable.pk_winnumber_zero_ico);
        } else {
            this.myWinNumberText.setVisibility(0);
            this.myWinNumberIcon.setImageResource(R.drawable.pk_winnumber_ohter_ico);
            LetterViewUtils.setTextWithPrefix(myWinCount, "", this.myWinNumberText);
        }
        if (otherWinCount <= 0) {
            this.otherWinNumberText.setVisibility(8);
            this.otherWinNumberIcon.setImageResource(R.drawable.pk_winnumber_zero_ico);
        } else {
            this.otherWinNumberText.setVisibility(0);
            this.otherWinNumberIcon.setImageResource(R.drawable.pk_winnumber_my_ico);
            LetterViewUtils.setTextWithPrefix(otherWinCount, "", this.otherWinNumberText);
        }
        // The loading marker on the bar is hidden once a result is shown.
        this.loadingImage.setVisibility(8);
        // Scales both badges from 0 to 1 over 400 ms. They become visible on the first frame, so
        // they never appear at full size before the pop.
        ValueAnimator va = ValueAnimator.ofFloat(0.0f, 1.0f);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                RendaBexView.this.yourResultImage.setScaleX(value);
                RendaBexView.this.yourResultImage.setScaleY(value);
                RendaBexView.this.stopResultImage.setScaleX(value);
                RendaBexView.this.stopResultImage.setScaleY(value);
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animator) {
                RendaBexView.this.yourResultImage.setVisibility(0);
                RendaBexView.this.stopResultImage.setVisibility(0);
            }

            public void onAnimationEnd(Animator animator) {
                // Shown only when the left side won and has more than one win. For example, myWin
                // true with myWinCount 3 shows "×3", which shrinks from 3x to 1x over 500 ms. With
                // myWinCount 1 nothing extra is shown.
                if (myWinCount > 1 && myWin) {
                    RendaBexView.this.winCountText.setText("×" + myWinCount);
                    RendaBexView.this.winCountText.setVisibility(0);
                    ValueAnimator scaleAnimator = ValueAnimator.ofFloat(3.0f, 1.0f);
                    scaleAnimator.addUpdateListener(new ScaleAnimationListener(RendaBexView.this));
                    scaleAnimator.setDuration(500);
                    scaleAnimator.start();
                }
            }
        });
        va.setDuration(400L);
        va.start();
    }

    /**
     * Changes only the top margin of the user-info area. It copies the root's current constraints,
     * edits that one margin and applies them back, so all other constraints are kept.
     * constraintRoot must already be bound by initView.
     */
    public final void setTopMargin(int marginPx) {
        ConstraintSet mConstraintSet = new ConstraintSet();
        mConstraintSet.clone(this.constraintRoot);
        mConstraintSet.setMargin(R.id.pk_user_windown, ConstraintSet.TOP, marginPx);
        mConstraintSet.applyTo(this.constraintRoot);
    }

    /**
     * An empty uid leaves the frame unchanged. Otherwise NFT users get the highlight frame and all
     * others get the normal frame. frameView must be non-null whenever the uid is non-empty.
     */
    public void showTopUserFrame(TopUserInfo user, LowMemImageView frameView, int normalFrame, int highlightFrame) {
        if (user == null) {
            return;
        }
        if (ParamEncoder.isEmpty(user.uid)) {
        } else if (user.isNft) {
            frameView.setPlaceholder(highlightFrame);
        } else {
            frameView.setPlaceholder(normalFrame);
        }
    }

    /**
     * Fills up to three contributor slots on one side: left uses the stop views and right uses the
     * your views. One user fills slot 1, two users fill slots 1 and 2, and three or more fill
     * slots 1 to 3. Entries after the third are ignored. The third slot gets no frame change.
     * Slots beyond the list size keep their previous content unless resetTopUsers cleared them. A
     * null or empty list changes nothing.
     */
    public void showTopUsers(ArrayList<TopUserInfo> users, boolean left) {
        if (users != null && users.size() > 0) {
            if (users.size() == 1) {
                // The first slot's frame is stopBackImage5 on the left and yourBackImage3 on the
                // right. The second slot uses stopBackImage4 or yourBackImage2.
                this.showTopUser(left ? this.stopTopUserAvatar1 : this.yourTopUserAvatar1, left ? this.stopTop1Mask : this.yourTop1Mask, users.get(0), R.drawable.default_icon);
                this.showTopUserFrame(users.get(0), left ? this.stopBackImage5 : this.yourBackImage3, left ? R.drawable.pk_pinklist_one : R.drawable.pk_bluelist_one, left ? R.drawable.pk_pink_frame_one : R.drawable.pk_blue_frame_one);
            } else if (users.size() == 2) {
                this.showTopUser(left ? this.stopTopUserAvatar1 : this.yourTopUserAvatar1, left ? this.stopTop1Mask : this.yourTop1Mask, users.get(0), R.drawable.default_icon);
                this.showTopUserFrame(users.get(0), left ? this.stopBackImage5 : this.yourBackImage3, left ? R.drawable.pk_pinklist_one : R.drawable.pk_bluelist_one, left ? R.drawable.pk_pink_frame_one : R.drawable.pk_blue_frame_one);
                this.showTopUser(left ? this.stopTopUserAvatar2 : this.yourTopUserAvatar2, left ? this.stopTop2Mask : this.yourTop2Mask, users.get(1), R.drawable.default_icon);
                this.showTopUserFrame(users.get(1), left ? this.stopBackImage4 : this.yourBackImage2, left ? R.drawable.pk_pinklist_two : R.drawable.pk_bluelist_two, left ? R.drawable.pk_pink_frame_two : R.drawable.pk_blue_frame_two);
            } else {
                this.showTopUser(left ? this.stopTopUserAvatar1 : this.yourTopUserAvatar1, left ? this.stopTop1Mask : this.yourTop1Mask, users.get(0), R.drawable.default_icon);
                this.showTopUserFrame(users.get(0), left ? this.stopBackImage5 : this.yourBackImage3, left ? R.drawable.pk_pinklist_one : R.drawable.pk_bluelist_one, left ? R.drawable.pk_pink_frame_one : R.drawable.pk_blue_frame_one);
                this.showTopUser(left ? this.stopTopUserAvatar2 : this.yourTopUserAvatar2, left ? this.stopTop2Mask : this.yourTop2Mask, users.get(1), R.drawable.default_icon);
                this.showTopUserFrame(users.get(1), left ? this.stopBackImage4 : this.yourBackImage2, left ? R.drawable.pk_pinklist_two : R.drawable.pk_bluelist_two, left ? R.drawable.pk_pink_frame_two : R.drawable.pk_blue_frame_two);
                this.showTopUser(left ? this.stopTopUserAvatar3 : this.yourTopUserAvatar3, left ? this.stopTop3Mask : this.yourTop3Mask, users.get(2), R.drawable.default_icon);
            }
        }
    }

    /**
     * Skips users with no uid, leaving the slot as it was. NFT users load through the HIVE_AVART
     * avatar scene. The mask text shows the formatted score.
     */
    public final void showTopUser(UserAvartView avartView, TextView maskTextView, TopUserInfo data, int defaultImage) {
        if (data == null || ParamEncoder.isEmpty(data.uid)) {
            return;
        }
        avartView.loadAvatar(data.headUrl, defaultImage, data.isNft ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
        maskTextView.setText("" + UserUtils.formatNumber(data.score));
    }

    /**
     * When visible, the again button slides in from one button-width to the right over 500 ms, and
     * the right top-contributor block is hidden. When hidden, the button is hidden and the block
     * is shown.
     */
    public final void setRankPanelVisible(boolean visible) {
        if (this.againButton != null) {
            this.againButton.setVisibility(visible ? 0 : 8);
            if (visible) {
                // Clears any slide still running so the new one starts from the offset position.
                this.againButton.clearAnimation();
                this.againButton.setVisibility(0);
                // Type 1 is Animation.RELATIVE_TO_SELF, so 1.0 means the view's own width. X goes
                // from that offset to 0, and Y does not move.
                TranslateAnimation anim = new TranslateAnimation(1, 1.0F, 1, 0.0F, 1, 0.0F, 1, 0.0F);
                anim.setDuration(500L);
                anim.setInterpolator(new AccelerateDecelerateInterpolator());
                this.againButton.setAnimation(anim);
                anim.startNow();
            }
        }
        if (this.yourTopRelayout != null) {
            this.yourTopRelayout.setVisibility(visible ? 8 : 0);
        }
    }

    /**
     * Plays a score-increase effect on a side's panel only for a positive amount. The left side
     * uses the theme color and the right side a fixed ARGB color. Zero or negative amounts show
     * nothing.
     */
    public void setWinProgressColors(int sWin, int yWin) {
        if (sWin > 0) {
            PKScoreAnimator.showScoreIncrease(this.stopUserInfoDisplayer, sWin, ResourceProvider.getInstance().getColor(R.color.color_theme_ff));
        }
        if (yWin > 0) {
            PKScoreAnimator.showScoreIncrease(this.yourUserInfoDisplayer, yWin, Color.parseColor("#FF00FDFF"));
        }
    }

    /**
     * As written, myText true toggles otherLoadingLayout and false toggles myLoadingLayout.
     * Nothing changes unless both layouts were bound.
     */
    public void setLoadingVisible(boolean myText, boolean isLoading) {
        if (this.otherLoadingLayout != null && this.myLoadingLayout != null) {
            (myText ? this.otherLoadingLayout : this.myLoadingLayout).setVisibility(isLoading ? 0 : 8);
        }
    }

    public void setProgressVisible(boolean visible) {
        if (this.loadingView != null)
            this.loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Can be called from any thread, because only the log runs on the caller's thread and the rest
     * is posted to the main thread. The content is ignored if it is null, if its type is empty or
     * "-1", or if it has fewer than two hosts. reset drops a post that has not run yet.
     */
    public void showHostRank(final RendaBexHostRankContent content, final String myHostUid) {
        LogHelper.d("pk_game", "RendaBexUIControl showRank = " + content);
        this.mainHandler.post(new Runnable() {
            public void run() {
                if (content == null) {
                    return;
                }
                if (!ParamEncoder.isEmpty(content.type) && !TextUtils.equals("-1", content.type)) {
                    if (content.hosts.size() >= 2) {
                        RendaBexHostRankContent.Info myPkInfo = (RendaBexHostRankContent.Info) content.hosts.get(0);
                        RendaBexHostRankContent.Info otherPkInfo = (RendaBexHostRankContent.Info) content.hosts.get(1);
                        // If the first host is this client's host, it goes on the left and the
                        // second on the right; otherwise the two are swapped. For example, with
                        // hosts [A, B] and myHostUid B, A goes right and B goes left.
                        if (myPkInfo != null && TextUtils.equals(myPkInfo.uid, myHostUid)) {
                            RendaBexView.showRankInfo(RendaBexView.this, myPkInfo, RendaBexView.this.leftRankFlipper, RendaBexView.this.rankLeftContainer);
                            RendaBexView.showRankInfo(RendaBexView.this, otherPkInfo, RendaBexView.this.rightRankFlipper, RendaBexView.this.rankRightContainer);
                        } else {
                            RendaBexView.showRankInfo(RendaBexView.this, myPkInfo, RendaBexView.this.rightRankFlipper, RendaBexView.this.rankRightContainer);
                            RendaBexView.showRankInfo(RendaBexView.this, otherPkInfo, RendaBexView.this.leftRankFlipper, RendaBexView.this.rankLeftContainer);
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the punish-gift progress only after the gift icon bitmap has loaded. The bar, the
     * "progress/max" text, the icon and its button animation are all set in that callback. A
     * failed load leaves everything unchanged, and a null gift returns at once.
     */
    public void showPunishGift(final int max, final int progress, final PKPunishGift punishGift) {
        if (punishGift == null) {
            return;
        }
        CommonsSDK.loadImageDefault(punishGift.giftUrl, new ImageUtils.BitmapCallback() {
            @Override
            public void onBitmapLoaded(String uri, View view, Bitmap bitmap) {
                RendaBexView.this.giftProgressBar.setMax(max);
                RendaBexView.this.giftProgressBar.setProgress(progress);
                RendaBexView.this.giftProgressLayout.setVisibility(0);
                UiHelper.appendIntSetText(new StringBuilder().append(progress).append("/"), max, RendaBexView.this.giftProgressText);
                RendaBexView.this.giftIconImage.setImageBitmap(bitmap);
                RendaBexView.this.giftIconImage.startAnimation(AnimationUtils.loadAnimation(RendaBexView.this.context, R.anim.pk_game_punish_gift_btn));
            }

            @Override
            public void onBitmapFailed(String uri, View view, ImageLoadError error) {
            }
        });
    }

    /**
     * Starts the battle intro. It hides the top list, ends any strike countdown (which restores
     * the held title) and slides both user-info blocks in. Host mode then plays the PK image.
     * Audience mode instead plays a three-step numeric countdown. With scaleImage, a separate
     * zoom-and-slide intro also runs.
     */
    public final void startCountDownAnimation(boolean scaleImage) {
        this.topListImage.setVisibility(8);
        // Stopping the strike countdown here clears pkInProgress, so countdown text written during
        // the intro uses the non-strike path.
        this.stopStrikeCountDown();
        AnimationSet stopAnimationSet = (AnimationSet) AnimationUtils.loadAnimation(this.context, R.anim.pk_game_s_userinfo);
        this.stopRelayout.startAnimation(stopAnimationSet);
        AnimationSet yourAnimationSet = (AnimationSet) AnimationUtils.loadAnimation(this.context, R.anim.pk_game_y_userinfo);
        this.yourTopRelayout.startAnimation(yourAnimationSet);
        this.countDownStep = 3;
        ValueAnimator animator;
        if (!this.audienceMode) {
            this.countDownImage.setVisibility(8);
            this.playPkImageAnimation();
        } else {
            this.countDownImage.setVisibility(0);
            this.countDownImage.setImageResource(R.drawable.icon_uplive_count_3);
            animator = ValueAnimator.ofFloat(0.0F, 1.0F);
            animator.setTarget(this.countDownImage);
            animator.setRepeatCount(2);
            animator.setDuration(800L);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addListener(new PkCountdownListener(this));
            animator.addUpdateListener(new PkCountdownScaleListener(this));
            animator.start();
        }
        if (scaleImage) {
            AnimatorSet.Builder builder;
            int offset;
            ObjectAnimator translateAnimator;
            if (this.scaleAnimatorSet == null) {
                this.scaleAnimatorSet = new AnimatorSet();
                if (this.animatorListener != null) {
                    scaleAnimatorSet.addListener(this.animatorListener);
                }
            }

            // Stops an earlier intro before this one is added and started, so two runs do not
            // overlap on the same views.
            this.scaleAnimatorSet.cancel();
            // Both axes go 2.0 → 0.5 → 0.7 → 0.6 over 1300 ms with acceleration.
            // PkScaleAnimListener applies each frame.
            ValueAnimator scaleAnimator = ValueAnimator.ofPropertyValuesHolder(new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("scaleX", new float[]{2.0F, 0.5F, 0.7F, 0.6F}), PropertyValuesHolder.ofFloat("scaleY", new float[]{2.0F, 0.5F, 0.7F, 0.6F})});
            scaleAnimator.addUpdateListener(new PkScaleAnimListener(this));
            scaleAnimator.setInterpolator(new AccelerateInterpolator());
            scaleAnimator.setDuration(1300L);
            builder = this.scaleAnimatorSet.play(scaleAnimator);
            offset = DensityUtil.dp2px(200.0F);
            // The host container moves right by 200dp, falls back 50 raw pixels, then settles. At
            // density 3.0 that is 0 → 600 → 550 → 600 px over 1000 ms. The competitor container
            // mirrors this to the left.
            translateAnimator = ObjectAnimator.ofFloat(this.nonscreenHostContainer, "translationX", new float[]{0.0F, (float) offset, (float) (offset - 50), (float) offset});
            translateAnimator.setDuration(1000L);
            builder.with(translateAnimator);
            offset = DensityUtil.dp2px(200.0F);
            translateAnimator = ObjectAnimator.ofFloat(this.nonscreenCompetitorContainer, "translationX", new float[]{0.0F, (float) (-offset), (float) (-offset + 50), (float) (-offset)});
            translateAnimator.setDuration(1000L);
            builder.with(translateAnimator);
            this.scaleAnimatorSet.start();
        }
    }

    /**
     * Plays the PK image in two stages. The second stage, pk_game_pk_to_bottom with
     * PkFadeEndListener, is loaded inside the first stage's end callback, so it starts only after
     * the first stage finishes.
     */
    public final void playPkImageAnimation() {
        this.pkImage.setVisibility(0);
        AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(this.context, R.anim.pk_game_pk_image);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                AnimationSet animationSetToBotoom = (AnimationSet) AnimationUtils.loadAnimation(RendaBexView.this.context, R.anim.pk_game_pk_to_bottom);
                animationSetToBotoom.setAnimationListener(new PkFadeEndListener(RendaBexView.this));
                RendaBexView.this.pkImage.startAnimation(animationSetToBotoom);
            }
        });
        this.pkImage.startAnimation(animationSet);
    }

    /**
     * pkInProgress is set first so the strike title and countdown writes below, which pass true,
     * get past their gate. A non-empty current title is saved into pendingTitle, and
     * stopStrikeCountDown restores it. The text is updated at once and then on every one-second
     * tick. On finish it shows "0s" and stops itself.
     */
    public void startStrikeCountDown(long millisInFuture, String posterUrl) {
        this.pkInProgress = true;
        if (!ParamEncoder.isEmpty(this.playTypeText.getText().toString())) {
            this.pendingTitle = this.playTypeText.getText().toString();
        }
        this.setTitleText(ResourceProvider.getInstance().getString(R.string.pk_strike_tv, posterUrl), true);
        this.updateCountDownText(millisInFuture, true);
        this.nortaLioBridge = new CountDownTimer2(millisInFuture, 1000L);
        this.nortaLioBridge.listener = new CountDownTimer2.CountDownListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                RendaBexView.this.updateCountDownText(millisUntilFinished, true);
            }

            @Override
            public void onFinish() {
                RendaBexView.this.updateCountDownText(0L, true);
                RendaBexView.this.stopStrikeCountDown();
            }
        };
        this.nortaLioBridge.start();
    }

    /**
     * Clears pkInProgress before restoring the title, so the setTitleText call with false matches
     * the flag and draws. The timer is cancelled and its listener detached, so no late tick can
     * write the text. With no timer running, only the flag and the title change.
     */
    public void stopStrikeCountDown() {
        this.pkInProgress = false;
        if (!ParamEncoder.isEmpty(this.pendingTitle)) {
            this.setTitleText(this.pendingTitle, false);
        }
        if (this.nortaLioBridge != null) {
            this.nortaLioBridge.cancel();
            this.nortaLioBridge.listener = null;
            this.nortaLioBridge = null;
        }
    }

    /**
     * Updates only while the gift layout is visible, so updates before showPunishGift's bitmap
     * arrives are dropped. The bar's max is left as set. For example, cur 3 and max 10 set
     * progress 3 and the text "3/10".
     */
    public void updateGiftProgress(int cur, int max) {
        if (this.giftProgressBar != null && this.giftProgressLayout != null && this.giftProgressLayout.getVisibility() == View.VISIBLE) {
            this.giftProgressBar.setProgress(cur);
            this.giftProgressText.setText(cur + "/" + max);
        }
    }

    /**
     * Splits the screen width between the two panels in the ratio progressAspect to 1. The right
     * panel is pushed right by the left panel's width. Both panels must sit in FrameLayouts
     * because their params are cast to FrameLayout.LayoutParams. Nothing happens unless both
     * displayers were bound.
     */
    public final void layoutPanels(float progressAspect) {
        if (this.stopUserInfoDisplayer != null && this.yourUserInfoDisplayer != null) {
            // For example, with screenWidth 1080 an aspect of 1 gives 540 and 540, and an aspect
            // of 2 gives a left width of 720 and a right width of 360. The widths are truncated to
            // int when assigned.
            float leftWidth = screenWidth * progressAspect / (progressAspect + 1.0F);
            float rightWidth = screenWidth - leftWidth;
            Rect leftRect = leftPanelRect;
            this.setTopMargin(leftRect.top);
            FrameLayout.LayoutParams leftLp = (FrameLayout.LayoutParams) this.stopUserInfoDisplayer.getLayoutParams();
            leftLp.height = leftRect.height();
            leftLp.width = (int) leftWidth;
            leftLp.setMargins(0, 0, 0, 0);
            leftLp.setMarginStart(0);
            leftLp.setMarginEnd(0);
            this.stopUserInfoDisplayer.setLayoutParams(leftLp);
            Rect rightRect = rightPanelRect;
            FrameLayout.LayoutParams rightLp = (FrameLayout.LayoutParams) this.yourUserInfoDisplayer.getLayoutParams();
            rightLp.height = rightRect.height();
            rightLp.width = (int) rightWidth;
            // Both the left and the start margins are set, so the offset holds whichever one the
            // layout resolves.
            rightLp.setMargins((int) leftWidth, 0, 0, 0);
            rightLp.setMarginStart((int) leftWidth);
            rightLp.setMarginEnd(0);
            this.yourUserInfoDisplayer.setLayoutParams(rightLp);
        }
    }

    /**
     * Returns the screen to its pre-battle state. It clears gift progress, loading, rank flippers,
     * images, buttons, pending handler work, top users, the strike countdown and ridicule.
     * audienceGuideLayout and the top-user views are used without null checks, so initView must
     * have run.
     */
    public void reset() {
        this.resetGiftProgress();
        this.hideLoadingLayouts();
        if (this.giftProgressLayout != null) {
            this.giftProgressLayout.setVisibility(8);
        }
        if (this.giftProgressBar != null) {
            this.giftProgressBar.setProgress(0);
        }
        if (this.leftRankFlipper != null && this.leftRankFlipper.isFlipping()) {
            this.leftRankFlipper.stopFlipping();
        }
        if (this.rightRankFlipper != null && this.rightRankFlipper.isFlipping()) {
            this.rightRankFlipper.stopFlipping();
        }
        if (this.rankLeftContainer != null) {
            this.rankLeftContainer.setVisibility(8);
        }
        if (this.rankRightContainer != null) {
            this.rankRightContainer.setVisibility(8);
        }
        if (this.playTypeText != null) {
            // The countdown title set here is replaced further down when stopStrikeCountDown
            // restores a non-empty pendingTitle.
            this.playTypeText.setText(R.string.rendabex_live_rendabex_countdown);
        }
        if (this.countDownImage != null) {
            this.countDownImage.clearAnimation();
            this.countDownImage.setVisibility(8);
        }
        if (this.pkImage != null) {
            this.pkImage.clearAnimation();
            this.pkImage.setVisibility(8);
        }
        if (this.againButton != null) {
            this.againButton.setVisibility(8);
        }
        if (this.myRidiculeGiftImage != null) {
            this.myRidiculeGiftImage.setVisibility(8);
        }
        if (this.otherRidiculeGiftImage != null) {
            this.otherRidiculeGiftImage.setVisibility(8);
        }
        // Removes every pending post and delayed runnable on mainHandler, including showHostRank
        // updates and delayed win-count animations.
        this.mainHandler.removeCallbacksAndMessages(null);
        this.setProgressVisible(false);
        this.resetTopUsers();
        this.stopStrikeCountDown();
        this.audienceGuideLayout.setVisibility(8);
        this.onPKBattleEnd();
    }

    /**
     * Example: with zalmeRioMarginTop 30 px on a density 3.0 screen, the result is 258 + 30 = 288
     * px.
     */
    public int getZalmeRioTopOffset() {
        int topMargin = this.zalmeRioMarginTop;
        // A margin of 0 stays 0. Any other margin gets 86dp added, so callers get an offset only
        // after zalmeRioMarginTop has been set.
        return topMargin != 0 ? DensityUtil.dp2px(86.0F) + topMargin : topMargin;
    }

    public void hideLoadingLayouts() {
        if (this.otherLoadingLayout != null) {
            this.otherLoadingLayout.setVisibility(8);
        }

        if (this.myLoadingLayout != null) {
            this.myLoadingLayout.setVisibility(8);
        }
    }

    public void setInviteVisible(boolean visible) {
        if (this.yourInviteButton != null) {
            this.yourInviteButton.setVisibility(visible ? 0 : 8);
        }
    }

    /**
     * Only the layout is null-checked. The bar and text are bound in the same initView pass and
     * are assumed present with it.
     */
    public void resetGiftProgress() {
        if (this.giftProgressLayout != null) {
            this.giftProgressLayout.setVisibility(8);
            this.giftProgressBar.setProgress(0);
            this.giftProgressText.setText("0/0");
        }
    }

    /**
     * Binds every view from rootView and wires the shared click listener. Call it once, after the
     * layout is inflated and before any other view-touching method. The start-animation views are
     * looked up inside pk_start_anim_layout. The invite button, mute icon and rank containers
     * start hidden.
     */
    public void initView() {
        KewlLiveLogger.log(PKAudienceController.logTag, "initView: initView");
        this.startAnimLayout = this.rootView.findViewById(R.id.pk_start_anim_layout);
        this.nonscreenHostContainer = (ViewGroup) this.startAnimLayout.findViewById(R.id.pk_nonscreen_host_ani_container);
        this.nonscreenHostHeadImage = (LMCommonImageView) this.startAnimLayout.findViewById(R.id.pk_nonscreen_host_head_ani);
        this.nonscreenHostNameText = (TextView) this.startAnimLayout.findViewById(R.id.pk_nonscreen_host_name_ani);
        this.nonscreenImage = (BaseImageView) this.startAnimLayout.findViewById(R.id.pk_nonscreen_img);
        this.nonscreenCompetitorContainer = (ViewGroup) this.startAnimLayout.findViewById(R.id.pk_nonscreen_competitor_ani_container);
        this.nonscreenCompetitorHeadImage = (LMCommonImageView) this.startAnimLayout.findViewById(R.id.pk_nonscreen_competitor_head_ani);
        this.nonscreenCompetitorNameText = (TextView) this.startAnimLayout.findViewById(R.id.pk_nonscreen_competitor_name_ani);
        this.homeHeadImage = (LMCommonImageView) this.startAnimLayout.findViewById(R.id.pk_head_img);
        this.homeHeadImage.setPaddingRadius(1, Color.parseColor("#FF00FDFF"));
        // A pivot at the top-left corner makes any scale on the head image shrink toward that
        // corner rather than the center.
        this.homeHeadImage.setPivotX(0.0F);
        this.homeHeadImage.setPivotY(0.0F);
        // Created before scaleAnimatorSet exists, so the first scaled countdown attaches it to the
        // set.
        this.animatorListener = new PkViewVisibilityAnimListener(this);
        this.constraintRoot = (ConstraintLayout) this.rootView.findViewById(R.id.rootview);
        this.ridiculeButtonLayout = this.rootView.findViewById(R.id.layout_ridicule_btn);
        this.myRidiculeGiftImage = (FrescoImageWarpper) this.rootView.findViewById(R.id.pk_my_ridicule_gift_img);
        this.otherRidiculeGiftImage = (FrescoImageWarpper) this.rootView.findViewById(R.id.pk_other_ridicule_gift_img);
        this.zalmeRioImage = (ServerFrescoImage) this.rootView.findViewById(R.id.pk_super_screen_img);
        this.loadingView = (PKLoadingView) this.rootView.findViewById(R.id.pk_loading_view);
        this.previewImage = (BaseImageView) this.rootView.findViewById(R.id.pk_preview);
        this.progressLayout = (LinearLayout) this.rootView.findViewById(R.id.pk_progress);
        this.sWinProgressText = (TextView) this.rootView.findViewById(R.id.s_pro_tv);
        this.yWinProgressText = (TextView) this.rootView.findViewById(R.id.y_pro_tv);
        this.stopWinCountText = (TextView) this.rootView.findViewById(R.id.pk_snum);
        this.yourWinCountText = (TextView) this.rootView.findViewById(R.id.pk_ynum);
        this.playTypeText = (TextView) this.rootView.findViewById(R.id.pk_playtype_tv);
        this.countDownImage = (LowMemImageView) this.rootView.findViewById(R.id.count_down);
        this.stopResultImage = (LowMemImageView) this.rootView.findViewById(R.id.s_result);
        this.yourResultImage = (LMCommonImageView) this.rootView.findViewById(R.id.y_result);
        this.winCountText = (StrokeTextView) this.rootView.findViewById(R.id.tvWinCount);
        this.diamondLayout = this.rootView.findViewById(R.id.layout_diamond);
        this.diamondText = (TextView) this.rootView.findViewById(R.id.tv_diamond);
        this.yourUserNameText = (TextView) this.rootView.findViewById(R.id.pk_yuserinfo_neam);
        this.yourInviteButton = (LMCommonImageView) this.rootView.findViewById(R.id.pk_yuserinfo_invite);
        this.yourInviteButton.setVisibility(8);
        this.yourInviteButton.setOnClickListener(this.clickListener);
        this.loadingImage = (LowMemImageView) this.rootView.findViewById(R.id.loading_image);
        this.yourUserNameText.setOnClickListener(this.clickListener);
        FrameLayout userInfoArea = (FrameLayout) this.rootView.findViewById(R.id.pk_user_windown);
        this.stopUserInfoDisplayer = (FrameLayout) this.rootView.findViewById(R.id.pk_suserinfo_displayer);
        this.yourUserInfoDisplayer = (FrameLayout) this.rootView.findViewById(R.id.pk_yuserinfo_displayer);
        this.stopUserInfoDisplayer.setOnClickListener(this.clickListener);
        this.yourUserInfoDisplayer.setOnClickListener(this.clickListener);
        this.muteIcon = (LowMemImageView) this.rootView.findViewById(R.id.pk_mute_icon);
        this.muteIcon.setOnClickListener(this.clickListener);
        this.muteIcon.setVisibility(8);
        this.stopRelayout = (RelativeLayout) this.rootView.findViewById(R.id.pk_stop_re);
        this.yourTopRelayout = (RelativeLayout) this.rootView.findViewById(R.id.pk_ytop_re);
        this.againButton = (BrabeZaGameAgainButton) this.rootView.findViewById(R.id.pk_again_btn);
        this.topListImage = (LowMemImageView) this.rootView.findViewById(R.id.toplist_pk);
        this.myWinNumberIcon = (LowMemImageView) this.rootView.findViewById(R.id.pk_winnumber_my_img);
        this.otherWinNumberIcon = (LowMemImageView) this.rootView.findViewById(R.id.pk_winnumber_other_img);
        this.myWinNumberText = (TextView) this.rootView.findViewById(R.id.pk_winnumber_my_tv);
        this.otherWinNumberText = (TextView) this.rootView.findViewById(R.id.pk_winnumber_other_tv);
        this.rankLeftContainer = (ViewGroup) this.rootView.findViewById(R.id.pk_rank_left);
        this.rankRightContainer = (ViewGroup) this.rootView.findViewById(R.id.pk_rank_right);
        // Both flippers share the id pk_rank_vf, so each lookup is scoped to its own container to
        // get the right one.
        this.leftRankFlipper = (ViewFlipper) this.rankLeftContainer.findViewById(R.id.pk_rank_vf);
        this.rightRankFlipper = (ViewFlipper) this.rankRightContainer.findViewById(R.id.pk_rank_vf);
        this.rankLeftContainer.setOnClickListener(this.clickListener);
        this.rankLeftContainer.setBackgroundResource(R.drawable.bg_pk_rank_left);
        this.rankLeftContainer.setVisibility(8);
        this.rankRightContainer.setOnClickListener(this.clickListener);
        this.rankRightContainer.setBackgroundResource(R.drawable.bg_pk_rank_right);
        this.rankRightContainer.setVisibility(8);
        this.pkTimeText = (TextView) this.rootView.findViewById(R.id.pktime);
        LinearLayout countdownArea = (LinearLayout) this.rootView.findViewById(R.id.pk_time_bg);
        this.pkImage = (LowMemImageView) this.rootView.findViewById(R.id.pk_img);
        this.audienceGuideLayout = this.rootView.findViewById(R.id.layout_audience_first_guide);
        this.audienceGuideGiftLayout = this.rootView.findViewById(R.id.layout_audience_first_guide_gift);
        this.audienceGuideLayout.setOnClickListener(this.clickListener);
        this.stopTopUserAvatar1 = (UserAvartView) this.rootView.findViewById(R.id.stoplist_top1);
        this.stopTopUserAvatar2 = (UserAvartView) this.rootView.findViewById(R.id.stoplist_top2);
        this.stopTopUserAvatar3 = (UserAvartView) this.rootView.findViewById(R.id.stoplist_top3);
        this.yourTopUserAvatar1 = (UserAvartView) this.rootView.findViewById(R.id.ytoplist_top1);
        this.yourTopUserAvatar2 = (UserAvartView) this.rootView.findViewById(R.id.ytoplist_top2);
        this.yourTopUserAvatar3 = (UserAvartView) this.rootView.findViewById(R.id.ytoplist_top3);
        this.stopBackImage5 = (LowMemImageView) this.rootView.findViewById(R.id.back_imgfive);
        this.stopBackImage4 = (LowMemImageView) this.rootView.findViewById(R.id.back_img_five);
        this.stopBackImage3 = (LowMemImageView) this.rootView.findViewById(R.id.back_img_four);
        this.yourBackImage3 = (LowMemImageView) this.rootView.findViewById(R.id.back_img_three);
        this.yourBackImage2 = (LowMemImageView) this.rootView.findViewById(R.id.back_img_two);
        this.yourBackImage1 = (LowMemImageView) this.rootView.findViewById(R.id.back_img_one);
        this.yourTop3Frame = this.rootView.findViewById(R.id.yfra_top3);
        this.yourTop3Frame.setOnClickListener(this.clickListener);
        this.yourTop2Frame = this.rootView.findViewById(R.id.yfra_top2);
        this.yourTop2Frame.setOnClickListener(this.clickListener);
        this.yourTop1Frame = this.rootView.findViewById(R.id.yfra_top1);
        this.yourTop1Frame.setOnClickListener(this.clickListener);
        this.stopTop3Frame = this.rootView.findViewById(R.id.sfra_top3);
        this.stopTop3Frame.setOnClickListener(this.clickListener);
        this.stopTop2Frame = this.rootView.findViewById(R.id.sfra_top2);
        this.stopTop2Frame.setOnClickListener(this.clickListener);
        this.stopTop1Frame = this.rootView.findViewById(R.id.sfra_top1);
        this.stopTop1Frame.setOnClickListener(this.clickListener);
        this.myLoadingLayout = (LinearLayout) this.rootView.findViewById(R.id.pk_my_loading);
        this.otherLoadingLayout = (LinearLayout) this.rootView.findViewById(R.id.pk_other_loading);
        this.stopTop1Mask = (TextView) this.rootView.findViewById(R.id.stop1_mask);
        this.stopTop2Mask = (TextView) this.rootView.findViewById(R.id.stop2_mask);
        this.stopTop3Mask = (TextView) this.rootView.findViewById(R.id.stop3_mask);
        this.yourTop1Mask = (TextView) this.rootView.findViewById(R.id.ytop1_mask);
        this.yourTop2Mask = (TextView) this.rootView.findViewById(R.id.ytop2_mask);
        this.yourTop3Mask = (TextView) this.rootView.findViewById(R.id.ytop3_mask);
        this.giftProgressBar = (ProgressBar) this.rootView.findViewById(R.id.sendgift_progress);
        this.giftProgressLayout = (FrameLayout) this.rootView.findViewById(R.id.pk_sendgift_fra);
        this.giftIconImage = (LowMemImageView) this.rootView.findViewById(R.id.gift_icon);
        this.giftProgressText = (TextView) this.rootView.findViewById(R.id.sendgift_text);
        this.giftProgressLayout.setOnClickListener(this.clickListener);
        this.againButton.setOnClickListener(this.clickListener);
        // The gift queues get their icon views only when ridicule is enabled. The PkSelriLioQueue
        // casts assume GiftSlotInfo holds that type.
        if (this.ridiculeEnabled) {
            this.ridiculeButtonLayout.setOnClickListener(this.clickListener);
            GiftSlotInfo dispatcher = this.ridiculeDispatcher;
            FrescoImageWarpper skipButton = this.myRidiculeGiftImage;
            ((PkSelriLioQueue) dispatcher.myGiftQueue).iconView = skipButton;
            FrescoImageWarpper otherGiftImage = this.otherRidiculeGiftImage;
            ((PkSelriLioQueue) dispatcher.otherGiftQueue).iconView = otherGiftImage;
        }
        this.giftGuardContributionLayout = this.rootView.findViewById(R.id.pkgmae_guard_contribution_layout);
        this.giftGuardTopBackground = (FrescoImageWarpper) this.rootView.findViewById(R.id.pk_game_gift_guard_top_background);
        this.giftGuardTopText = (TextView) this.rootView.findViewById(R.id.pk_game_gift_guard_top_text);
        this.giftGuardMidAvatar = (LMCommonImageView) this.rootView.findViewById(R.id.pk_game_gift_guard_mid_avatar);
        this.giftGuardMidBackground = (FrescoImageWarpper) this.rootView.findViewById(R.id.pk_game_gift_guard_mid_background);
        this.giftGuardBottomBackground = (FrescoImageWarpper) this.rootView.findViewById(R.id.pk_game_gift_guard_bottom_background);
        this.giftGuardBottomName = (TextView) this.rootView.findViewById(R.id.pk_game_gift_guard_bottom_name);
        this.stopUserRankBox = (FrescoImageWarpper) this.rootView.findViewById(R.id.pk_suserinfo_nortalio_box);
        this.yourUserRankBox = (FrescoImageWarpper) this.rootView.findViewById(R.id.pk_yuserinfo_nortalio_box);
        this.stopUserRankIcon = (FrescoImageWarpper) this.rootView.findViewById(R.id.pk_suserinfo_nortalio_icon);
        this.yourUserRankPlaceholder = this.rootView.findViewById(R.id.pk_yuserinfo_nortalio_placeholder);
        this.yourUserRankIcon = (FrescoImageWarpper) this.rootView.findViewById(R.id.pk_yuserinfo_nortalio_icon);
        KewlLiveLogger.log(PKAudienceController.logTag, "initView: initView end");
    }

    /**
     * Prepares the guard contribution card without showing it. It hides the layout, sets the title
     * (first contribution or best contribution), the sender's name and avatar, then starts loading
     * the three background images. Each image has its own listener. A null data object changes
     * nothing.
     */
    public void showGuardContribution(RendaBexSendUserInfo data, boolean isFromFirstMsgEvent) {
        if (data == null) {
            return;
        }
        this.giftGuardContributionLayout.setVisibility(View.GONE);
        if (this.giftGuardTopText != null) {
            this.giftGuardTopText.setText(isFromFirstMsgEvent ? R.string.rendabex_first_contribution_title : R.string.rendabex_best_contribution_title);
        }
        if (this.giftGuardBottomName != null) {
            this.giftGuardBottomName.setText(data.fromUname);
        }
        if (this.giftGuardMidAvatar != null) {
            this.giftGuardMidAvatar.loadImageWithCallback(data.fromLogo, R.drawable.default_icon, null);
        }
        String topUrl = data.topUrl;
        String midUrl = data.midUrl;
        String bottomUrl = data.bottomUrl;
        CommonsSDK.loadImageDefault(topUrl, new PkBitmapLoadListener(this));
        CommonsSDK.loadImageDefault(midUrl, new PkMidBitmapLoadListener(this));
        CommonsSDK.loadImageDefault(bottomUrl, new PkBottomBitmapLoadListener(this));
    }

    /**
     * With ridicule enabled, this hides both gift icons, tells both queues the battle ended, hides
     * the ridicule button and clears ridiculeOpen. With ridicule disabled it only logs.
     */
    public void onPKBattleEnd() {
        LetterViewUtils.appendAndLog(CommonUtils2.newBuilderWith("onPKBattleEnd mOpenRidicule = "), this.ridiculeEnabled, "pk_game");
        if (this.ridiculeEnabled) {
            if (this.myRidiculeGiftImage != null) {
                this.myRidiculeGiftImage.setVisibility(8);
            }
            if (this.otherRidiculeGiftImage != null) {
                this.otherRidiculeGiftImage.setVisibility(8);
            }
            GiftSlotInfo dispatcher = this.ridiculeDispatcher;
            ((PkSelriLioQueue) dispatcher.myGiftQueue).onPkBattleEnd();
            ((PkSelriLioQueue) dispatcher.otherGiftQueue).onPkBattleEnd();
            this.ridiculeButtonLayout.setVisibility(8);
            this.ridiculeOpen = false;
        }
    }

    /**
     * With ridicule enabled, this starts both queues and marks ridicule open. The ridicule button
     * is shown only in host mode, not in audience mode. With ridicule disabled it only logs.
     */
    public void onPKBattleStart() {
        LetterViewUtils.appendAndLog(CommonUtils2.newBuilderWith("onPKBattleStart mOpenRidicule = "), this.ridiculeEnabled, "pk_game");
        if (this.ridiculeEnabled) {
            GiftSlotInfo dispatcher = this.ridiculeDispatcher;
            ((PkSelriLioQueue) dispatcher.myGiftQueue).onPkBattleStart();
            ((PkSelriLioQueue) dispatcher.otherGiftQueue).onPkBattleStart();
            if (!this.audienceMode) {
                this.ridiculeButtonLayout.setVisibility(0);
            }
            this.ridiculeOpen = true;
        }
    }

    /**
     * Routes a ridicule gift to the queue of the host being ridiculed. The message is logged and
     * dropped if the dispatcher lacks a PK id or either host uid, if the message's PK id differs,
     * or if its host uid matches neither host. For example, with the dispatcher on PK "p1", a
     * message for "p2" is dropped. giftMsg must be non-null.
     */
    public void dispatchRidiculeGift(PKRidiculeMsgContent giftMsg) {
        GiftSlotInfo dispatcher = this.ridiculeDispatcher;
        Objects.requireNonNull(dispatcher);
        if (!TextUtils.isEmpty((String) dispatcher.pkId) && !TextUtils.isEmpty(dispatcher.myHostUid) && !TextUtils.isEmpty((String) dispatcher.otherHostUid)) {
            String pkId = giftMsg.getPkId();
            if (!TextUtils.equals(pkId, (String) dispatcher.pkId)) {
                twitter4j.a_2.l(CommonUtils2.newBuilderWith("PKRidiculeGiftDispatche went wrong, mPKId = "), (String) dispatcher.pkId, ", pkId = ", pkId, "pk_game");
            } else {
                String ridiculeHostUid = giftMsg.getRidiculeHostUid();
                // A gift for this client's host goes to myGiftQueue, and a gift for the opponent
                // goes to otherGiftQueue. Each call makes a fresh gift info from the message.
                if (TextUtils.equals(ridiculeHostUid, dispatcher.myHostUid)) {
                    ((PkSelriLioQueue) dispatcher.myGiftQueue).enqueue(giftMsg.createGiftInfo());
                } else if (TextUtils.equals(ridiculeHostUid, (String) dispatcher.otherHostUid)) {
                    ((PkSelriLioQueue) dispatcher.otherGiftQueue).enqueue(giftMsg.createGiftInfo());
                } else {
                    StringUtils.logAppended(CommonUtils2.newBuilderThree("PKRidiculeGiftDispatche went wrong, ridiculeHostUid = ", ridiculeHostUid, ", mMyHostUid = ").append(dispatcher.myHostUid).append(", mOtherHostUid = "), (String) dispatcher.otherHostUid, "pk_game");
                }
            }
        } else {
            StringUtils.logAppended(CommonUtils2.newBuilderWith("PKRidiculeGiftDispatche went wrong, mPKId = ").append((String) dispatcher.pkId).append(", mMyHostUid = ").append(dispatcher.myHostUid).append(", mOtherHostUid = "), (String) dispatcher.otherHostUid, "pk_game");
        }
    }

    /**
     * Hides the image and restores the equal panel split through layoutPanels(1.0).
     */
    public void hideZalmeRio() {
        this.zalmeRioShowing = false;
        if (this.zalmeRioImage != null) {
            this.zalmeRioImage.setVisibility(View.GONE);
        }

        layoutPanels(1.0F);
    }

    /**
     * Shows the image sized from the screen width and starts loading it. A negative start margin
     * of half its width centers it on its anchor. The width is set only when layout params exist.
     */
    public void showZalmeRio() {
        this.zalmeRioShowing = true;
        if (this.zalmeRioImage != null) {
            this.zalmeRioImage.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.zalmeRioImage.getLayoutParams();
            if (layoutParams != null) {
                AppState.getContext();
                // Example: for a 1080 px screen, half is 540, times 4/3 is 720, times the factor
                // is 283 px (truncated), and the margin is -141 px.
                layoutParams.width = (int) ((float) DensityUtil.displayMetrics.widthPixels / 2.0F) * 4 / 3;
                layoutParams.width = (int) ((float) layoutParams.width * 0.3933518F);
                layoutParams.setMarginStart(-layoutParams.width / 2);
                this.zalmeRioImage.setLayoutParams(layoutParams);
            }
            this.zalmeRioImage.loadWithDefaultRetry(ImageUrl$IMAGETYPE.PK_SUPER_SCREEN.getTag());
        }
    }

    /**
     * While rankShowing is true, the animation starts 1500 ms later on mainHandler, and reset can
     * cancel it. Otherwise it starts at once.
     */
    public void showWinCount(final int winCount) {
        if (this.rankShowing) {
            this.mainHandler.postDelayed(new Runnable() {
                public void run() {
                    RendaBexView.this.animateWinCount(winCount);
                }
            }, 1500L);
        } else {
            this.animateWinCount(winCount);
        }
    }

    /**
     * Shows "+N" (for example "+25"), fades it in over 500 ms after a 500 ms delay, then moves it
     * up over 1500 ms. HideOnAnimationEndListener takes the view down at the end.
     */
    public final void animateWinCount(final int winCount) {
        this.rankShowing = true;
        this.diamondText.setText("+" + winCount);
        this.diamondLayout.setVisibility(View.VISIBLE);
        ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        fadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float alpha = (Float) valueAnimator.getAnimatedValue();
                RendaBexView.this.diamondLayout.setAlpha(alpha);
            }
        });
        fadeInAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animator) {
                RendaBexView.this.diamondLayout.setVisibility(View.VISIBLE);
                ValueAnimator moveAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                // The full travel is 180dp upward. At density 3.0 that is -540 px, and the
                // listener also receives 0.6 of it, -324 px.
                float distance = (float) (-DensityUtil.dp2px(180.0F));
                moveAnimator.addUpdateListener(new TranslateAnimationListener(RendaBexView.this, distance * 0.6F, distance));
                moveAnimator.addListener(new HideOnAnimationEndListener(RendaBexView.this));
                moveAnimator.setDuration(1500);
                moveAnimator.start();
            }
        });
        fadeInAnimator.setDuration(500L);
        fadeInAnimator.setStartDelay(500L);
        fadeInAnimator.start();
    }

    public void setAgainEnabled(boolean enabled) {
        if (this.againButton != null) {
            this.againButton.setButtonEnable(enabled);
        }

    }

    /**
     * Runs only when audienceMode is false. Zero time and zero frame count with the finished flag
     * set show the guide and report a click stat. Any non-zero time or frame count hides it. Zero
     * and zero with the flag unset leave it as it is.
     */
    public void showAudienceGuide(int aniTime, int aniFrameNum, boolean bPraycurAniFinishedSign_Audience) {
        if (!this.audienceMode) {
            if (aniTime == 0 && aniFrameNum == 0) {
                if (bPraycurAniFinishedSign_Audience) {
                    this.audienceGuideLayout.setVisibility(View.VISIBLE);
                    ChatReportStats.reportSingleClick(16, 0, "", 0);
                }
            } else {
                this.audienceGuideLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The title is drawn only when pkRunning equals pkInProgress; otherwise it is held in
     * pendingTitle. For example, during a strike countdown, setTitleText("X", false) keeps the
     * strike title on screen, and stopStrikeCountDown later shows "X".
     */
    public void setTitleText(String title, boolean pkRunning) {
        if (this.pkInProgress == pkRunning) {
            if (this.playTypeText != null) {
                this.playTypeText.setText(title);
            }
        } else {
            this.pendingTitle = title;
        }
    }

    /**
     * Puts blank pink placeholders on the left and blue ones on the right. It restores the default
     * frames for slots 1 and 2, makes the third-slot backgrounds transparent and sets every score
     * to "0". All these views must be bound.
     */
    public final void resetTopUsers() {
        this.stopTopUserAvatar1.loadAvatar("", R.drawable.pk_blank_pink, UserAvartView.Scene.DEFAULT);
        this.stopBackImage5.setPlaceholder(R.drawable.pk_pinklist_one);
        this.stopTopUserAvatar2.loadAvatar("", R.drawable.pk_blank_pink, UserAvartView.Scene.DEFAULT);
        this.stopBackImage4.setPlaceholder(R.drawable.pk_pinklist_two);
        this.stopTopUserAvatar3.loadAvatar("", R.drawable.pk_blank_pink, UserAvartView.Scene.DEFAULT);
        this.stopBackImage3.setImageResource(R.drawable.transparent_drawable);
        this.yourTopUserAvatar1.loadAvatar("", R.drawable.pk_blank_blue, UserAvartView.Scene.DEFAULT);
        this.yourBackImage3.setPlaceholder(R.drawable.pk_bluelist_one);
        this.yourTopUserAvatar2.loadAvatar("", R.drawable.pk_blank_blue, UserAvartView.Scene.DEFAULT);
        this.yourBackImage2.setPlaceholder(R.drawable.pk_bluelist_two);
        this.yourTopUserAvatar3.loadAvatar("", R.drawable.pk_blank_blue, UserAvartView.Scene.DEFAULT);
        this.yourBackImage1.setImageResource(R.drawable.transparent_drawable);
        this.stopTop1Mask.setText("0");
        this.stopTop2Mask.setText("0");
        this.stopTop3Mask.setText("0");
        this.yourTop1Mask.setText("0");
        this.yourTop2Mask.setText("0");
        this.yourTop3Mask.setText("0");
    }

    /**
     * Before the row width is known, this registers a layout listener that removes itself after
     * one call. That call records the measured width and lays out the bars. Once the width is
     * known, layout happens at once.
     */
    public void layoutWinBars(final int myWinCount, final int otherWinCount) {
        if (this.progressWidth == 0) {
            this.progressLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    RendaBexView.this.progressLayout.removeOnLayoutChangeListener(this);
                    RendaBexView rendaBexView = RendaBexView.this;
                    rendaBexView.progressWidth = left + right;
                    // The split below uses the row's measured width.
                    rendaBexView.progressWidth = rendaBexView.progressLayout.getMeasuredWidth();
                    RendaBexView.this.layoutWinBarWidths(myWinCount, otherWinCount);
                }
            });
        } else {
            this.layoutWinBarWidths(myWinCount, otherWinCount);
        }

    }

    /**
     * Sets both score texts and sizes the two bars in proportion to the scores, with each bar at
     * least 80 px wide. It then places the loading marker at the boundary between them.
     * progressWidth must already be measured for the widths to be meaningful.
     */
    public void layoutWinBarWidths(int myScore, int otherScore) {
        LetterViewUtils.setTextWithPrefix(myScore, "", this.stopWinCountText);
        LetterViewUtils.setTextWithPrefix(otherScore, "", this.yourWinCountText);
        this.myScore = myScore;
        this.otherScore = otherScore;
        int leftWidth;
        // With a total of zero or less, each bar takes half the row. For example, scores 0 and 0
        // on a 600 px row give 300 px and 300 px.
        if (myScore + otherScore <= 0) {
            LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) this.sWinProgressText.getLayoutParams();
            int totalWidth = this.progressWidth;
            leftParams.width = totalWidth / 2;
            leftWidth = totalWidth / 2;
            leftParams.height = DensityUtil.dp2px(20.0F);
            this.sWinProgressText.setLayoutParams(leftParams);
            LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) this.yWinProgressText.getLayoutParams();
            rightParams.width = this.progressWidth / 2;
            rightParams.height = DensityUtil.dp2px(20.0F);
            this.yWinProgressText.setLayoutParams(rightParams);
        } else {
            // each bar keeps at least 80px
            int minWidth = 80;
            float myValue = myScore;
            int totalWidth = this.progressWidth;
            // Example on a 600 px row at density 3.0: scores 1 and 9 give 60 px, raised to 80, and
            // the right bar gets 600 − 80 − 12 = 508 px.
            leftWidth = (int) (totalWidth * (myValue / (otherScore + myValue)));
            // Example: scores 9 and 1 give 540 px, which is capped to 520. The right bar's 600 −
            // 520 − 12 = 68 px is then raised to 80.
            if (leftWidth >= totalWidth - 80) {
                leftWidth = totalWidth - 80;
            }
            LinearLayout.LayoutParams leftParams = (LinearLayout.LayoutParams) this.sWinProgressText.getLayoutParams();
            if (leftWidth < 80) {
                leftWidth = 80;
            }
            leftParams.width = leftWidth;
            leftParams.height = DensityUtil.dp2px(20.0F);
            this.sWinProgressText.setLayoutParams(leftParams);
            LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) this.yWinProgressText.getLayoutParams();
            // The right bar leaves a 4dp gap after the left bar, but it never drops below 80 px.
            rightParams.width = this.progressWidth - leftWidth - DensityUtil.dp2px(4.0F) >= 80 ? this.progressWidth - leftWidth - DensityUtil.dp2px(4.0F) : minWidth;
            rightParams.height = DensityUtil.dp2px(20.0F);
            this.yWinProgressText.setLayoutParams(rightParams);
        }
        FrameLayout.LayoutParams loadingParams = (FrameLayout.LayoutParams) this.loadingImage.getLayoutParams();
        // The marker sits 40dp − 35dp, that is 5dp, past the left bar's end. For example, at
        // density 3.0 with leftWidth 300 it is at 120 + 300 − 105 = 315 px.
        loadingParams.setMargins(DensityUtil.dp2px(40.0F) + leftWidth - DensityUtil.dp2px(35.0F), 0, 0, 0);
        loadingParams.setMarginStart(DensityUtil.dp2px(40.0F) + leftWidth - DensityUtil.dp2px(35.0F));
        loadingParams.setMarginEnd(0);
        this.loadingImage.setLayoutParams(loadingParams);
    }

    /**
     * In host mode the icon always shows the muted image, and the flag only shows or hides it. In
     * audience mode the visibility is untouched, and the flag picks the muted or unmuted image.
     */
    public void setMuted(boolean show) {
        if (!this.audienceMode) {
            this.muteIcon.setImageResource(R.drawable.pk_mute_icon);
            this.muteIcon.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            this.muteIcon.setImageResource(show ? R.drawable.pk_mute_icon : R.drawable.pk_notmuted__icon);
        }
    }

    /**
     * Draws only when upside equals pkInProgress. Values from 15 s up show plain seconds. Values
     * from 1 ms to 14999 ms also restart a pulse animation. Zero or less shows "0s" and stops the
     * pulse.
     */
    public void updateCountDownText(long time, boolean upside) {
        if (this.pkInProgress == upside) {
            this.pkTimeText.setTextColor(Color.parseColor("#FFF4BB00"));
            if (time >= 15000L) {
                // Integer division truncates. For example, 20500 ms shows "20s" and 14999 ms shows
                // "14s".
                this.pkTimeText.setText(time / 1000L + "s");
            } else if (time > 0L) {
                this.pkTimeText.setText(time / 1000L + "s");
                this.pkTimeText.clearAnimation();
                AnimationSet anim = (AnimationSet) AnimationUtils.loadAnimation(this.context, R.anim.pk_game_pk_cutdown);
                // The pulse runs three times in all for each tick that falls inside the last 15
                // seconds.
                anim.setRepeatCount(2);
                this.pkTimeText.startAnimation(anim);
            } else {
                this.pkTimeText.setText("0s");
                this.pkTimeText.clearAnimation();
            }
        }
    }

    static {
        // Runs once at class load. It needs AppState.application and the display metrics to be
        // ready by then, and the panel rects are fetched with index 0 for left and 1 for right.
        AppState.getContext();
        screenWidth = DensityUtil.displayMetrics.widthPixels * 1.0F;
        AppState.getContext();
        int widthPixels = DensityUtil.displayMetrics.widthPixels;
        leftPanelRect = Intrinsics.getPanelRect(0, AppState.application);
        rightPanelRect = Intrinsics.getPanelRect(1, AppState.application);
    }
}
