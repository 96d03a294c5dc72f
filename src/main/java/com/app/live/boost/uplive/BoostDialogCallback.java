/*
 * Holds the beam boost manager and a consumer for a SimpleDialog2 callback; the constructor only
 * stores both final fields.
 */
package com.app.live.boost.uplive;

import androidx.core.util.Consumer;

public class BoostDialogCallback extends SimpleDialog2.Callback2 {

    public final UpLiveBeamBoostManager manager;
    public final Consumer callback;

    public BoostDialogCallback(UpLiveBeamBoostManager manager, Consumer consumer) {
        this.manager = manager;
        this.callback = consumer;
    }

}
