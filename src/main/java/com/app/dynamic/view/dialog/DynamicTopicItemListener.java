/*
 * Connects the topic adapter's selection callback to the topic sheet dialog it was built with,
 * kept as a final reference.
 */
package com.app.dynamic.view.dialog;

import com.app.dynamic.view.adapter.DynamicTopicSearchAdapeter;

public class DynamicTopicItemListener implements DynamicTopicSearchAdapeter.TopicSelectListener {

    public final DynamicTopicSheetDialog dialog;

    public DynamicTopicItemListener(DynamicTopicSheetDialog searchDialog) {
        this.dialog = searchDialog;
    }
}
