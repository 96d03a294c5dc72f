/*
 * Click listener that TopicFlowController puts on each topic item's status icon; it keeps the
 * item's list index and passes the clicked view and that index to the controller's flowView.
 */
package com.app.user.topic.controller;

import android.view.View;

import com.app.user.topic.view.TopicFlowView;

import listener.TopicFlowObserver;

class TopicFlowController$1 implements View.OnClickListener {
    public final TopicFlowController controller;
    public final int position;

    public TopicFlowController$1(TopicFlowController controller, int position) {
        this.controller = controller;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // flowView is read when the click happens, so a view set or cleared after rendering still
        // applies.
        TopicFlowObserver handler = controller.flowView;
        if (handler != null) {
            int i = position;
            ((TopicFlowView) handler).onItemChildClick(view, i);
        }
    }
}
