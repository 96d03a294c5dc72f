package base.app.game.surface;

import android.graphics.Bitmap;

import com.facebook.datasource.DataSource;
import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

/**
 * Receives a decoded image for a game sprite (the eat game's sender avatar) and puts a copy of the
 * bitmap into the first slot of the caller's holder; the pipeline's own bitmap is released once
 * this callback returns. On failure the slot stays empty and the sprite keeps its default avatar.
 */
public class BitmapSubscriber extends BaseBitmapDataSubscriber {
    public final Bitmap[] holder;

    public BitmapSubscriber(Bitmap[] holder) {
        this.holder = holder;
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        // A non-static image arrives as null and leaves the slot empty.
        if (bitmap != null) {
            holder[0] = bitmap.copy(bitmap.getConfig(), false);
        }
    }

    @Override
    public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
    }
}
