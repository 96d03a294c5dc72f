/*
 * Runnable that calls ScreenshotManager.scheduleNotify() again for the same path, so a delayed
 * retry can be posted on the I/O handler.
 */
package app.chat.media;

public class ScreenshotSaveTask implements Runnable {
    public final ScreenshotManager manager;
    public final String path;

    public ScreenshotSaveTask(ScreenshotManager manager, String path) {
        this.manager = manager;
        this.path = path;
    }

    @Override
    public void run() {
        ScreenshotManager.scheduleNotify(manager, path);
    }
}
