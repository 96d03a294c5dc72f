/*
 * Single no-argument callback signalling that an operation succeeded.
 */
package app.config3;

public interface SuccessCallback {
    void onSuccess();
}
