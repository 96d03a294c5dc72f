/*
 * Supplies the live-room task presenters and a legion report listener to code that holds a
 * LivePresenterFactory. Each presenter method builds a new presenter and calls its initialize with
 * the given toast container and chat view before returning it, so the caller gets a presenter
 * already bound to both views. The listener turns legion share and chat-speak callbacks into enter
 * events for the matching legion scene.
 */
package com.app.apollo.ext;

import android.view.View;

import com.app.apollo.LMEventReportManager;
import com.app.apollo.ext.ui.liveroom.presenter.TaskUpLivePresenter;
import com.app.apollo.ext.ui.liveroom.presenter.TaskWatchLivePresenter;
import com.app.livesdk.ITaskUpLivePresenter;
import com.app.livesdk.ITaskWatchLivePresenter;
import app.legion.report.LegionReportListener;
import app.config3.LivePresenterFactory;
import live.chat.ChatView;

public class LiveMeTaskImpl implements LivePresenterFactory {

    @Override
    public LegionReportListener getReportPresenter() {
        // A new listener is made on every call; it holds no state, so any instance behaves the
        // same as any other.
        return new LegionReportListener() {

            @Override
            public void reportLegionShare() {
                // The scene and event strings equal Report.SCENE_LEGION_SHARE and
                // Report.EVENT_ENTER, and the chat-speak call below uses SCENE_LEGION_CHAT_SPEAK.
                LMEventReportManager.report("scene_legion_share", "event_enter");
            }

            @Override
            public void reportLegionChatSpeak() {
                LMEventReportManager.report("scene_legion_chat_speak", "event_enter");
            }
        };
    }

    @Override
    public ITaskUpLivePresenter initializeUpLivePresenter(View toastContainer, ChatView chatView) {
        TaskUpLivePresenter upLivePresenter = new TaskUpLivePresenter();
        upLivePresenter.initialize(toastContainer, chatView);
        return upLivePresenter;
    }


    @Override
    public ITaskWatchLivePresenter initializeWatchLivePresenter(View toastContainer, ChatView chatView) {
        TaskWatchLivePresenter presenter = new TaskWatchLivePresenter();
        presenter.initialize(toastContainer, chatView);
        return presenter;
    }
}
