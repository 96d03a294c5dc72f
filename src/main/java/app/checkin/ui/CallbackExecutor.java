package app.checkin.ui;

/**
 * Work the AR check-in dialog runs when its task countdown ends: TaskCountdownFinishListener calls
 * tick once the countdown is cancelled.
 */
public interface CallbackExecutor {
    void tick();
}
