/*
 * Image view that draws bitmap drawables clipped to a rounded square of corner radius radius.
 * onDraw maps the drawable's bounds into view coordinates and picks a centred square inside them.
 * It paints that square into an offscreen layer, then draws the image over it with SRC_IN so only
 * the overlapping part remains. Other drawables, and views with zero width, are drawn unchanged.
 */
package com.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class RoundRectImageView extends LowMemImageView {

    public int            radius;
    public PorterDuffXfermode xfermode;
    public Drawable currentDrawable;
    public RectF imageBounds;

    public RoundRectImageView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs){
        if(attrs!=null){
            TypedArray array= context.obtainStyledAttributes(attrs,R.styleable.roundRectImageView);
            // Radius in pixels from XML, 0 when absent; views built in code keep 0.
            radius = array.getDimensionPixelSize(R.styleable.roundRectImageView_roundRadius,0);
            array.recycle();
        }
        if(xfermode==null){
            xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        currentDrawable = getDrawable();
        // The BitmapDrawable's own paint is needed so the transfer mode set below reaches the
        // base-class draw.
        if (currentDrawable != null && currentDrawable instanceof BitmapDrawable && getWidth()!=0) {
            Paint paint = ((BitmapDrawable) currentDrawable).getPaint();
            imageBounds=new RectF(currentDrawable.getBounds());
            // Passing the drawable bounds through the image matrix gives where the scaled image
            // lands in the view.
            getImageMatrix().mapRect(imageBounds);
            RectF rect=new RectF();

            // Example: mapped bounds of 300 x 200 at left 0, top 0 give min 200 and disF 50, so
            // the square is (50, 0, 250, 200).
            if(imageBounds.width()!=imageBounds.height()){
                float width=imageBounds.right-imageBounds.left;
                float height=imageBounds.bottom-imageBounds.top;
                float min=width>height?height:width;
                float disF=Math.abs(width-height)/2;
                if(width>height){
                    //宽对齐
                    rect.set(imageBounds.left+disF,imageBounds.top,imageBounds.left+disF+min,imageBounds.top+min);
                }else{
                    //高对齐
                    rect.set(imageBounds.left,imageBounds.top+disF,imageBounds.left+min,imageBounds.top+disF+min);
                }
            }else{
                // Here rect is the same object as imageBounds, so the padding offsets also move
                // the layer bounds used below.
                rect=imageBounds;
                rect.set(imageBounds.left + getPaddingStart(), imageBounds.top + getPaddingTop(),imageBounds.right + getPaddingEnd(), imageBounds.bottom + getPaddingBottom());
            }

            int saveCount = canvas.saveLayer(imageBounds, null, Canvas.ALL_SAVE_FLAG);
            paint.setAntiAlias(true);
            // Clears the layer to transparent before the mask is drawn.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(Color.BLACK);
            // Opaque black mask; with SRC_IN the image keeps pixels only inside this rounded
            // square, so its corners become transparent.
            canvas.drawRoundRect(rect, radius, radius, paint);
            Xfermode savedXfermode=paint.getXfermode();
            paint.setXfermode(xfermode);
            super.onDraw(canvas);
            // Restored so the drawable's paint does not keep SRC_IN for later draws.
            paint.setXfermode(savedXfermode);
            canvas.restoreToCount(saveCount);
        }else{
            super.onDraw(canvas);
        }
    }
    public void setUrl(String url){
        // Records the URL without starting a load.
        this.imageUrl = url;
    }
}
