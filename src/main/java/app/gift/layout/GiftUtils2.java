package app.gift.layout;

/**
 * Device checks for video gift playback.
 */
public class GiftUtils2 {

    /**
     * Whether the device plays video gifts in high quality. No device list or config key for it
     * stands in the tree, so gifts play in normal quality.
     */
    public static boolean supportsHighQuality() {
        return false;
    }
}
