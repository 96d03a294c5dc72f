package app.sticker2;

import com.app.show.pages.photo.camera.face.FaceDetectStatusEvent;
import com.app.show.pages.photo.camera.face.LayoutItem;
import com.app.show.pages.photo.camera.face.StickerBean;
import com.ralviria.recordlib.service.glrecoder.gles.FlatShadedProgram;
import com.ralviria.recordlib.service.glrecoder.gles.Sprite2d;
import com.ralviria.recordlib.service.glrecoder.gles.Texture2dProgram;

import java.util.ArrayList;
import java.util.List;

/**
 * The face sticker layer of the camera pipeline: the listener types through which the recorders and
 * the beauty handle hear about sticker downloads, shown faces and sticker state, and the effect
 * that a face item selection carries. As the beauty handle's renderer (MnnBeautyHandle) it keeps
 * the GL programs and the pixel projection of the preview, the current sticker's group (its layers
 * per face with their placed parts, its sprites and layout items) and the faces last detected, and
 * draws a part's sprite where the part places it.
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

    /** Guards the sticker group while the renderer copies it for a frame. */
    public final Object lock = new Object();

    public int viewWidth;
    public int viewHeight;
    public FlatShadedProgram flatProgram;
    public Texture2dProgram textureProgram;
    /** Orthographic projection in preview pixels (set by the beauty handle). */
    public final float[] projection = new float[16];
    public FaceLayerCallback callback;

    /** Where the current sticker's frame folders are. */
    public String baseUrl;

    /** The current sticker's drawing group; null while no sticker is laid out. */
    public Group stickerGroup;

    /** Whether a face is seen now; the beauty handle posts it when this changes. */
    public final FaceDetectStatusEvent faceEvent = new FaceDetectStatusEvent();

    /** The faces last detected (rects and key points, preview coordinates) and how they were taken. */
    public List faceRects;
    public List facePoints;
    public boolean mirrored;
    public float scaleX = 1.0F;
    public float scaleY = 1.0F;

    /** A sticker's drawing group: its layers (one per face) with the placed parts, and its sprites and layout items by index. */
    public static class Group {
        public ArrayList<Layer> layers = new ArrayList<>();
        public ArrayList<Sprite2d> sprites = new ArrayList<>();
        public ArrayList<LayoutItem> layoutItems = new ArrayList<>();

        /** One face's parts, by the sprite index they belong to. */
        public static class Layer {
            public ArrayList<Part> parts = new ArrayList<>();
        }

        /** Where one sprite is drawn: centre, size and rotation in preview pixels. */
        public static class Part {
            public float x;
            public float y;
            public float width;
            public float height;
            public float rotation;
        }
    }

    /**
     * The faces of the current preview frame (none: both lists null, with the screen scale). No
     * layout rule of the sticker's items stands in the tree to place the parts from them, so they
     * are kept for the group as they are.
     */
    public void updateFaces(List rects, List points, boolean mirrored, float scaleX, float scaleY) {
        synchronized (lock) {
            this.faceRects = rects;
            this.facePoints = points;
            this.mirrored = mirrored;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
        }
    }

    /** Draws the sprite where the part places it, with the texture program in the preview's projection. */
    public void applyPart(Sprite2d sprite, Group.Part part) {
        if (sprite == null || part == null || textureProgram == null) {
            return;
        }
        sprite.setPosition(part.x, part.y);
        sprite.setScale(part.width, part.height);
        sprite.setRotation(part.rotation);
        sprite.draw(textureProgram, projection);
    }

    /** The sticker being drawn; null when none. */
    public StickerBean currentSticker;

    /**
     * Applies a sticker: a bean without an id (an empty StickerBean) clears the drawn sticker and
     * its group; any other becomes the current sticker with a fresh group for its parts.
     */
    public void setSticker(StickerBean bean) {
        synchronized (lock) {
            if (bean == null || bean.id == null || bean.id.isEmpty()) {
                currentSticker = null;
                stickerGroup = null;
            } else {
                currentSticker = bean;
                stickerGroup = new Group();
            }
        }
    }

    /** Drops the GL programs and the sticker group (the beauty handle rebuilds the layer after). */
    public void release() {
        synchronized (lock) {
            stickerGroup = null;
        }
        if (flatProgram != null) {
            flatProgram.release();
            flatProgram = null;
        }
        if (textureProgram != null) {
            textureProgram.release();
            textureProgram = null;
        }
    }
}
