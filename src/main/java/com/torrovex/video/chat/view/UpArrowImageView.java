/*
 * ImageView that draws its bitmap as if it rises from the bottom. The constructor keeps the
 * drawable when it is a BitmapDrawable, and before the first draw it sets the layout size to the
 * bitmap's pixel size. startRevealAnimation adds 10 pixels to revealOffset per posted step and
 * redraws. onDraw paints only the bottom revealOffset rows until the offset reaches the view
 * height, then paints the whole bitmap.
 */
package com.torrovex.video.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class UpArrowImageView extends ImageView {

    public BitmapDrawable arrowDrawable = null;

    public Handler scrollHandler = new Handler();
    /**
     * Rows shown, counted from the bottom. At 0 the draw rectangle is empty, so nothing appears
     * before the reveal starts.
     */
    public int revealOffset = 0;

    public UpArrowImageView(Context context) {
        super(context);
    }

    public UpArrowImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpArrowImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Drawable drawable = getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            arrowDrawable = (BitmapDrawable)drawable;
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removes itself so the size is set only once. Returning false cancels the
                    // current draw pass.
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    layoutParams.width = arrowDrawable.getBitmap().getWidth();
                    layoutParams.height = arrowDrawable.getBitmap().getHeight();
                    return false;
                }
            });
        }
    }

    public void startRevealAnimation() {
        // Each run posts itself again 3 ms later while the offset is below the height, so a
        // 100-pixel view takes 10 steps. Calling this twice queues two runners, each adding 10.
        scrollHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                revealOffset += 10;
                invalidate();
                if (revealOffset < getHeight()) {
                    scrollHandler.postDelayed(this, 3);
                }
            }
        }, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (revealOffset < getHeight()) { //revealing drawable from the bottom
            // The same rectangle serves as source and destination, so pixels map one to one with
            // no scaling. With height 100 and offset 30, rows 70 to 100 are drawn.
            Rect drawableBound = new Rect(0, Math.max(0, getHeight()-revealOffset),
                        getWidth(), getHeight());
            canvas.drawBitmap(arrowDrawable.getBitmap(), drawableBound, drawableBound, arrowDrawable.getPaint());
        } else {
            // Once the offset reaches the height, the full bitmap is drawn on every frame.
            Rect drawableBound = new Rect(0,0, getWidth(), getHeight());
            canvas.drawBitmap(arrowDrawable.getBitmap(), drawableBound, drawableBound, arrowDrawable.getPaint());
        }
    }
}
