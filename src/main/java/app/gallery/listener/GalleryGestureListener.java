/*
 * Gesture listener for LetterGestureView that keeps the LetterGalleryActivity given at
 * construction and overrides no callbacks of its own.
 */
package app.gallery.listener;

import com.app.letter.view.gallery.LetterGalleryActivity;
import com.app.letter.view.gallery.view.LetterGestureView;

public class GalleryGestureListener implements LetterGestureView.GestureListener {
    public final LetterGalleryActivity activity;

    public GalleryGestureListener(LetterGalleryActivity activity) {
        this.activity = activity;
    }
}
