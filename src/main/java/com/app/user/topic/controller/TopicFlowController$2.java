/*
 * Click listener that TopicFlowController puts on each topic item's name text; it keeps the item's
 * list index and passes the clicked view and that index to the controller's flowView.
 */
package com.app.user.topic.controller;

import android.view.View;

import com.app.user.topic.view.TopicFlowView;

import listener.TopicFlowObserver;

class TopicFlowController$2 implements View.OnClickListener {
    public final TopicFlowController controller;
    public final int position;

    public TopicFlowController$2(TopicFlowController controller, int position) {
        this.controller = controller;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // flowView is read when the click happens, so clicks before a view is attached do nothing.
        TopicFlowObserver handler = controller.flowView;
        if (handler != null) {
            int i = position;
            ((TopicFlowView) handler).onItemChildClick(view, i);
        }
    }
}
