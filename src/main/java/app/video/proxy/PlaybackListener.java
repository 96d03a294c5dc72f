/*
 * Callbacks a player reports to: buffering progress, completion, errors with code and message,
 * readiness and size changes.
 */
package app.video.proxy;

public interface PlaybackListener {
    void onBufferingUpdate(long current, long total);

    void onCompletion();

    void onError(long code, String message);

    void onPrepared();

    void onSarChanged(int num, int den);

    void onVideoSizeChanged2(int width, int height);
}
