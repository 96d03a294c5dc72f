package com.app.live.boost.uplive;

import androidx.core.util.Consumer;

/**
 * Keeps the input text and description passed to SimpleDialog1, together with the manager and the
 * consumer.
 */
public class BoostSimpleDialogCallback extends SimpleDialog1.Callback2 {

    public final UpLiveBeamBoostManager manager;
    public final String inputText;
    public final String text;
    public final Consumer callback;
    public BoostSimpleDialogCallback(UpLiveBeamBoostManager manager, String vid, String desc, Consumer consumer) {
        this.manager = manager;
        this.inputText = vid;
        this.text = desc;
        this.callback = consumer;
    }

}
