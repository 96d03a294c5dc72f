/*
 * Builds the bottom action bar of the anchor page, a follow button and a message button that share
 * one row. initViews inflates the bar, computes four widths from the screen width and builds four
 * width animators, which play in pairs when follow is toggled. A follow tap flips the local flag
 * and animates; then, if a listener is set, it is cast to AnchorAct and the tap either opens login
 * or flips the activity's follow state, reports it and sends the follow request. A message tap
 * opens a chat when the activity's rankStatus is 17 and otherwise shows a level warning dialog.
 * The two setters let the host restore the look, and a configuration change recomputes the widths
 * and reapplies both.
 */
package com.app.user.view;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.jsbridge.AppHelper2;
import app.jsbridge.AppNavigator;
import app.jsbridge.FollowStatsTask;
import app.jsbridge.StatReporter;
import app.letter.chat.StatsReporter;
import app.callback.DensityUtil;
import app.config3.SharedHolder;
import app.context.AppState;
import app.live.ui.AnalyticsReporter;
import app.ui.toast.ThreadUtils;
import app.letter.listener2.LetterViewUtils;

import com.app.letter.data.UserInfo;
import com.app.letter.view.chat.LetterChatAct;
import com.app.live.activity.VideoDataInfo;
import com.app.live.uicommon.R;
import com.app.user.AnchorAct;
import com.app.user.AnchorFollowListener;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.dialog.DialogUtils;
import com.app.user.login.view.activity.LoginMainAct;
import com.app.view.BaseImageView;

import java.util.Objects;

import app.dialog.bind.FollowManager;

public class AnchorBottomLayout extends FrameLayout {
    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    /**
     * Has no methods; both click handlers cast any listener that is set to AnchorAct, so a
     * listener of another type throws ClassCastException.
     */
    public interface OnAnchorBottomListener {
    }

    public Context context = null;
    public ViewGroup rootView = null;
    public ViewGroup followContainer = null;
    public ViewGroup messageContainer = null;
    public BaseImageView followIcon = null;
    public TextView followStatusText = null;

    public ValueAnimator messageExpandAnimator = null;
    public ValueAnimator messageShrinkAnimator = null;
    public ValueAnimator followExpandAnimator = null;
    public ValueAnimator followShrinkAnimator = null;

    /**
     * Set by calculateWidths as fractions of the usable width (screen width minus 30dp); the
     * animators take their ranges from these values once, in initViews.
     */
    public int followWidthLarge;
    public int followWidthSmall;
    public int messageWidthLarge;
    public int messageWidthSmall;
    /**
     * Local flag, flipped on each follow tap before the login check, so it can differ from the
     * activity's isFollowing when the user is sent to login instead.
     */
    public boolean following = false;
    /**
     * When false, setMessageStatus still stores the flag but leaves the width alone.
     */
    public boolean sizeEnabled = true;
    /** Whether the page's actions may be used; the anchor page sets it with the action row's visibility. */
    public boolean canClick = true;

    public OnAnchorBottomListener listener = null;

    public AnchorBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public AnchorBottomLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * Only restyles text, icon and background; widths are left to setMessageStatus and the
     * animators.
     */
    public void setFollowStatus(boolean follow) {
        following = follow;
        if (following) {
            followStatusText.setText(R.string.following);
            followStatusText.setTextColor(Color.parseColor("#FFB5B5B5"));
            followIcon.setImageResource(R.drawable.profile_follow_yes_ico);
            followContainer.setBackgroundResource(R.drawable.bg_person_following);
        } else {
            followStatusText.setText(R.string.anchor_follow);
            followStatusText.setTextColor(Color.WHITE);
            followIcon.setImageResource(R.drawable.profile_follow_ico);
            followContainer.setBackgroundResource(R.drawable.bg_rating_positive_btn);
        }
    }

    // 消息按钮的状态，对应主播的关注状态
    public void setMessageStatus(boolean follow) {
        // The width comes from the follow widths: following gives followWidthLarge (20/33 of the
        // usable width), otherwise followWidthSmall (half of it).
        following = follow;
        if(sizeEnabled) {
            setMessageWidth(following ? followWidthLarge:followWidthSmall);
        }
    }

    public void setOnAnchorBottomListener(OnAnchorBottomListener listener) {
        this.listener = listener;
    }

