package crop;

/**
 * Whether a picked photo comes back compressed in a second step. With it off, the first compressed
 * result is the one the page uploads.
 */
public class CropSupport {
    public static boolean isCompressSupported() {
        return false;
    }
}
