package com.lorbenix.lmglkit;

/**
 * Callbacks for the animation set on an object through LMGLKitObjectHelper.setObjectAnim; each
 * call names the object and animation it reports on.
 */
public interface LMGLKitAnimListener {

    /**
     * 动画过程
     *
     * @param objectId object id
     * @param animName anim name
     * @param progress progress of anim
     * @param x        object's x position
     * @param y        object's y position
     * @param width    object's width
     * @param height   object's height
     */
    void onAnimProgress(String objectId, String animName, float progress, float x, float y, float width, float height);

    /**
     * 动画状态
     *
     * @param objectId object id
     * @param animName anim name
     * @param progress progress of anim
     * @param state    progress state
     */
    void onAnimStateChanged(String objectId, String animName, float progress, int state);

    /**
     * 动画错误
     *
     * @param objectId object id
     * @param animName anim name
     * @param progress progress of anim
     * @param type     error type
     * @param msg      error msg
     */
    void onAnimError(String objectId, String animName, float progress, int type, String msg);

}
