/*
 * Callback interface that delivers a single integer result to its listener.
 */
package app.push;

public interface IntCallback {
    void onResult(int result);
}
