package app.checkin.ui;

/**
 * Work a check-in screen runs when its task countdown ends: the countdown listeners call tick once
 * the countdown is cancelled and the zero time is shown.
 */
public interface CallbackExecutor {
    void tick();
}
