/*
 * Controls the audience-count badge in a live room and opens the audience dialog when the badge is
 * tapped. initialize decides from the live type whether the badge is enabled and starts it hidden.
 * updateAudienceCount then shows it once the count passes 3 and picks a VIP or normal icon. A tap
 * shows the audience dialog, choosing per live type whether sending is allowed. Picking a user in
 * that dialog shows that user's head icon on the host. hasLayer reports whether that dialog is
 * open and can dismiss it.
 */
package com.torrovex.video.chat.presenter.audience;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import app.jsbridge.AppNavigator;
import app.jsbridge.StatReporter;

import app.config3.SharedHolder;

import app.audience.AudiencePresenterDismissListener;

import app.chat.media.DialogLock;

import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.dialog.AudienceBaseDialog;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.presenter.common.LiveType;
import com.torrovex.video.chat.recycler.HeadIcon;

import live.chat.ChatView;
import live.chat.PageLifecycleObserver;

public class LiveAudiencePresenter implements ILiveAudiencePresenter {

    /**
     * Set only for the six live types listed in initialize; when false, updateAudienceCount never
     * shows the badge.
     */
    public boolean enabled;
    public ChatView host;
    public LiveType liveType;
    public AudienceNumberView numberView;
    /**
     * Latest dialog opened by a tap; hasLayer checks it and dismisses it when asked.
     */
    public AudienceBaseDialog audienceDialog = null;

    /**
     * Returns false on every path. A missing badge view stops setup before the click listener is
     * set.
     */
    @Override
    public boolean initialize(@NonNull View rootView, @NonNull ChatView host) {
        this.host = host;
        liveType = ((ChatFraBase) host).getLiveType();
        if (this.host == null) return false;

        numberView = rootView.findViewById(R.id.live_audience);
        if (numberView == null) return false;

        // In both branches the badge starts GONE; only enabled differs, and updateAudienceCount
        // decides when to show it.
        if (liveType == LiveType.UP_LIVE || liveType == LiveType.WATCH_LIVE || liveType == LiveType.AUDIO_WATCH_LIVE
                || liveType == LiveType.AUDIO_UP_LIVE || liveType == LiveType.GOLD_GAME_LIVE_WATCH || liveType == LiveType.GOLD_GAME_LIVE_UPLIVE) {
            numberView.setVisibility(View.GONE);
            enabled = true;
            if (enabled) {
                if (AccountManager2.INSTANCE.getCurrentAccount().isAudienceEnabled()) {
                    StatReporter.reportActivity(5020);
                }
            }
        } else {
            enabled = false;
            numberView.setVisibility(View.GONE);
        }

        numberView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ignores taps once the host is gone or its activity is no longer alive.
                if (host == null || !host.isActivityAlive()) return;

                FragmentActivity activity = host.getActivity();
                FragmentManager fragmentManager = host.getFragmentManager();

                String tag = host.getRoomId();
                DialogLock chatMessageHelper = ((ChatFraBase) host).chatMessageHelper;
                // In UP_LIVE the dialog always opens with sending off. Every other type allows
                // sending unless the current account is muted.
                if (liveType == LiveType.UP_LIVE) {
                    //显示观众管理dialog
                    StatReporter.reportActivity(5021);
                    audienceDialog = ((AppNavigator) SharedHolder.getInstance().store).showAudienceDialog(activity, tag, chatMessageHelper
                            , dialogCallback, false, ((ChatFraBase) host).videoInfo
                    );
                    audienceDialog.show(fragmentManager, "LiveAudienceDialog");
                } else {
                    StatReporter.reportActivity(5021);
                    boolean enableSend = true;
                    if (AccountManager2.INSTANCE.getCurrentAccount().isAudienceMuted()) {
                        enableSend = false;
                    }

                    audienceDialog = ((AppNavigator) SharedHolder.getInstance().store).showAudienceDialog(activity, tag, chatMessageHelper
                            , dialogCallback, enableSend, ((ChatFraBase) host).videoInfo
                    );
                    audienceDialog.show(fragmentManager, "LiveAudienceDialog");
                }

                // The dismiss listener gets this presenter, so it is set each time a new dialog is
                // shown.
                if (audienceDialog != null) {
                    audienceDialog.setOnDismissListener(new AudiencePresenterDismissListener(LiveAudiencePresenter.this));
                }

            }
        });


        return false;
    }

    /**
     * Builds a HeadIcon from the chosen user and passes it to the host; nothing happens if host is
     * null.
     */
    public final AudienceBaseDialog.AudienceDialogCallback dialogCallback = new AudienceBaseDialog.AudienceDialogCallback() {
        @Override
        public void onSelected(String uid, String name, String displayUrl) {
            HeadIcon headIcon = new HeadIcon(uid, name, displayUrl, null, 2, 0);
            if (host == null) {
                return;
            }
            host.showHeadIcon(headIcon);
        }
    };

    @Override
    public void updateAudienceCount(int vipCount, int count) {
        if(!enabled) return;
        if (null == numberView) {
            return;
        }
        // The badge shows only above 3: a count of 3 hides it and 4 shows it.
        if (count > 3) {
            numberView.setVisibility(View.VISIBLE);
            // The placeholder is reset only when vipCount changes. A value of 1 selects the VIP
            // background and any other value selects the default. For example, a first call with
            // vipCount 0 leaves the icon as is, because iconType is already 0.
            if (numberView.iconType != vipCount) {
                if (vipCount == 1) {
                    numberView.numberIcon.setPlaceholder(R.drawable.icon_audience_vip_bg);
                } else {
                    numberView.numberIcon.setPlaceholder(R.drawable.icon_audience_bg);
                }
                numberView.iconType = vipCount;
            }
        } else {
            numberView.setVisibility(View.GONE);
        }
    }

    @Override
    public void release() {

    }

    /**
     * Cleanup is handed to PageLifecycleObserver.onDestroy with this presenter.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        PageLifecycleObserver.onDestroy(this);
    }

    /**
     * Returns true while the dialog is showing, even when flag is true and the dialog is dismissed
     * in this call.
     */
    @Override
    public boolean hasLayer(boolean flag) {
        if (audienceDialog != null && audienceDialog.isShow()) {
            if (flag) {
                audienceDialog.dismiss();
            }
            return true;
        }
        return false;
    }
}
