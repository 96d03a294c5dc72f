/*
 * Fills in the audio-room title: initialize inflates the title stub and keeps its subtitle
 * TextView, after which setTitle writes non-empty text into it; destroy, fired on lifecycle
 * ON_DESTROY, hands the presenter to PageLifecycleObserver.
 */
package com.torrovex.video.chat.presenter.audiobase;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.app.livesdk.R;

import live.chat.ChatView;
import live.chat.PageLifecycleObserver;

public class LiveAudioBasePresenter implements ILiveAudioBasePresenter {
    public TextView titleView;

    @Override
    public boolean initialize(@NonNull View view, ChatView fragment) {

        // The stub may be absent from this layout; then titleView stays null and setTitle does
        // nothing.
        ViewStub titleStub = view.findViewById(R.id.liveAudioTitle);
        if (titleStub != null) {
            View titleRoot = titleStub.inflate();
            titleView = titleRoot.findViewById(R.id.subtitle);
        }

        return false;
    }

    @Override
    public void setTitle(String title) {
        // Null or empty titles are ignored, so the last shown title stays on screen.
        if (titleView == null || TextUtils.isEmpty(title)) {
            return;
        }
        titleView.setText(title);
    }

    @Override
    public void release() {

    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        PageLifecycleObserver.onDestroy(this);
    }

    @Override
    public boolean hasLayer(boolean dismissIfShow) {
        return false;
    }
}
