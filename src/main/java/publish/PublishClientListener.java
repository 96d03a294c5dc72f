package publish;

import app.audio.VidInfoHolder;

/**
 * The upload client's listener for one publish: its end ends the publish, so the next one may start,
 * and is handed to the uploaded work (the publisher's VidInfoHolder): the uploaded video and cover
 * URLs on success, the failure otherwise.
 */
public class PublishClientListener {
    public final VideoPublisher publisher;
    public int errorCode;
    public String errorMessage;

    public PublishClientListener(VideoPublisher publisher) {
        this.publisher = publisher;
    }

    public void onFailure(int code, String message) {
        errorCode = code;
        errorMessage = message;
        publisher.publishing = false;
        if (publisher.listener instanceof VidInfoHolder) {
            ((VidInfoHolder) publisher.listener).info.markStageFailed(code, message);
        }
    }

    public void onSuccess(String videoUrl, String coverUrl) {
        publisher.publishing = false;
        if (publisher.listener instanceof VidInfoHolder) {
            ((VidInfoHolder) publisher.listener).info.markStageSucceeded(videoUrl, coverUrl);
        }
    }
}
