package base.media.image.loader;

/**
 * A view that shows an image from a url, with a drawable resource while it loads or when it
 * fails.
 */
public interface ImageLoader {
    void loadImage(String url, int defaultResourceId);
}
