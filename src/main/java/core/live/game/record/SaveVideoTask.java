package core.live.game.record;

import java.io.File;

/**
 * Run on the saver's handler when the game end dialog closes: a video the user chose to keep stays
 * on the device, any other recording is deleted.
 */
public class SaveVideoTask implements Runnable {
    public final VideoSaver saver;
    public final boolean saveToLocal;

    public SaveVideoTask(VideoSaver saver, boolean saveToLocal) {
        this.saver = saver;
        this.saveToLocal = saveToLocal;
    }

    @Override
    public void run() {
        if (saveToLocal || saver.videoPath == null) {
            return;
        }
        File file = new File(saver.videoPath);
        if (file.exists()) {
            file.delete();
        }
    }
}
