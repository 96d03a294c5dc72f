/*
 * Handles taps on task messages in the chat list, picking the content class by the type given at
 * construction. Type 0 treats the content as an anchor assistance task and hides its tips, while
 * any other type treats it as an Apollo task and forwards the tap to its click callback. A content
 * without a call object makes the tap do nothing.
 */
package com.torrovex.video.chat.msgcontent;

import android.view.View;

import com.app.apollo.ext.ui.liveroom.presenter.TaskMessageClickCallback;
import com.app.apollo.ext.ui.liveroom.presenter.TaskUpLivePresenter;
import com.app.apollo.ext.ui.liveroom.presenter.TaskWatchLivePresenter;
import com.live.immsgmodel.AnchorAssistanceTaskMsgContent;
import com.live.immsgmodel.ApolloTaskMsgContent;
import com.live.immsgmodel.BaseContent;

public final class TaskCallClickListener implements View.OnClickListener {
    public final int type;
    public final Object content;

    public TaskCallClickListener(BaseContent content, int type) {
        this.type = type;
        this.content = content;
    }

    @Override// android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (type) {
            case 0:
                AnchorAssistanceTaskMsgContent anchorAssistanceTaskMsgContent = (AnchorAssistanceTaskMsgContent) content;
                if (anchorAssistanceTaskMsgContent.getCall() != null) {
                    taskcall.FragmentCallback fragmentCallback = (taskcall.FragmentCallback) anchorAssistanceTaskMsgContent.getCall();
                    // A call of type 2 targets the live host's presenter. Every other type is
                    // assumed to target the watching presenter, and the cast fails if it does not.
                    switch (fragmentCallback.type) {
                        case 2:
                            TaskUpLivePresenter.hideAnchorAssistanceTips((TaskUpLivePresenter) fragmentCallback.target);
                            break;
                        default:
                            TaskWatchLivePresenter.hideAssistanceTips((TaskWatchLivePresenter) fragmentCallback.target);
                            break;
                    }
                }
                break;
            default:
                ApolloTaskMsgContent apolloTaskMsgContent = (ApolloTaskMsgContent) content;
                if (apolloTaskMsgContent.getCall() != null) {
                    ((TaskMessageClickCallback) apolloTaskMsgContent.getCall()).onMessageClick();
                    break;
                }
                break;
        }
    }
}
