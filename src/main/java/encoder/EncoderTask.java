/*
 * Runs one codec lifecycle step for an AudioEncoder on whichever thread executes it; AudioEncoder
 * posts it to its encoder thread from stop, and from start before API 23.
 */
package encoder;

import app.config3.AppConfig;

// Action 0 stops and releases the encoder's codec; any other action starts it.
public final class EncoderTask implements Runnable {

    public final int action;
    public final AudioEncoder encoder;

    public EncoderTask(AudioEncoder encoder, int action) {
        this.action = action;
        this.encoder = encoder;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                if (encoder.codec != null) {
                    encoder.codec.stop();
                    encoder.codec.release();
                    // Once the field is cleared, a repeated stop skips the codec calls and a later
                    // start does nothing.
                    encoder.codec = null;
                }
                AppConfig.log("OxenHardwareAudioEncoder stop - end");
                break;
            default:
                if (encoder.codec != null) {
                    encoder.codec.start();
                }
                break;
        }
    }
}
