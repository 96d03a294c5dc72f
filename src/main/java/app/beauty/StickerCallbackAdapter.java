/*
 * Adapts sticker layer callbacks to the target's status listener. It reports true when a sticker
 * finishes, always gives layer state 0, and ignores state changes.
 */
package app.beauty;

import app.sticker2.FaceLayer;

public class StickerCallbackAdapter implements FaceLayer.FaceLayerCallback {
    public final MnnBeautyHandle target;

    public StickerCallbackAdapter(MnnBeautyHandle target) {
        this.target = target;
    }

    @Override
    public void onStickerFinished(String stickerName) {
        if (target.statusListener != null) {
            target.statusListener.onStateChanged(true);
        }
    }

    @Override
    public int getLayerState() {
        return 0;
    }

    @Override
    public void onStickerStateChanged(String s, int i) {
    }

}
