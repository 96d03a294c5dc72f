package base.app.imageloader;

import com.app.imageloader.AsyncCircleImageView;

/**
 * Shows AsyncCircleImageView's default resource (no image for 0), posted when there is no URL to
 * load.
 */
public class DefaultResRunnable implements Runnable {
    public final AsyncCircleImageView view;
    public final int defaultDrawable;

    public DefaultResRunnable(AsyncCircleImageView view, int defaultDrawable) {
        this.view = view;
        this.defaultDrawable = defaultDrawable;
    }

    @Override
    public void run() {
        if (defaultDrawable != 0) {
            view.setImageResource(defaultDrawable);
        } else {
            view.setImageBitmap(null);
        }
    }
}
