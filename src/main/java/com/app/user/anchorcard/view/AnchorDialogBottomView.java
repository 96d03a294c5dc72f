/*
 * Builds and drives the anchor dialog's bottom action bar with its follow, chat, say-hi, group and
 * welviLio buttons. The owner stores the role and state flags through the setters and then calls
 * updateLayout, which reads those flags to choose the visible buttons and the bar height. onClick
 * routes each tap, reaching the dialog by casting the callback to AnchorDialogBottomCallback. A
 * follow tap flips follow locally, animates a fresh ConstraintSet over contentLayout, and then
 * sends the request through FollowManager while followBusy is held.
 */
package com.app.user.anchorcard.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.callback.DensityUtil;

import com.app.common.http.HttpManager;
import com.app.letter.data.UserInfo;
import com.app.letter.view.activity.KingdomListActivity;
import com.app.letter.view.chat.LetterChatAct;
import com.app.live.uicommon.R;
import com.app.live.utils.CommonsSDK;
import com.app.user.account.AccountManager2;
import com.app.user.login.view.dialog.LoginGuideDialog;
import com.app.view.BaseImageView;
import com.torrovex.video.chat.activity.ChatFraBase;

import app.context.AppState;
import app.jsbridge.StatReporter;
import app.message.SendMessageRequest;
import app.dialog.bind.FollowManager;
import app.resources.ResourceProvider;
import sayhi.SayHiCallback;
import app.config3.SharedHolder;
import app.ui.toast.ToastUtils;

/**
 * 主播弹层底部构造层
 */
public class AnchorDialogBottomView extends FrameLayout implements View.OnClickListener {

    public View groupView;
    public ConstraintLayout contentLayout;
    public View chatLayout;
    public ConstraintLayout followLayout;
    public View welviLioView;
    public BottomViewCallback callback;
    public BaseImageView followImage;
    public TextView followText;
    public View sayHiLayout;

    /**
     * With the defaults (showOff true, follow false, me, myHost and showSayHi false), updateLayout
     * shows the follow and chat buttons.
     */
    public boolean showOff = true;
    public boolean me = false;
    public boolean myHost = false;
    public boolean follow = false;
    /**
     * Starts true; onClick reads it to hide the follow button after a follow by a viewer who is
     * neither myHost nor host.
     */
    public boolean followHidden = true;
    public boolean host = false;
    public boolean isGoldLive;
    public String sourceTag = "";
    public String targetId = "";
    public int overRoomType;
    /**
     * While true, follow taps do nothing; onClick raises it only when a callback is set.
     */
    public boolean followBusy = false;
    public Handler handler = new Handler(Looper.getMainLooper());
    public boolean showSayHi;

    public Context context;

    /**
     * Rebuilt on each follow tap from the current contentLayout, so the animation starts from what
     * is on screen.
     */
    public ConstraintSet constraintSet;

