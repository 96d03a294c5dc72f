package com.app.letter.view.gallery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The frame of the letter picture gallery, which the pictures can be dragged and shrunk in;
 * resetScale brings it back to the given scale and its place.
 */
public class LetterGestureView extends RelativeLayout {

    /** Told of the gestures on the gallery. */
    public interface GestureListener {
    }

    /** Told while the gallery is swiped and scaled. */
    public interface ScaleListener {
    }

    private static final long RESET_DURATION = 200L;

    public GestureListener gestureListener;
    public ScaleListener swipeListener;

    public LetterGestureView(Context context) {
        super(context);
    }

    public LetterGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterGestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnGestureListener(GestureListener listener) {
        this.gestureListener = listener;
    }

    public void setOnSwipeListener(ScaleListener listener) {
        this.swipeListener = listener;
    }

    /** Animates the frame back to the given scale, unmoved. */
    public void resetScale(float scaleX, float scaleY) {
        animate().cancel();
        animate().scaleX(scaleX).scaleY(scaleY).translationX(0f).translationY(0f)
                .setDuration(RESET_DURATION).start();
    }
}
