package com.app.apollo.ext.ui.liveroom.presenter;

import com.live.immsgmodel.ApolloTaskMsgContent;

/**
 * What a task message in the live room's chat list runs when it is tapped (TaskCallClickListener
 * calls it on the message's call).
 */
public interface TaskMessageClickCallback extends ApolloTaskMsgContent.ApolloTaskCall {

    void onMessageClick();
}
