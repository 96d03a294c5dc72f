package com.app.record.game.roundedimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that shows its image with rounded corners (or as an oval): every image set on it is
 * wrapped in a RoundedDrawable, kept in mDrawable.
 */
public class RoundedImageView extends AppCompatImageView {

    /** The drawable shown now: a RoundedDrawable unless the image could not be turned into one. */
    public Drawable mDrawable;
    public float cornerRadius;
    public boolean oval;

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        mDrawable = RoundedDrawable.fromDrawable(drawable);
        applyShape();
        super.setImageDrawable(mDrawable);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        mDrawable = RoundedDrawable.fromBitmap(bm);
        applyShape();
        super.setImageDrawable(mDrawable);
    }

    @Override
    public void setImageResource(int resId) {
        // Goes through setImageDrawable, so the resource is rounded as well.
        Drawable drawable = resId == 0 ? null : getContext().getResources().getDrawable(resId, getContext().getTheme());
        setImageDrawable(drawable);
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        applyShape();
        invalidate();
    }

    public final void applyShape() {
        if (mDrawable instanceof RoundedDrawable) {
            ((RoundedDrawable) mDrawable).cornerRadius = cornerRadius;
            ((RoundedDrawable) mDrawable).oval = oval;
            mDrawable.invalidateSelf();
        }
    }
}
