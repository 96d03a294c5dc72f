package norlalio;

import floatwindow.FloatingCallback;

/**
 * The floating player's magnet-view listener: carries the controller the tap on the floating
 * window reopens the room with, or closes.
 */
public class FloatingCallbackAdapter implements FloatingCallback {

    public final PkLiveController controller;

    public FloatingCallbackAdapter(PkLiveController controller) {
        this.controller = controller;
    }
}
