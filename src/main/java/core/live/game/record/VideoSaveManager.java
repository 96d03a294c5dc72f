package core.live.game.record;

/**
 * Keeps the user's choice whether a recorded game video is saved to the device.
 */
public class VideoSaveManager {
    private static final VideoSaveManager INSTANCE = new VideoSaveManager();

    public boolean saveToLocal;

    public static VideoSaveManager getInstance() {
        return INSTANCE;
    }

    public void setSaveToLocal(boolean saveToLocal) {
        this.saveToLocal = saveToLocal;
    }
}
