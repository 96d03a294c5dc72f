/*
 * Runnable that, when run, stops the audio encoder of the given ScreenRecorder.
 */
package app.chat.media;

public class StopChatTask implements Runnable {
    public final ScreenRecorder target;

    public StopChatTask(ScreenRecorder target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.stopAudioEncoder();
    }
}
