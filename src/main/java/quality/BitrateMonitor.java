package quality;

/**
 * Follows the push stream's bitrate: the recorder's bitrate change is written into bitrate and then
 * update() is called.
 */
public class BitrateMonitor {
    public int bitrate;

    public void update() {
    }
}
