package testsupport;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.robolectric.RuntimeEnvironment;

import app.chat.media.ScreenshotManager;

/**
 * A screenshot as a room's screenshot watch finds it (the media store's query does not run here): a phone-sized
 * picture saved in the app's files, handed to the room's ScreenshotManager, which reads it and tells its listener.
 */
public final class Screenshots {
    private Screenshots() {
    }

    public static void take(ScreenshotManager watch) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Screenshot_" + System.nanoTime() + ".png");
        ImageIO.write(new BufferedImage(720, 1280, BufferedImage.TYPE_INT_RGB), "png", file);
        ScreenshotManager.scheduleNotify(watch, file.getPath());
    }
}
