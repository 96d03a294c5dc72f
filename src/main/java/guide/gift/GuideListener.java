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
}
