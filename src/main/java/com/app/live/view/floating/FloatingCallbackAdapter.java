package com.app.live.view.floating;

import floatwindow.FloatingCallback;
import norlalio.PkLiveController;

/**
 * Listener of the floating window: it only carries the controller, which the window's close and
 * tap handlers reach through it.
 */
public class FloatingCallbackAdapter implements FloatingCallback {

    public final PkLiveController controller;

    public FloatingCallbackAdapter(PkLiveController controller) {
        this.controller = controller;
    }
}
