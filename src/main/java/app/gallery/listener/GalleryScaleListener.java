/*
 * Scale listener for LetterGestureView that keeps the LetterGalleryActivity given at construction
 * and overrides no callbacks itself.
 */
package app.gallery.listener;

import com.app.letter.view.gallery.LetterGalleryActivity;
import com.app.letter.view.gallery.view.LetterGestureView;

public class GalleryScaleListener implements LetterGestureView.ScaleListener {
    public final LetterGalleryActivity activity;

    public GalleryScaleListener(LetterGalleryActivity activity) {
        this.activity = activity;
    }
}
