/*
 * A still bitmap shown as a drawable that never animates: the constructor fixes its intrinsic size
 * by scaling the bitmap to a display density, and draw stretches the bitmap over the whole bounds.
 * A BitmapState holds the bitmap, that density and the paint, and it is the constant state, so
 * every drawable built from it shares them. Alpha and colour-filter changes write to that shared
 * paint, after first swapping the shared default paint for a private copy.
 */
package app.image.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;

import app.drawable2.AnimatedDrawable;

/**
 * A still bitmap as a drawable the image pipeline can hand out next to animated ones: it fills its
 * bounds with the bitmap and never animates. The bitmap and its paint live in a BitmapState.
 */
public class GlideBitmapDrawable extends AnimatedDrawable {
    public final Rect destRect = new Rect();
    public final BitmapState state;
    public final int width;
    public final int height;
    /**
     * Set when the bounds change and cleared once draw has worked out destRect again, so destRect
     * is only recomputed after a resize.
     */
    public boolean applyGravity;
    public boolean mutated;

    public static class BitmapState extends ConstantState {
        /**
         * Shared by every state until mutatePaint replaces it, so one state's alpha or filter
         * cannot reach states still using the default.
         */
        public static final Paint DEFAULT_PAINT = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

        public final Bitmap bitmap;
        public int targetDensity = DisplayMetrics.DENSITY_DEFAULT;
        public Paint paint = DEFAULT_PAINT;

        public BitmapState(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /**
         * Takes the bitmap and density but not the paint, so the copy starts with the shared
         * default paint.
         */
        public BitmapState(BitmapState other) {
            this(other.bitmap);
            targetDensity = other.targetDensity;
        }

        /** The shared default paint is copied before it is changed. */
        public void mutatePaint() {
            if (paint == DEFAULT_PAINT) {
                paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            }
        }

        @Override
        public android.graphics.drawable.Drawable newDrawable() {
            return new GlideBitmapDrawable(null, this);
        }

        @Override
        public android.graphics.drawable.Drawable newDrawable(Resources res) {
            return new GlideBitmapDrawable(res, this);
        }

        @Override
        public int getChangingConfigurations() {
            return 0;
        }
    }

    public GlideBitmapDrawable(Resources res, BitmapState state) {
        this.state = state;
        // Uses the resources' screen density, or else the state's last density; 0 falls back to
        // 160, and the result is written back into the state. For example, a 100x100 bitmap whose
        // own density is 160 gets 200x200 intrinsic size at 320.
        int density = res != null ? res.getDisplayMetrics().densityDpi : state.targetDensity;
        if (density == 0) {
            density = DisplayMetrics.DENSITY_DEFAULT;
        }
        state.targetDensity = density;
        width = state.bitmap.getScaledWidth(density);
        height = state.bitmap.getScaledHeight(density);
    }

    public Bitmap getBitmap() {
        return state.bitmap;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        applyGravity = true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (applyGravity) {
            // FILL sizes destRect to the full bounds whatever the intrinsic size, so the bitmap is
            // stretched rather than centred.
            Gravity.apply(Gravity.FILL, width, height, getBounds(), destRect);
            applyGravity = false;
        }
        // A null source rectangle draws the whole bitmap.
        canvas.drawBitmap(state.bitmap, null, destRect, state.paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // An unchanged alpha skips both the paint copy and the redraw.
        if (state.paint.getAlpha() != alpha) {
            state.mutatePaint();
            state.paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        state.mutatePaint();
        state.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        Bitmap bm = state.bitmap;
        // Opaque only when the bitmap exists, has no alpha channel and the paint alpha is 255.
        return bm == null || bm.hasAlpha() || state.paint.getAlpha() < 255
                ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE;
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }

    @Override
    public android.graphics.drawable.Drawable mutate() {
        if (!mutated && super.mutate() == this) {
            mutated = true;
        }
        return this;
    }

    /** A still image has one frame. */
    @Override
    public void setFrame(int frame) {
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean isRunning() {
        return false;
    }
}
