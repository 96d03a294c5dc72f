/*
 * Shows one team PK member as a compound view with avatar, follow button, mute toggle and diamond
 * count. setDataInfo binds a TeamUserInfo, and for other users a friend lookup then reveals the
 * follow button if they are not followed. Clicks on the root, avatar, follow and mute views reach
 * BrabeZaBaseControl: clickCallback is cast to TeamPKUIControl.UserInfoClickCallback, and its
 * control's listener to RankDialogListener. Without a callback set, clicks only hide the follow
 * icon and report. A user must be bound before any click, because every handler reads userData.
 */
package com.app.game.pk.rendabex_team.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.pay.CommonUtils2;

import nordetor.TeamMuteMessage;

import com.app.common.http.HttpManager;
import com.app.game.pk.rendabex_team.NordeTorCallback;
import com.app.game.pk.rendabex_team.BrabeZaBaseControl;
import com.app.game.pk.rendabex_team.RankDialogListener;
import com.app.game.pk.rendabex_team.BrabeZaInfoData;
import com.app.game.pk.rendabex_team.TeamPKUIControl;
import com.app.livesdk.R;
import com.app.user.account.AccountManager;
import com.app.user.account.AnchorFriend;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.torrovex.video.chat.recycler.HeadIcon;

import app.live.ui.AnalyticsReporter;
import app.letter.listener2.LetterViewUtils;

import app.dialog.bind.AnchorFriendLoader;
import app.dialog.bind.FollowManager;

import galbero.NoopResultCallback;

/**
 * 团队PK：用户信息布局。
 * <p>显示用户头像、声音开关、金额。</p>
 */
public class BrabeZaUserInfoLayout extends FrameLayout {
    /**
     * Root of the inflated layout; the avatar, loading, mute, gold and cover views are looked up
     * under it.
     */
    public ViewGroup layoutRoot;
    public LMCommonImageView headImage;
    public LowMemImageView followImage;
    public LowMemImageView muteImage;  //声音开关图片
    public LinearLayout loadingLayout;
    public TextView goldText;
    public ImageView coverView;
    /**
     * Member bound by setDataInfo. The click handlers read its uid, name and avatar without a null
     * check, so it must be set before the view can be tapped.
     */
    public BrabeZaInfoData.TeamUserInfo userData;
    /**
     * Set through setBrabeZaUserInfoOnClickCallBack; the click handlers do nothing beyond hiding
     * and reporting while it is null.
     */
    public BrabeZaUserInfoClickCallback clickCallback;


    /**
     * Mute state last given to setMuteRes; a mute click sends its inverse.
     */
    public boolean muted = false;

