/*
 * Draws text, then paints a horizontal band over it with a bitmap shader, confined to the glyphs
 * by a SRC_ATOP blend. setTransX places the band from 0 to 1 across the view, and a value not
 * above zero hides it; the band image comes from setBitmapShader, directly or once
 * setFlashImageUrl has loaded one.
 */
package com.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.live.utils.CommonsSDK;
import com.app.live.utils.ImageUtils;

import imageload.ImageLoadError;
import app.callback.DensityUtil;

/**
 * 文字闪光
 */
@SuppressLint("AppCompatCustomView")
public class FlashTextView extends TextView {


    public Paint paint;
    public Rect clipRect;
    public float transX = -1;

    // flash Width
    public final int flashWidth = DensityUtil.dp2px(150.0F);


    public FlashTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        DensityUtil.dp2px(20.0F);
        initPaint();
    }

    public FlashTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DensityUtil.dp2px(20.0F);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        clipRect = new Rect();
        // A hardware layer gives the SRC_ATOP blend the view's own text pixels as its destination,
        // so the band only shows where glyphs were drawn.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }




    public final void setBitmapShader(Bitmap bitmap) {
        if(paint != null && bitmap != null && !bitmap.isRecycled()){
            // CLAMP stretches edge pixels beyond the bitmap, and because the shader is drawn in
            // the translated space the image travels with the band.
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(bitmapShader);
            postInvalidate();
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (transX > 0) {
            int save = canvas.save();
            try {
                // The band's left edge is width minus (1 - transX) times (width + flashWidth).
                // With width 300 px and flashWidth 450 px: near 0 the edge is -450, just left of
                // the text; at 0.5 it is -75; at 1 it is 300, just past the right edge.
                float translateX = (1 - transX) * (canvas.getWidth() + flashWidth);
                canvas.translate(canvas.getWidth() - translateX, 0);
                clipRect.set(0, 0, flashWidth, canvas.getHeight());
                canvas.drawRect(clipRect, paint);
            } finally {
                canvas.restoreToCount(save);
            }
        }
    }

    // transX for width
    public void setTransX(float transX) {
        this.transX = transX;
    }

    // 加载图片
    public void setFlashImageUrl(String url){
        CommonsSDK.loadImageSimple(url, new ImageUtils.BitmapCallback() {
            @Override
            public void onBitmapLoaded(String s, View view, Bitmap bitmap) {
                // setBitmapShader ignores a null or recycled bitmap, and a failed load below
                // leaves any earlier shader in place.
                setBitmapShader(bitmap);
            }

            @Override
            public void onBitmapFailed(String s, View view, ImageLoadError imageLoadError) {

            }
        });
    }
}
