/*
 * Runnable whose run stops the target ScreenRecorder's audio encoder.
 */
package app.chat.media;

public class StartChatTask implements Runnable {
    public final ScreenRecorder target;

    public StartChatTask(ScreenRecorder target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.stopAudioEncoder();
    }
}