    public AnchorDialogBottomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public AnchorDialogBottomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Inflates the bar into this FrameLayout and makes this view the click listener of five
     * children, which onClick tells apart by identity.
     */
    public final void initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_view_anchor_bottom, this);

        contentLayout = (ConstraintLayout) findViewById(R.id.layout_content);
        chatLayout = findViewById(R.id.layout_chat);
        chatLayout.setOnClickListener(this);
        followLayout = (ConstraintLayout) findViewById(R.id.layout_follow);
        followLayout.setOnClickListener(this);
        followImage = (BaseImageView) findViewById(R.id.img_follow);
        followText = (TextView) findViewById(R.id.txt_follow);
        groupView = findViewById(R.id.view_group);
        groupView.setOnClickListener(this);
        welviLioView = findViewById(R.id.view_fans_group);
        welviLioView.setOnClickListener(this);
        sayHiLayout = findViewById(R.id.layout_say_hi);
        sayHiLayout.setOnClickListener(this);
    }

    /**
     * onClick casts this value to AnchorDialogBottomCallback, so any other implementation throws
     * ClassCastException on a chat, group, welviLio or say-hi tap, or on a logged-in follow tap.
     */
    public void setCallBack(BottomViewCallback callback) {
        this.callback = callback;
    }

    /**
     * 更新bottom布局
     */
    public void updateLayout() {
        // When me and myHost are both set, only the height changes to 18 dp and no child's
        // visibility is touched.
        if (me && myHost) {
            ConstraintLayout.LayoutParams footParams = (ConstraintLayout.LayoutParams) getLayoutParams();
            footParams.height = DensityUtil.dpToPx(18.0F);
            setLayoutParams(footParams);
        } else if (me) {
            hideAll();
        } else {
            // For another user's card the bar shrinks to 18 dp only when already followed and
            // either myHost is set or showOff is off.
            if (myHost || !showOff) {
                if (follow) {
                    ConstraintLayout.LayoutParams footParams = (ConstraintLayout.LayoutParams) getLayoutParams();
                    footParams.height = DensityUtil.dpToPx(18.0F);
                    setLayoutParams(footParams);
                }
            }
            // The branches are tested in order; for example, follow=true, myHost=false,
            // showOff=true and host=true skip the first two and hide the follow button in the
            // third.
            if (showSayHi && myHost) {
                followLayout.setVisibility(View.VISIBLE);
                followText.setVisibility(View.VISIBLE);
                sayHiLayout.setVisibility(View.VISIBLE);
            } else if ((follow && myHost) || !showOff) {
                if (follow) {
                    ConstraintLayout.LayoutParams followParams = (ConstraintLayout.LayoutParams) followLayout.getLayoutParams();
                    followParams.width = 0;
                    followParams.horizontalWeight = 1;
                    followLayout.setVisibility(View.GONE);
                } else {
                    ConstraintLayout.LayoutParams followParams = (ConstraintLayout.LayoutParams) followLayout.getLayoutParams();
                    followParams.width = 0;
                    followParams.horizontalWeight = 1;
                    followLayout.setVisibility(View.VISIBLE);
                    followText.setVisibility(View.VISIBLE);
                }
            } else if (follow && host) {
                //没有关注按钮
                followLayout.setVisibility(View.GONE);
            } else if (follow) {
                followLayout.setVisibility(View.GONE);
                followText.setVisibility(View.GONE);
            } else if (!follow) {

                // Reached only when unfollowed with showOff set and not in the say-hi plus myHost
                // case; the follow button is shown flush, with weight 1.
                followLayout.setVisibility(View.VISIBLE);
                followLayout.setPadding(0, 0, 0, 0);
                ConstraintLayout.LayoutParams followParams = (ConstraintLayout.LayoutParams) followLayout.getLayoutParams();
                followParams.width = 0;
                followParams.horizontalWeight = 1;
                followLayout.setLayoutParams(followParams);
                followText.setVisibility(View.VISIBLE);
            }
            // Runs after the branches, so the icon, text color and background always match follow
            // and showSayHi, whichever branch ran.
            updateFollowButton();
            groupView.setBackgroundResource(R.drawable.bg_bottom_family_small);
            // updateLayout always hides groupView; only a follow tap can show it again, through
            // the ConstraintSet.
            groupView.setVisibility(View.GONE);
            welviLioView.setVisibility(canShowWelviLio() ? View.VISIBLE : View.GONE);
            // Chat needs all of !myHost, showOff and !showSayHi; for example myHost=false,
            // showOff=true and showSayHi=true hide chat and show say-hi instead.
            chatLayout.setVisibility((!myHost && showOff && !showSayHi) ? View.VISIBLE : View.GONE);
            sayHiLayout.setVisibility(showSayHi ? View.VISIBLE : View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            setVisibility(View.VISIBLE);
        }
    }


    /**
     * All four conditions must hold, so follow, host and showOff all true with isGoldLive true
     * still gives false.
     */
    public final boolean canShowWelviLio() {
        return follow && host && showOff && !isGoldLive;
    }

    /**
     * 更新关注按钮icon
     */
    public final void updateFollowButton() {
        // Picks one of four icons from the follow and showSayHi pair; say-hi mode uses the blue
        // variants.
        followImage.setImageResource(follow ?
                showSayHi ? R.drawable.icon_anchor_dialog_followed_blue :
                        R.drawable.profile_follow_yes_ico_big :
                showSayHi ? R.drawable.icon_anchor_dialog_unfollowed_blue :
                        R.drawable.profile_follow_ico);
        if (follow) {
            followImage.setPadding(0, 0, 0, 0);
        } else {
            // The unfollowed icon gets 5 dp of inner padding on each side; the followed icon has
            // none.
            followImage.setPadding(DensityUtil.dpToPx(5.0F), DensityUtil.dpToPx(5.0F), DensityUtil.dpToPx(5.0F), DensityUtil.dpToPx(5.0F));
        }

        // In say-hi mode the theme color is used whether followed or not; otherwise followed text
        // is grey 0xFFB5B5B5 and unfollowed text is opaque white.
        followText.setTextColor(follow ? showSayHi ? ResourceProvider.getInstance().getColor(R.color.color_theme1_ff) :
                0xffB5B5B5 : showSayHi ? ResourceProvider.getInstance().getColor(R.color.color_theme1_ff) : 0xffFFFFFF);

        // In say-hi mode both follow states share one background.
        followLayout.setBackgroundResource(follow ?
                showSayHi ? R.drawable.bg_bottom_follow_say_hi :
                        R.drawable.bg_bottom_follow :
                showSayHi ? R.drawable.bg_bottom_follow_say_hi :
                        R.drawable.bg_bottom_unfollow);
    }

    /**
     * 隐藏所有
     */
    public final void hideAll() {
        // Only updateLayout's path for another user's card sets this view and contentLayout back
        // to VISIBLE.
        setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        groupView.setVisibility(View.GONE);
        chatLayout.setVisibility(View.GONE);
        welviLioView.setVisibility(View.GONE);
        followLayout.setVisibility(View.GONE);
        sayHiLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        //聊天
        if (v == chatLayout) {
            if (null != callback) {
                AnchorDialog dialog = ((AnchorDialogBottomCallback) callback).dialog;
                // Special-login accounts are sent to the login guide instead of opening chat.
                if (AccountManager2.INSTANCE.isSpecialLogin()) {
                    LoginGuideDialog.launch(dialog.activity, "8");
                } else {
                    // 防止重复点击，且需要允许聊天并已拿到用户信息
                    boolean canChat = true;
                    // lastClickTime is updated only when a tap passes the double-click check, so
                    // rejected taps do not push the window forward.
                    if (!CommonsSDK.isFastDoubleClick(dialog.lastClickTime)) {
                        dialog.lastClickTime = System.currentTimeMillis();
                        if (!dialog.isAllowed || dialog.accountInfo == null) {
                            canChat = false;
                        }
                    } else {
                        canChat = false;
                    }
                    if (canChat) {
                        // With delegateChat the chat is handed to anchorActionListener and the
                        // dialog closes; if no listener is set nothing opens, but the stat is
                        // still reported.
                        if (dialog.delegateChat) {
                            if (dialog.anchorActionListener != null) {
                                dialog.anchorActionListener.onChatClick(dialog.accountInfo);
                                dialog.dismiss();
                            }
                        } else {
                            if (dialog.dialogCallback != null) {
                                String userId = AccountManager2.INSTANCE.getUserId();
                                // Chat is refused with a toast when the dialog callback reports
                                // the current user as beaming, when dialog.isHost is set, or in a
                                // gold live; each refusal returns before the stat report.
                                if (((ChatFraBase.AnchorCallback) dialog.dialogCallback).isBeaming(userId)) {
                                    ToastUtils.show(dialog.activity, R.string.beam_leave_warning, 0);
                                    return;
                                }
                            }
                            if (dialog.isHost) {
                                ToastUtils.show(dialog.activity, R.string.live_leave_warning, 0);
                                return;
                            }
                            if (isGoldLive) {
                                ToastUtils.show(dialog.activity, R.string.gold_game_unavailable_in_game, 0);
                                return;
                            }
                            UserInfo info = UserInfo.fromAccountInfo(dialog.accountInfo);
                            LetterChatAct.launch(dialog.activity, 202, info, 4);
                        }
                        StatReporter.reportActivity(2014);
                    }
                }
            }
        } else if (v == followLayout) {//关注
            // Repeat taps do nothing while an earlier follow is still busy.
            if (!followBusy) {
                // A logged-out user is sent to login before follow is flipped, so the state stays
                // unchanged.
                if (!AccountManager2.INSTANCE.isLoggedIn()) {
                    SharedHolder.getInstance().store.launchLoginMain(AppState.application, 2, 4);
                    return;
                }
                StatReporter.reportActivity(2016);
                // follow flips before the request is sent, so the icon, count and layout change at
                // once, and the request below carries the new value.
                follow = !follow;

                if (null != callback) {
                    // The busy flag, the wait progress and the count change all happen only when a
                    // callback is set.
                    followBusy = true;
                    ((AnchorDialogBottomCallback) callback).setFollowButtonVisible(true);
                    ((AnchorDialogBottomCallback) callback).updateFollowCount(follow);
                }
                // Cloning contentLayout keeps the current constraints, so only the visibilities,
                // widths and weights set below change when the set is applied.
                constraintSet = new ConstraintSet();
                constraintSet.clone(contentLayout);
                updateFollowButton();
                // groupView appears only after following, as a viewer who is not myHost, with
                // showOff set.
                constraintSet.setVisibility(R.id.view_group, (!myHost && follow && showOff) ? View.VISIBLE : View.GONE);
                constraintSet.setVisibility(R.id.view_fans_group, canShowWelviLio() ? View.VISIBLE : View.GONE);
                constraintSet.setVisibility(R.id.layout_chat, (!myHost && showOff && !showSayHi) ? View.VISIBLE : View.GONE);
                constraintSet.setVisibility(R.id.layout_say_hi, showSayHi ? View.VISIBLE : View.GONE);
                // The order mirrors updateLayout but adds a followHidden case; for example, a
                // non-host who is not myHost follows with followHidden true and reaches the third
                // branch, which hides the follow button with weight 0.
                if ((follow && myHost) || !showOff) {
                    constraintSet.setVisibility(R.id.layout_follow, View.GONE);
                    constraintSet.setHorizontalWeight(R.id.layout_follow, 0);
                    followText.setVisibility(GONE);
                    // In this branch the bar also shrinks to 18 dp, matching updateLayout.
                    ConstraintLayout.LayoutParams footParams = (ConstraintLayout.LayoutParams) getLayoutParams();
                    footParams.height = DensityUtil.dpToPx(18.0F);
                    setLayoutParams(footParams);
                } else if (follow && host) {
                    //没有关注按钮
                    constraintSet.setVisibility(R.id.layout_follow, View.GONE);
                } else if (follow && followHidden) {
                    followText.setVisibility(GONE);
                    constraintSet.setVisibility(R.id.layout_follow, View.GONE);
                    constraintSet.setHorizontalWeight(R.id.layout_follow, 0);
                } else if (myHost) {
                    followText.setVisibility(View.VISIBLE);
                    followLayout.setPadding(0, 0, 0, 0);
                    constraintSet.constrainWidth(R.id.layout_follow, 0);
                    constraintSet.setVisibility(R.id.layout_follow, View.VISIBLE);
                    constraintSet.setHorizontalWeight(R.id.layout_follow, 1);
                } else {
                    //显示关注和聊天按钮
                    followText.setVisibility(View.VISIBLE);
                    // Width 0 with equal weights of 1 splits the row evenly between follow and
                    // chat.
                    followLayout.setPadding(0, 0, 0, 0);
                    constraintSet.constrainWidth(R.id.layout_follow, 0);
                    constraintSet.constrainWidth(R.id.layout_chat, 0);
                    constraintSet.setVisibility(R.id.layout_follow, View.VISIBLE);
                    constraintSet.setVisibility(R.id.layout_chat, View.VISIBLE);
                    constraintSet.setHorizontalWeight(R.id.layout_follow, 1);
                    constraintSet.setHorizontalWeight(R.id.layout_chat, 1);
                }
                // The 200 ms AutoTransition must begin before applyTo, or the constraint change
                // would not be animated.
                AutoTransition autoTransition = new AutoTransition();
                autoTransition.setDuration(200);
                TransitionManager.beginDelayedTransition(contentLayout, autoTransition);
                constraintSet.applyTo(contentLayout);

                // FollowResultCallback gets this view, so it can end the busy state once the result
                // arrives.
                FollowManager.sendFollow(targetId, follow, overRoomType, 3, sourceTag, new FollowResultCallback(this));
            }
        } else if (v == groupView) {
            if (null != callback) {
                AnchorDialog dialog = ((AnchorDialogBottomCallback) callback).dialog;
                // The stat is reported before the login check, so special-login taps are counted
                // too; canInteract(true) decides whether the kingdom list opens.
                StatReporter.reportActivity(2013);
                if (AccountManager2.INSTANCE.isSpecialLogin()) {
                    LoginGuideDialog.launch(dialog.activity, "");
                } else if (dialog.canInteract(true)) {
                    KingdomListActivity.start(dialog.activity);
                }
            }
        } else if (v == welviLioView) {
            if (null != callback) {
                AnchorDialogBottomCallback bottomCallback = (AnchorDialogBottomCallback) callback;
                if (bottomCallback.dialog.anchorActionListener != null) {
                    bottomCallback.dialog.anchorActionListener.onWelviLioClick();
                }
                // The dialog closes even when no anchorActionListener is set.
                bottomCallback.dialog.dismiss();
            }
        } else if (v == sayHiLayout) {
            if (callback != null) {
                AnchorDialog dialog = ((AnchorDialogBottomCallback) callback).dialog;
                // The message is sent only when sayHiUid and sayHiVid are both non-empty; the
                // dialog closes either way.
                if (!TextUtils.isEmpty(dialog.sayHiUid) && !TextUtils.isEmpty(dialog.sayHiVid)) {
                    SendMessageRequest request = new SendMessageRequest(dialog.sayHiUid, dialog.sayHiVid, new SayHiCallback(dialog));
                    HttpManager.getInstance().sendMessage(request);
                }
                dialog.dismiss();
            }
        }
    }

    /**
     * Has no methods; the bar uses the callback only after casting it to
     * AnchorDialogBottomCallback.
     */
    public interface BottomViewCallback {
    }

    /**
     * These setters only store flags; nothing is redrawn until updateLayout is called.
     */
    public void setMe(boolean me) {
        this.me = me;
    }

    public void setMyHost(boolean myHost) {
        this.myHost = myHost;
    }

    public void setShowOff(boolean showOff) {
        this.showOff = showOff;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setHost(boolean host) {
        this.host = host;
    }

    public void setOverRoomType(int overRoomType) {
        this.overRoomType = overRoomType;
    }

    public void setIsGoldLive(boolean isGoldLive) {
        this.isGoldLive = isGoldLive;
    }

    public void setShowSayHi(boolean showSayHi) {
        this.showSayHi = showSayHi;
    }
}