    /**
     * Both constructors reset the fields and build the children through initViews.
     */
    public BrabeZaUserInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadingLayout = null;
        muted = false;
        initViews(context);
    }

    public final void initViews(Context context) {
        // Inflates into this FrameLayout itself. The loading layout starts visible, and the follow
        // icon stays hidden until the friend lookup in setDataInfo decides.
        LayoutInflater.from(context).inflate(R.layout.pk_view_user_layout, this);
        layoutRoot = (ViewGroup) findViewById(R.id.pk_user_layout);
        followImage = (LowMemImageView) findViewById(R.id.user_follow_img);
        headImage = (LMCommonImageView) layoutRoot.findViewById(R.id.user_head);
        loadingLayout = (LinearLayout) layoutRoot.findViewById(R.id.loading_layout);
        loadingLayout.setVisibility(View.VISIBLE);
        muteImage = (LowMemImageView) layoutRoot.findViewById(R.id.mute_img);
        goldText = (TextView) layoutRoot.findViewById(R.id.user_gold);
        coverView = (ImageView) layoutRoot.findViewById(R.id.cover_img);

        followImage.setVisibility(View.GONE);
        layoutRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action depends on the viewer. When the current user is the host, tapping
                // another member contained in battleInfo makes them the gift target and refreshes
                // the team view; other users and the host's own tile open a head icon. A non-host
                // viewer gets the same gift-or-profile choice for other members, and tapping their
                // own tile does nothing. Uid comparisons ignore case, and nothing happens while
                // control.callback is null.
                BrabeZaUserInfoClickCallback callback = clickCallback;
                if (callback != null) {
                    BrabeZaInfoData.TeamUserInfo user = userData;
                    TeamPKUIControl.ControlListener listener =
                            ((TeamPKUIControl.UserInfoClickCallback) callback).control.listener;
                    if (listener != null) {
                        RankDialogListener handler = (RankDialogListener) listener;
                        BrabeZaBaseControl.logBrabeZa(CommonUtils2.newBuilderWith("onRootViewOnClick uid: ").append(user.uid).toString());
                        BrabeZaBaseControl control = handler.control;
                        if (control.callback != null) {
                            // 自己是主播时
                            if (AccountManager.INSTANCE.getUserId().equalsIgnoreCase(control.hostUid)) {
                                if (!user.uid.equalsIgnoreCase(control.hostUid)) {
                                    BrabeZaInfoData teamInfo = control.battleInfo;
                                    if (teamInfo != null && teamInfo.containsUser(user.uid)) {
                                        control.prepareGiftTarget(user);
                                        control.callback.updateTeamView(null);
                                    } else {
                                        control.callback.showHeadIcon(new HeadIcon(user.uid, user.nickName, user.avatar));
                                    }
                                } else {
                                    control.callback.showHeadIcon(new HeadIcon(user.uid, user.nickName, user.avatar));
                                }
                            } else if (!user.uid.equalsIgnoreCase(AccountManager.INSTANCE.getUserId())) {
                                if (control.battleInfo.containsUser(user.uid)) {
                                    control.prepareGiftTarget(user);
                                    control.callback.updateTeamView(null);
                                } else {
                                    control.callback.showHeadIcon(new HeadIcon(user.uid, user.nickName, user.avatar));
                                }
                            }
                        }
                    }
                }
            }
        });
        followImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The follow icon hides at once and event 20 is reported before the callback
                // check. Event 39 and the follow request go out only when the listener exists, and
                // NordeTorCallback receives the reply with the handler and the user.
                followImage.setVisibility(View.GONE);
                AnalyticsReporter.reportFollowAll(2, 20, userData.uid,
                        AccountManager.INSTANCE.getUserId(), 0);
                BrabeZaUserInfoClickCallback callback = clickCallback;
                if (callback != null) {
                    BrabeZaInfoData.TeamUserInfo user = userData;
                    TeamPKUIControl.ControlListener listener =
                            ((TeamPKUIControl.UserInfoClickCallback) callback).control.listener;
                    if (listener != null) {
                        RankDialogListener handler = (RankDialogListener) listener;
                        BrabeZaBaseControl.logBrabeZa(CommonUtils2.newBuilderWith("onFollowOnClick uid: ").append(user.uid).toString());
                        AnalyticsReporter.reportFollowAll(2, 39, user.uid,
                                AccountManager.INSTANCE.getUserId(), 0);
                        FollowManager.sendFollowDefault(user.uid, true, new NordeTorCallback(handler, user));
                    }
                }
            }
        });
        headImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An avatar tap opens the member's head icon whatever the host role, as long as
                // the callback, listener and view callback are all present.
                BrabeZaUserInfoClickCallback callback = clickCallback;
                if (callback != null) {
                    BrabeZaInfoData.TeamUserInfo user = userData;
                    TeamPKUIControl.ControlListener listener =
                            ((TeamPKUIControl.UserInfoClickCallback) callback).control.listener;
                    if (listener != null) {
                        RankDialogListener handler = (RankDialogListener) listener;
                        BrabeZaBaseControl.logBrabeZa(CommonUtils2.newBuilderWith("onNameOnClick uid: ").append(user.uid).toString());
                        BrabeZaBaseControl.Callback2 viewCallback = handler.control.callback;
                        if (viewCallback != null) {
                            viewCallback.showHeadIcon(new HeadIcon(user.uid, user.nickName, user.avatar));
                        }
                    }
                }
            }
        });
        muteImage.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                BrabeZaUserInfoClickCallback callback = clickCallback;
                if (callback != null) {
                    BrabeZaInfoData.TeamUserInfo user = userData;
                    // The new state is the inverse of the last setMuteRes value. It is written to
                    // userData.muted and sent as 1 for mute or 2 for unmute. The icon and the
                    // muted field are not changed here, so a second tap before setMuteRes sends
                    // the same value again; with muted false, both taps send 1.
                    boolean mute = user.muted = !muted;
                    TeamPKUIControl.ControlListener listener =
                            ((TeamPKUIControl.UserInfoClickCallback) callback).control.listener;
                    if (listener != null) {
                        BrabeZaBaseControl control = ((RankDialogListener) listener).control;
                        String uid = user.uid;
                        TeamMuteMessage message = new TeamMuteMessage(control.sessionId, mute ? 1 : 2,
                                control.battleId, uid, new NoopResultCallback(control));
                        HttpManager.getInstance().sendMessage(message);
                    }
                }
            }
        });
    }


    @Override public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Loads the avatar and hides the follow icon on every bind, then looks up friend info only for
     * members other than the current user. The icon becomes visible only when account info exists
     * and ship is not 1. Diamonds are set for every member.
     */
    public void setDataInfo(BrabeZaInfoData.TeamUserInfo user) {
        BrabeZaInfoData.TeamUserInfo userInfo2 = user;
        this.userData = userInfo2;
        this.headImage.loadImageWithCallback(userInfo2.avatar, R.drawable.default_group_avatar_rect, null);
        this.followImage.setVisibility(View.GONE);
        String selfUid = AccountManager.INSTANCE.getUserId();
        String uid = userInfo2.uid;
        if (!uid.equalsIgnoreCase(selfUid)) {
            AnchorFriendLoader anchorFriendLoader = new AnchorFriendLoader();
            AnchorFriendLoader.LoadCallback cb = new AnchorFriendLoader.LoadCallback() {

                @Override public void onSuccess(Object friend) {
                    AnchorFriend anchorFriend = (AnchorFriend)friend;
                    if (anchorFriend.accountInfo != null) {
                        boolean isFollow = false;
                        if (anchorFriend.ship == 1) {
                            isFollow = true;
                        }
                        followImage.setVisibility(isFollow ? GONE : VISIBLE);
                    }
                }

                @Override public void onFailure() {}
            };
            // The lookup is asynchronous; until its success callback runs, the follow icon stays
            // hidden, and a failure leaves it hidden.
            anchorFriendLoader.loadFriend(uid, cb, 1);
        }
        this.setDiamonds(userInfo2.diamonds);
    }

    public void setDiamonds(int diamonds) {
        // Writes the count to the gold text with an empty prefix through LetterViewUtils.
        LetterViewUtils.setTextWithPrefix(diamonds, "", this.goldText);
    }

    /**
     * Lets the owner block mute taps, for example while a mute request is in flight; the click
     * handler itself does not disable the view.
     */
    public void setMuteClickEnable(boolean enable) {
        if (muteImage != null) {
            muteImage.setEnabled(enable);
        }
    }

    /**
     * Stores the state that the next mute click inverts, then switches between the mute and unmute
     * drawables.
     */
    public void setMuteRes(boolean mute) {
        this.muted = mute;
        if (muteImage != null) {
            muteImage.setImageResource(mute ? R.drawable.team_pk_mute : R.drawable.team_pk_unmute);
        }
    }

    /**
     * Hides the mute toggle with GONE rather than INVISIBLE, so it takes no space in the layout.
     */
    public void setMuteVis(boolean visible) {
        if (muteImage != null) {
            muteImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Must be called before clicks can reach the control; the handlers cast this callback to
     * TeamPKUIControl.UserInfoClickCallback.
     */
    public void setBrabeZaUserInfoOnClickCallBack(BrabeZaUserInfoClickCallback callback) {
        this.clickCallback = callback;
    }

    public BrabeZaUserInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadingLayout = null;
        muted = false;
        initViews(context);
    }

    /**
     * Declares no methods; the click handlers cast it to TeamPKUIControl.UserInfoClickCallback to
     * reach its control.
     */
    public interface BrabeZaUserInfoClickCallback {
    }

}
