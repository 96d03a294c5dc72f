package imagepick;

/**
 * Options of one image pick. A pick that sets nothing special takes the shared default.
 */
public class ImagePickConfig {
    private static final ImagePickConfig DEFAULT = new ImagePickConfig();

    public static ImagePickConfig getDefault() {
        return DEFAULT;
    }
}
