package app.sticker2;

/**
 * The face sticker layer of the camera pipeline: the listener types through which the recorders and
 * the beauty handle hear about sticker downloads, shown faces and sticker state, and the effect
 * that a face item selection carries.
 */
public class FaceLayer {

    /** A face effect picked in the sticker panel. */
    public static class Effect {
    }

    /** Told when a face sticker is shown, with the sticker's url. */
    public interface FaceShowListener {
        default void onFaceShow(String url) {
        }
    }

    /** Sticker life cycle events of the layer; the renderer asks getLayerState before drawing. */
    public interface FaceLayerCallback extends FaceShowListener {
        void onStickerFinished(String stickerName);

        int getLayerState();

        void onStickerStateChanged(String stickerName, int state);

        /** A sticker's files finished downloading; id is its download url, loop as requested. */
        default void onDownloadSuccess(String id, int loop) {
        }

        default void onStickerSelected(String url) {
        }
    }
}
