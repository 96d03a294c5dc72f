/*
 * Gives every abstract GuideListener callback an empty body and inherits the empty stage defaults.
 * It can be passed wherever a listener is required, and no event has any effect.
 */
package guide.gift;

public class NoOpGuideListener implements GuideListener {
    @Override
    public void onStepShown(int step) {

    }

    @Override
    public void onStepHidden(int step) {

    }

    @Override
    public void onEnabledChanged(boolean enabled) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onStepResult(int step, boolean trigger) {

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(int error) {

    }

    @Override
    public void onCancel() {

    }
}
