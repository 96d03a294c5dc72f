package images;

import app.letter.chat.StatsReporter;

/**
 * Full URLs of the app's server-side images: the resource base URL (the one ServerFrescoImage loads
 * its images from) followed by the image's file name.
 */
public final class ImageUrlHelper {

    private ImageUrlHelper() {
    }

    public static String getImageUrl(String fileName) {
        return StatsReporter.getResourceBaseUrl() + (fileName == null ? "" : fileName);
    }
}
