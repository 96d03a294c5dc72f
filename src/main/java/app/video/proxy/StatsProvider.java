/*
 * Read-only queries for a player's frame rate, track index, video size, state and timing.
 */
package app.video.proxy;

public interface StatsProvider {
    float getFrameRate();

    int getTrackIndex(String name);

    int getVideoWidth();

    int getVideoHeight();

    boolean isBuffering();

    boolean isPlaying();

    int getCurrentPosition();

    int getDuration();
}
