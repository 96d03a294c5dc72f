/*
 * Callback passed to LMGLKitObjectHelper.setObjectTouchListener; it returns an int.
 */
package com.lorbenix.lmglkit;

public interface LMGLKitObjectTouchListener {

    int onLMGLKitObjectTouchEvent(String object_id, int events, float x, float y, boolean inside);

}
