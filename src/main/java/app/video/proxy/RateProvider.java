/*
 * Gives a playback rate for an integer id and a boolean flag.
 */
package app.video.proxy;

public interface RateProvider {
    float rateFor(int value, boolean enabled);
}
