/*
 * initialize stores the root view and host, creates a StateHolder whose listener points back here,
 * and wires the entry view to a MultiCallbackDispatcher bound to this presenter. attachPkManager
 * then gives that StateHolder to a PKAudienceController, so it must run after initialize or it
 * hands over null. preloadImages records the three image URLs and starts a load for every
 * non-empty URL it is given. destroy, bound to ON_DESTROY, passes this presenter to
 * PageLifecycleObserver.
 */
package com.torrovex.video.chat.presenter.nortalio.watchlive;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.app.game.pk.rendabex.ui.PKAudienceController;
import com.app.live.utils.ImageUtils;
import com.app.livesdk.R;
import com.torrovex.video.chat.presenter.nortalio.NortaLioEndDialog;
import com.torrovex.video.chat.view.NortaLioEntryView;

import java.util.List;

import app.dialog.bind.MultiCallbackDispatcher;

import live.chat.ChatView;
import live.chat.PageLifecycleObserver;

import app.model.StateHolder;

import app.pay.CommonUtils2;

public class WatchNortaLioPresenter implements IWatchNortaLioPresenter {

    public static final String QUALIFYING_PAGE_URL = CommonUtils2.appendPrefixAndString(new StringBuilder(), "/app/h2h-qualifying/dist/index.html#");

    public NortaLioEntryView entryView;
    public StateHolder pkManager;

    public ChatView host;

    public View rootView;

    public String leftImageUrl;
    public String rightImageUrl;
    public String backgroundUrl;

    public NortaLioEndDialog endDialog;

    public WatchNortaLioListener callback;

    @Override
    public void setCallback(WatchNortaLioListener listener) {
        callback = listener;
    }

    @Override
    public void release() {

    }

    @Override
    public void preloadImages(String leftImage, String rightImage, String background, List<String> icons) {
        leftImageUrl = leftImage;
        rightImageUrl = rightImage;
        backgroundUrl = background;

        if (!TextUtils.isEmpty(leftImageUrl)) {
            // The call passes -1 sizes and no callback, so nothing here uses the result; only the
            // load it starts matters.
            ImageUtils.loadBitmap(leftImageUrl, -1, -1, null);
        }

        if (!TextUtils.isEmpty(rightImageUrl)) {
            ImageUtils.loadBitmap(rightImageUrl, -1, -1, null);
        }

        if (!TextUtils.isEmpty(backgroundUrl)) {
            ImageUtils.loadBitmap(backgroundUrl, -1, -1, null);
        }

        // icons must not be null, or the loop throws; empty entries are skipped.
        for (String url : icons) {
            if (!TextUtils.isEmpty(url)) {
                ImageUtils.loadBitmap(url, -1, -1, null);
            }
        }
    }

    @Override
    public boolean initialize(@NonNull View rootView, ChatView host) {
        this.rootView = rootView;
        this.host = host;
        // Each initialize makes a fresh StateHolder, and one already given out through
        // attachPkManager stays with that controller.
        pkManager = new StateHolder();
        pkManager.listener = new RendaBexListener(this);

        // The layout must contain this id, since the result is used without a null check.
        entryView = rootView.findViewById(R.id.lm_frg_view_pk_card_entry);
        entryView.setListener(new MultiCallbackDispatcher(this, 26));
        return true;
    }

    /** The PK card entry is no layer over the room; nothing to close. */
    @Override
    public boolean hasLayer(boolean dismissIfShow) {
        return false;
    }

    @Override
    public void attachPkManager(PKAudienceController host) {
        // A null controller is ignored.
        if (host != null) {
            host.pkRankState = pkManager;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    @Override
    public void destroy() {
        PageLifecycleObserver.onDestroy(this);
    }
}
