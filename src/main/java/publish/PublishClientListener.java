package publish;

/**
 * The upload client's listener for one publish: a failure ends the publish, so the next one may start.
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
    }
}
