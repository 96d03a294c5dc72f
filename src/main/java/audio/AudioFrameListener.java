package audio;

/**
 * Receives the frames that the audio capture reads; the capture hands each frame to its
 * listener's encoder.
 */
public interface AudioFrameListener {
}
