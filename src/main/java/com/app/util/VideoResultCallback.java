package com.app.util;

/**
 * Told the outcome of a video command of the live room: whether it succeeded, and its data.
 */
public interface VideoResultCallback {
    void onResult(boolean success, Object data);
}
