/*
 * Shows the official host's avatar, name and follow button in a live room, but only for WATCH_LIVE
 * and UP_LIVE rooms. initialize inflates a ViewStub and wires the clicks. A watcher's tap goes to
 * the host fragment's official-host handler, a broadcaster's tap opens their own profile, and the
 * follow button calls joinRoom. It then fills the views from the current account for UP_LIVE, or
 * from the room's video info for WATCH_LIVE. setVisible decides whether the bar shows, using the
 * host fragment's official-room and hidden flags. Throughout, the ChatView is cast to ChatFraBase.
 */
package com.torrovex.video.chat.presenter.officialhost;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import app.jsbridge.StatReporter;
import app.video.chat.HeadIconInfo;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.view.LMCommonImageView;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.presenter.common.LiveType;

import live.chat.ChatView;
import live.chat.PageLifecycleObserver;

public class LiveOfficialHostPresenter implements ILiveOfficialHostPresenter {

    /**
     * Stays null until initialize inflates the stub, and setVisible and setFollowVisible do
     * nothing while it is null.
     */
    public View hostInfoView;
    public LMCommonImageView followView;
    public ChatView host;
    public LMCommonImageView headImage;
    public TextView nameText;
    /**
     * Overwritten from the host in initialize; the click handler reads it when the tap happens,
     * not when the listener is created.
     */
    public LiveType liveType = LiveType.WATCH_LIVE;

    @Override
    public void setFollowVisible(boolean isVisibile) {
        if (followView != null) {
            followView.setVisibility(isVisibile?View.VISIBLE:View.GONE);
        }
    }
    @Override
    public boolean initialize(@NonNull View mRootView, ChatView chatView) {
        this.host = chatView;
        // This cast requires the ChatView to be a ChatFraBase, otherwise it throws
        // ClassCastException.
        liveType = ((ChatFraBase) chatView).getLiveType();
        if (liveType == LiveType.WATCH_LIVE || liveType == LiveType.UP_LIVE) {
            ViewStub viewStub = (ViewStub) mRootView.findViewById(R.id.official_host_info_layout);
            // If the stub is absent, every view stays null and later visibility calls become
            // no-ops.
            if (viewStub != null) {
                hostInfoView = viewStub.inflate();
                hostInfoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (host != null) {
                            if (liveType == LiveType.WATCH_LIVE) {
                                ((ChatFraBase) host).onOfficialHostClick();
                            } else if (liveType == LiveType.UP_LIVE) {
                                // A broadcaster tapping the bar opens their own profile, built
                                // from the current account's user id.
                                host.openUserInfo(HeadIconInfo.fromId(AccountManager2.INSTANCE.getUserId()));
                                StatReporter.reportActivity(1601);
                            }
                        }
                    }
                });
                headImage = (LMCommonImageView) hostInfoView.findViewById(R.id.img_host_head);
                nameText = (TextView) hostInfoView.findViewById(R.id.tv_host_name);
                // followView is dereferenced on the next line, so the layout must contain
                // iv_official_follow; the hasNull check below comes too late to guard it.
                followView = (LMCommonImageView) hostInfoView.findViewById(R.id.iv_official_follow);
                followView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (host != null) {
                            ((ChatFraBase) host).joinRoom();
                        }
                    }
                });
                // setVisible ANDs this with isOfficialRoom again and with the hidden flag, so the
                // bar shows only in an official room that has not hidden the host.
                setVisible(((ChatFraBase) this.host).isOfficialRoom());
                boolean hasNull = host == null || headImage == null
                        || followView == null || nameText == null;
                if (!hasNull) {
                    String verifiedImg = "";
                    // With no video info the verify icon becomes the empty string, which the
                    // isEmpty checks below treat as absent.
                    verifiedImg = ((ChatFraBase) host).videoInfo == null
                            ? "" : ((ChatFraBase) host).videoInfo.verifyIconUrl;
                    if (liveType == LiveType.UP_LIVE) {
                        followView.setVisibility(View.GONE);
                        headImage.displayImage(
                                AccountManager2.INSTANCE.getCurrentAccount().face, R.drawable.default_icon,null);
                        nameText.setText(AccountManager2.INSTANCE.getCurrentAccount().nickname);
                        // For a broadcaster, an empty room verify icon falls back to the account's
                        // worn badge; if both are empty, no verified image is set.
                        if (TextUtils.isEmpty(verifiedImg)) {
                            verifiedImg = AccountManager2.INSTANCE.getCurrentAccount().wornBadge;
                        }
                        if (!TextUtils.isEmpty(verifiedImg)) {
                            headImage.setVirefiedImg(verifiedImg);
                        }
                    } else if (liveType == LiveType.WATCH_LIVE) {
                        // For a watcher the follow button shows only while the host fragment
                        // reports not following.
                        followView.setVisibility(((ChatFraBase) host).isFollowed ? View.GONE : View.VISIBLE);
                        String hostName = ((ChatFraBase) host).videoInfo == null
                                ? null : ((ChatFraBase) host).videoInfo.userName;
                        String faceUrl = host.getHostFaceUrl();
                        // An empty face URL sets the default drawable directly instead of asking
                        // the image view to load a URL.
                        if (!TextUtils.isEmpty(faceUrl)) {
                            headImage.displayImage(faceUrl, R.drawable.default_icon,null);
                        } else {
                            headImage.setImageResource(R.drawable.default_icon);
                        }
                        if (!TextUtils.isEmpty(verifiedImg)) {
                            headImage.setVirefiedImg(verifiedImg);
                        }
                        // An empty name leaves whatever text the layout already holds.
                        if (!TextUtils.isEmpty(hostName)) {
                            nameText.setText(hostName);
                        }
                    }
                }
            }
            // The result is false whether or not this room type gets the bar.
            return false;
        }
        return false;
    }

    @Override
    public void setVisible(boolean isVisible) {
        if (hostInfoView != null) {
            // The bar shows only when all three hold. Example: with isVisible true in an official
            // room whose host is hidden, the result is GONE.
            hostInfoView.setVisibility((isVisible && ((ChatFraBase) host).isOfficialRoom() && !((ChatFraBase) host).isOfficialHostHidden()) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void release() {
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        // The interface binds this method to ON_DESTROY, and it passes this presenter to
        // PageLifecycleObserver.onDestroy.
        PageLifecycleObserver.onDestroy(this);
    }

    /** This presenter shows no layer over the room (no dialog or popup); there is nothing to close. */
    @Override
    public boolean hasLayer(boolean dismissIfShow) {
        return false;
    }
}
