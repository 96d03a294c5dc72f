/*
 * Carries a playback outcome: the four ActionRequest codes, a success flag, and the frame and
 * layout values copied from the native player's error callback.
 */
package app.gift.anim2;

import action.ActionRequest;

public class GiftPlayResult extends ActionRequest {
    public boolean success = true;
    public float scale = 0.0f;
    public int frameCount = 0;
    public float offsetX = 0.0f;
    public float offsetY = 0.0f;
    public int anchorType = 0;
    public int logoType = 0;
    public boolean mirror = true;
    public boolean loop = true;
    public int frameIndex = 0;

    public GiftPlayResult(int i, int i2, int i3, int i4, boolean z) {
        super(i, i2, i3, i4);
        this.success = z;
    }
}
