package crop;

/**
 * Whether the cover pick takes its photo from the camera. The pick starts the gallery, so it does
 * not; a cropped photo then goes straight to the cover.
 */
public class CropMode {
    public static boolean useCamera() {
        return false;
    }
}
