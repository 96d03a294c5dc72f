package com.app.live.boost.uplive;

import androidx.core.util.Consumer;

/**
 * Keeps the vid and description passed to SimpleDialog1, together with the manager and the
 * consumer.
 */
public class BoostSimpleDialogCallback extends SimpleDialog1.Callback2 {

    public final UpLiveBeamBoostManager manager;
    public final String vid;
    public final String desc;
    public final Consumer consumer;
    public BoostSimpleDialogCallback(UpLiveBeamBoostManager manager, String vid, String desc, Consumer consumer) {
        this.manager = manager;
        this.vid = vid;
        this.desc = desc;
        this.consumer = consumer;
    }

}
