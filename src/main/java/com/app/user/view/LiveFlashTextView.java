/*
 * Draws a sliding highlight behind a TextView's text. While flashing is on and the window is
 * visible, onDraw blends a mask bitmap and a moving flash bitmap in an offscreen layer, then lets
 * TextView draw the text on top. Each such draw advances the flash and schedules the next draw 20
 * ms later. The paint is static and shared by every instance.
 */
package com.app.user.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.app.common.resource.LMBitmapHelper;
import com.app.livesdk.R;

import app.resources.ResourceProvider;

public class LiveFlashTextView extends TextView {

	public static Paint paint;
	public Matrix flashMatrix;
	public Bitmap flashBitmap, maskBitmap;

	/**
	 * Steps within one sweep, 0 to 60; at 60 the next draw resets it and moves the flash back.
	 */
	public int animFrame;
	public boolean flashed = true;
	/**
	 * False until onWindowVisibilityChanged reports VISIBLE, so nothing animates before the window
	 * is shown.
	 */
	public boolean windowVisible;
	
	public LiveFlashTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public LiveFlashTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		if (paint == null)
			paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		
		flashMatrix = new Matrix();
		flashMatrix.postTranslate(-250, 0);	// 初始时需要出屏
		flashBitmap = ((BitmapDrawable)ResourceProvider.getInstance().getDrawable(R.drawable.video_live_tag_anim)).getBitmap();
		maskBitmap = ((BitmapDrawable)ResourceProvider.getInstance().getDrawable(R.drawable.video_live_tag_mask)).getBitmap();
	}
	
	/**
	 * Scales by target size over source size, e.g. 100x40 to 200x40 gives factors 2 and 1, and
	 * passes this to LMBitmapHelper.resizeBitmap; a source with a side of zero or less is returned
	 * as is.
	 */
	public final Bitmap scaleBitmap(Bitmap bm, int dstWidth, int dstHeight) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		// create a matrix for the manipulation
		Matrix matrix = new Matrix();
		// resize the Bitmap
		matrix.postScale(((float)dstWidth) / width, ((float)dstHeight) / height);
		// recreate the new Bitmap
		if (width <= 0 || height <= 0)
			return bm;
		return LMBitmapHelper.resizeBitmap(bm, width, height, matrix, true);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		if (flashed && windowVisible) {
			int newCount = canvas.saveLayer(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint, Canvas.ALL_SAVE_FLAG);
			
			Xfermode xfermode = paint.getXfermode();
			// Each frame moves the flash 6 px right; after 60 frames (from -250 to 110) one frame
			// jumps back 360 px to -250, so a sweep takes 61 draws.
			if (animFrame < 60) {
				flashMatrix.postTranslate(6, 0);
				animFrame++;
			}
			else {
				animFrame = 0;
				flashMatrix.postTranslate(-360, 0);
			}
			canvas.drawBitmap(maskBitmap, 0, 0, paint);
			// SRC_ATOP keeps the flash only where the mask already drew pixels in this layer.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
			canvas.drawBitmap(flashBitmap, flashMatrix, paint);
			paint.setXfermode(xfermode);
			canvas.restoreToCount(newCount);
			// Once flashed or windowVisible turns false no redraw is scheduled, and setFlashed
			// does not request one.
			postInvalidateDelayed(20);
		}
		
		super.onDraw(canvas);
	}
	
	public void setFlashed(boolean flashed) {
		this.flashed = flashed;
	}
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The current mask, possibly an already scaled copy, is rescaled; a zero side keeps the
		// old mask.
		if ((w != 0) && (h != 0))
			maskBitmap = scaleBitmap(maskBitmap, w, h);
	}

	public void setMask(Bitmap bm) {
		if ((getMeasuredWidth() != 0) && (getMeasuredHeight() != 0))
			this.maskBitmap = scaleBitmap(bm, getMeasuredWidth(), getMeasuredHeight());
		else
			this.maskBitmap = bm;
	}

	@Override
	public void onWindowVisibilityChanged(int visibility) {
		if (visibility == View.VISIBLE) {
			windowVisible = true;
		}
		else {
			windowVisible = false;
		}
		super.onWindowVisibilityChanged(visibility);
	};
}
