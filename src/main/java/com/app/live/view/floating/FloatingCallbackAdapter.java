package com.app.live.view.floating;

import floatwindow.FloatingCallback;
import norlalio.PkLiveController;

/**
 * The floating player window's listener: holds the controller that the magnet view and the
 * floating player view reach on a tap (reopen the room) or on close.
 */
public class FloatingCallbackAdapter implements FloatingCallback {
    public final PkLiveController controller;

    public FloatingCallbackAdapter(PkLiveController controller) {
        this.controller = controller;
    }
}