    /**
     * Casts the params to LinearLayout.LayoutParams, so the message container must sit in a
     * LinearLayout; the height is reset to 48dp on every call.
     */
    public final void setMessageWidth(int width) {
        if(messageContainer != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) messageContainer.getLayoutParams();
            params.width = width;
            params.height = DensityUtil.dpToPx(48.0F);
            messageContainer.setLayoutParams(params);
        }
    }

    /**
     * Screen width can change here, so the widths are recomputed before both setters reapply the
     * current flag; the animators keep the ranges they were built with.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        calculateWidths();
        setFollowStatus(following);
        setMessageStatus(following);
    }

    /**
     * Each width multiplies before dividing in int arithmetic. E.g. with a 1080px screen and 30dp
     * at 90px the usable width is 990: follow large 600, follow small 495, message small 495,
     * message large 390, so either large pair or small pair adds up to 990.
     */
    public final void calculateWidths() {
        AppState.getContext();
        followWidthLarge = (DensityUtil.metrics.widthPixels-DensityUtil.dpToPx(30.0F))*20/33;
        AppState.getContext();
        followWidthSmall = (DensityUtil.metrics.widthPixels-DensityUtil.dpToPx(30.0F))*6/12;
        AppState.getContext();
        messageWidthSmall = (DensityUtil.metrics.widthPixels-DensityUtil.dpToPx(30.0F))*6/12;
        AppState.getContext();
        messageWidthLarge = (DensityUtil.metrics.widthPixels-DensityUtil.dpToPx(30.0F))*13/33;
    }

    public final void initViews() {
        // Inflated without a parent, so the root's own layout_ attributes from the XML are not
        // applied; addView then gives it FrameLayout's default params.
        rootView = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.layout_anchor_bottom, null);
        followContainer = rootView.findViewById(R.id.layout_follow);
        messageContainer = rootView.findViewById(R.id.layout_message);
        followIcon = rootView.findViewById(R.id.img_follow);
        BaseImageView messageIcon = rootView.findViewById(R.id.img_message);
        followStatusText = rootView.findViewById(R.id.txt_follow_status_hint);
        TextView messageStatusText = rootView.findViewById(R.id.txt_message_hint);
        addView(rootView);

        // Must run before the animators are built, since they read these widths as their start and
        // end values.
        calculateWidths();

        // 关注时播放的动画
        messageExpandAnimator = ValueAnimator.ofInt(messageWidthSmall, messageWidthLarge);
        // 250 ms with a linear interpolator; it runs from messageWidthSmall to messageWidthLarge
        // and starts on follow together with followShrinkAnimator.
        messageExpandAnimator.setDuration(250L);
        messageExpandAnimator.addUpdateListener(new AnchorBottomUpdateListener(this));
        LetterViewUtils.setLinearInterpolator(messageExpandAnimator);
        messageExpandAnimator.addListener(new MessageExpandListener(this));

        // 取消关注时播放的动画
        messageShrinkAnimator = ValueAnimator.ofInt(messageWidthLarge, messageWidthSmall);
        // 500 ms, decelerating, from messageWidthLarge to messageWidthSmall; it starts on unfollow
        // together with followExpandAnimator.
        messageShrinkAnimator.setDuration(500L);
        messageShrinkAnimator.addUpdateListener(new AnchorBottomHeightListener(this));
        messageShrinkAnimator.setInterpolator(new DecelerateInterpolator());
        messageShrinkAnimator.addListener(new MessageShrinkListener(this));

        // 取消关注时播放的动画
        followExpandAnimator = ValueAnimator.ofInt(followWidthLarge, followWidthSmall);
        // Runs from followWidthLarge down to followWidthSmall in 250 ms with a linear
        // interpolator, and starts on unfollow.
        followExpandAnimator.setDuration(250L);
        followExpandAnimator.addUpdateListener(new AnchorBottomOffsetListener(this));
        LetterViewUtils.setLinearInterpolator(followExpandAnimator);
        followExpandAnimator.addListener(new FollowExpandListener(this));

        // 关注时播放的动画
        followShrinkAnimator = ValueAnimator.ofInt(followWidthSmall, followWidthLarge);
        // Runs from followWidthSmall up to followWidthLarge in 500 ms, and starts on follow. With
        // the 990px example, a follow runs the follow width 495 to 600 and the message width 495
        // to 390.
        followShrinkAnimator.setDuration(500L);
        followShrinkAnimator.addUpdateListener(new AnchorBottomScrollListener(this));
        followShrinkAnimator.setInterpolator(new DecelerateInterpolator());
        followShrinkAnimator.addListener(new FollowShrinkListener(this));

        followContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipped and animated before any login or listener check, so the animation plays
                // even when the tap ends at the login screen.
                following = !following;
                if (following) {
                    messageExpandAnimator.start();
                    followShrinkAnimator.start();
                } else {
                    messageShrinkAnimator.start();
                    followExpandAnimator.start();
                }
                // Without a listener, a tap only flips the local flag, animates and sends the 4014
                // report.
                if (listener != null) {
                    AnchorAct anchorAct = (AnchorAct) listener;
                    if (!AccountManager2.INSTANCE.isLoggedIn()) {
                        Objects.requireNonNull((AppNavigator) SharedHolder.getInstance().store);
                        LoginMainAct.launchLoginMain(AppState.application, 2, 4);
                    } else {
                        // Runs only for a signed-in user, before any request is built.
                        anchorAct.showLoadingDialog();
                        anchorAct.bottomLayout.setEnabled(false);
                        AccountInfo accountInfo = anchorAct.accountInfo;
                        if (accountInfo != null) {
                            // Flips anchorAct.isFollowing in place and copies the new value into
                            // accountInfo.isFollowed, which picks the report branch below; with no
                            // accountInfo nothing is flipped or sent.
                            accountInfo.isFollowed = anchorAct.isFollowing ^= true;
                            // Source is 5 by default, 12 for sourceType 23 and 13 for 24; the same
                            // value goes to the analytics report and to sendFollow.
                            int source = 5;
                            int sourceType = anchorAct.sourceType;
                            if (sourceType == 23) {
                                source = 12;
                            } else if (sourceType == 24) {
                                source = 13;
                            }
                            // The codes come from videoInfo when present, else from accountInfo;
                            // if either one is empty, both fall back to recN and recO, so the pair
                            // always comes from one place.
                            VideoDataInfo videoInfo = anchorAct.videoInfo;
                            String codeOne;
                            String codeTwo;
                            if (videoInfo == null) {
                                codeOne = accountInfo.userCodeC;
                                codeTwo = accountInfo.userCodeD;
                            } else {
                                codeOne = videoInfo.extraCodeOne;
                                codeTwo = videoInfo.extraCodeTwo;
                            }
                            if (TextUtils.isEmpty(codeOne) || TextUtils.isEmpty(codeTwo)) {
                                codeOne = anchorAct.recN;
                                codeTwo = anchorAct.recO;
                            }
                            int currentSource = anchorAct.sourceType;
                            // Sources 4 and 27 to 30 report through a FollowStatsTask run by
                            // ThreadUtils.execute, with 13 for follow and 20 for unfollow; other
                            // sources call StatReporter directly.
                            boolean reportInTask = currentSource == 4 || currentSource == 27 || currentSource == 28
                                    || currentSource == 29 || currentSource == 30;
                            if (anchorAct.accountInfo.isFollowed) {
                                if (reportInTask) {
                                    StatsReporter reporter = new StatsReporter();
                                    String uid = anchorAct.accountInfo.uid;
                                    ThreadUtils.execute(new FollowStatsTask(reporter, codeOne, codeTwo, 13, uid));
                                } else {
                                    new StatReporter().reportFollowAction(codeOne, codeTwo, anchorAct.accountInfo.uid);
                                }
                                String uid = anchorAct.accountInfo.uid;
                                String userId = AccountManager2.INSTANCE.getUserId();
                                Objects.requireNonNull((AppHelper2) AppState.sessionListener);
                                AnalyticsReporter.reportFollowAll(2, source, uid, userId, 0);
                            } else {
                                if (reportInTask) {
                                    StatsReporter reporter = new StatsReporter();
                                    String uid = anchorAct.accountInfo.uid;
                                    ThreadUtils.execute(new FollowStatsTask(reporter, codeOne, codeTwo, 20, uid));
                                } else {
                                    new StatReporter().reportUnfollow(codeOne, codeTwo, anchorAct.accountInfo.uid);
                                }
                                String uid = anchorAct.accountInfo.uid;
                                String userId = AccountManager2.INSTANCE.getUserId();
                                Objects.requireNonNull((AppHelper2) AppState.sessionListener);
                                AnalyticsReporter.reportFollowAll(3, source, uid, userId, 0);
                            }
                            // The already flipped isFollowing is sent as the target state, and the
                            // anchor is named by anchorUid rather than accountInfo.uid.
                            FollowManager.sendFollow(anchorAct.anchorUid, anchorAct.isFollowing, source, 11, "", new AnchorFollowListener(anchorAct));
                        }
                    }
                }
                // Sent on every follow tap, whether or not a listener is set or the user is signed
                // in.
                StatReporter.reportActivity(4014);
            }
        });

        messageContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    AnchorAct anchorAct = (AnchorAct) listener;
                    int levelValue = anchorAct.rankStatus;
                    // rankStatus 17 is the only value that opens a chat; for sourceType 30 the
                    // chat opens through the reporting variant, with userType set to 1 and recN,
                    // recO and recId passed along.
                    if (levelValue == 17) {
                        // 跳转到聊天界面
                        if(anchorAct.sourceType == 30) {
                            UserInfo userInfo =  UserInfo.fromAccountInfo(anchorAct.accountInfo);
                            userInfo.userType = 1;
                            LetterChatAct.startWithReport(anchorAct, 101, userInfo, 12, anchorAct.recN, anchorAct.recO, anchorAct.recId);
                        } else {
                            LetterChatAct.startWithInfo(anchorAct, 101, UserInfo.fromAccountInfo(anchorAct.accountInfo), 3);
                        }
                    } else {
                        // Any other rankStatus goes to the warning dialog, shown only if the
                        // helper returns one.
                        Dialog levelWarningDialog = DialogUtils.showLevelWarningDialog(anchorAct, levelValue, anchorAct.accountInfo.nickname, 1);
                        if(levelWarningDialog != null) {
                            levelWarningDialog.show();
                        }
                    }
                }
                // Sent on every message tap, whether or not a listener is set.
                StatReporter.reportActivity(4015);
            }
        });
    }
}
