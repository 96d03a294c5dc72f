package app.config2;

/**
 * A width and height in pixels, such as the screen size that images are scaled down to.
 */
public class ImageSize {
    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
