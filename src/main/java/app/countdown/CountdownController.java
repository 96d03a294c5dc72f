/*
 * Holds one lazily created shared controller that carries the countdown timer and the listener
 * that tick callbacks update.
 */
package app.countdown;

import app.jsbridge.CountDownTimer2;

public class CountdownController {
    public static CountdownController instance;

    /** The shared controller, made on first use. */
    public static synchronized CountdownController getInstance() {
        if (instance == null) {
            instance = new CountdownController();
        }
        return instance;
    }

    public CountDownTimer2 timer;

    public CountdownListener listener;

    /**
     * Declares no methods; the tick handler casts any listener set here to the card binder type.
     */
    public interface CountdownListener {

    }
}
