/*
 * Callback passed to LMGLKitObjectHelper.setObjectUpdateListener with position, size and rotation.
 */
package com.lorbenix.lmglkit;

public interface LMGLKitObjectUpdateListener {

    void onLMGLKitObjectUpdate(String object_id, float x, float y, float width, float height, float rotate);

}
