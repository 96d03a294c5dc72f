package lib.core.common.image;

/**
 * The answer to an ImageRequest2's load. What the card does with the loaded result is shown nowhere
 * in the tree, so it only keeps its request.
 */
public class ImageCallback {
    public final ImageRequest2 request;

    public ImageCallback(ImageRequest2 request) {
        this.request = request;
    }
}
