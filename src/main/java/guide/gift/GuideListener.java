package guide.gift;

/**
 * Callbacks for each step and state of the guide flow.
 */
public interface GuideListener {
    void onStepShown(int step);

    void onStepHidden(int step);

    void onEnabledChanged(boolean enabled);

    void onReset();

    void onStepResult(int step, boolean trigger);

    void onProgress(int progress);

    void onComplete();

    void onError(int error);

    void onCancel();

    // ---- Stages of the new-user send-gift guide that GuideManager dispatches; an observer takes the
    // ones it needs, the rest do nothing.

    /** The first stage (point at the gift button) starts; the argument is the guide's position. */
    default void onFirstStageGuideStart(int position) {
    }

    /** The first stage's animation starts; animate tells whether it plays animated. */
    default void onFirstStageGuideAnimationStart(int position, boolean animate) {
    }

    default void onFirstStageGuideAnimationEnd(int position) {
    }

    /** The second stage (point at the gift to send) starts. */
    default void onSecondStageGuideStart(int position) {
    }

    default void onSecondStageGuideAnimationStart(boolean animate) {
    }

    default void onSecondStageGuideAnimationEnd() {
    }

    /** The send-gift guide ends with the given result code. */
    default void onNewUserSendGiftGuideEnd(int result) {
    }

    /** The first-recharge offer that follows the guide opens. */
    default void onNewUserFirstChargeStart() {
    }

    default void onNewUserFirstChargeEnd() {
    }
}
