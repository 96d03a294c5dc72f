/*
 * One-method callback that takes no arguments and returns nothing.
 */
package app.live.listener;

public interface FinishCallback {
    void onFinish();
}
