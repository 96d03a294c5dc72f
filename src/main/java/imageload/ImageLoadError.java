package imageload;

/**
 * Why an image load failed: the exception met and a failure type (1 for every failure the loaders
 * report so far). cause and throwable name the same exception.
 */
public class ImageLoadError {
    public final Throwable cause;
    public final Throwable throwable;
    public final int type;

    public ImageLoadError(Throwable cause, int type) {
        this.cause = cause;
        this.throwable = cause;
        this.type = type;
    }

    @Override
    public String toString() {
        return "ImageLoadError{type=" + type + ", cause=" + cause + "}";
    }
}
