package com.app.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of star images for the rating dialog. A click on a star sets the rating to that star's
 * position (first star = 1) through {@link ViewClickHandler} kind 1, which also tells the
 * {@link RatingListener}; setStar lights that many stars.
 */
public class CustomRatingBar extends LinearLayout {

    /** Star count of the bar. */
    public static final int STAR_COUNT = 5;

    /** Whether ratings snap to whole stars. */
    public boolean wholeStep = true;

    /** Told of each rating a star click makes. */
    public RatingListener ratingListener;

    /** The rating shown now, 0 to STAR_COUNT. */
    public float starCount;

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            star.setImageResource(android.R.drawable.btn_star_big_off);
            star.setOnClickListener(new ViewClickHandler(this, 1));
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnRatingChangeListener(RatingListener listener) {
        this.ratingListener = listener;
    }

    /** Lights the first {@code count} stars (rounded up to whole stars) and dims the rest. */
    public void setStar(float count) {
        if (count < 0) {
            count = 0;
        } else if (count > getChildCount()) {
            count = getChildCount();
        }
        this.starCount = count;
        int lit = (int) Math.ceil(count);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ImageView) {
                ((ImageView) getChildAt(i)).setImageResource(i < lit
                        ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
            }
        }
    }

    public float getStar() {
        return starCount;
    }

    public interface RatingListener {
        void updateRatingButton(float starCount);
    }
}
