/*
 * Runnable posted by ScreenshotManager that gives a screenshot path to the manager's listener,
 * read when it runs, so one cleared by unregister() gets nothing.
 */
package app.chat.media;

public class ScreenshotNotifyTask implements Runnable {
    public final ScreenshotManager manager;
    public final String path;

    public ScreenshotNotifyTask(ScreenshotManager manager, String path) {
        this.manager = manager;
        this.path = path;
    }

    @Override
    public void run() {
        ScreenshotManager.PathListener listener = manager.listener;
        if(listener != null) {
            listener.onPath(path);
        }
    }
}
