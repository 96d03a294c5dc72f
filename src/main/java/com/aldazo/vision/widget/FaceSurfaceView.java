/*
 * Draws face landmarks and a surrounding box on a transparent surface stacked above other views.
 * setResults scales each result by the shared Config.scale, then locks the surface canvas, clears
 * it and draws every face through drawFace. drawFace colours 106 landmark points by index range
 * and outlines their extent. Paints are built once by initPaints, which every constructor reaches
 * through initView.
 */
package com.aldazo.vision.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.aldazo.vision.core.Config;
import com.aldazo.vision.core.FaceResult;

import java.util.List;

public class FaceSurfaceView extends SurfaceView {
    public FaceSurfaceView(Context context) {
        super(context);
        initView();
    }
    public FaceSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FaceSurfaceView(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        initView();
    }
    /**
     * Putting the surface on top with a translucent format lets views beneath it show through the
     * cleared areas.
     */
    public final void initView() {
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        initPaints();
    }
    // 特征画笔
    public Paint contourPaint = null;
    public Paint browPaint = null;
    public Paint noseBridgePaint = null;
    public Paint innerMouthPaint = null;
    public Paint mouthPaint = null;
    /**
     * Each paint is created only while its field is null, so a second call keeps the existing
     * paints. All of them use stroke style with a 5 pixel width.
     */
    public void initPaints() {
        if (contourPaint == null) {
            contourPaint = new Paint();
            contourPaint.setColor(Color.GREEN);
            contourPaint.setStrokeWidth(5f);
            contourPaint.setStyle(Paint.Style.STROKE);
        }
        if (browPaint == null) {
            browPaint = new Paint();
            browPaint.setColor(Color.RED);
            browPaint.setStrokeWidth(5f);
            browPaint.setStyle(Paint.Style.STROKE);
            browPaint.setTextSize(50);
        }
        if (noseBridgePaint == null) {
            noseBridgePaint = new Paint();
            noseBridgePaint.setColor(Color.YELLOW);
            noseBridgePaint.setStrokeWidth(5f);
            noseBridgePaint.setStyle(Paint.Style.STROKE);
            noseBridgePaint.setTextSize(50);
        }
        if (innerMouthPaint == null) {
            innerMouthPaint = new Paint();
            innerMouthPaint.setColor(Color.BLUE);
            innerMouthPaint.setStrokeWidth(5f);
            innerMouthPaint.setStyle(Paint.Style.STROKE);
            innerMouthPaint.setTextSize(50);
        }
        if (mouthPaint == null) {
            mouthPaint = new Paint();
            mouthPaint.setColor(Color.CYAN);
            mouthPaint.setStrokeWidth(5f);
            mouthPaint.setStyle(Paint.Style.STROKE);
            mouthPaint.setTextSize(80);
        }
    }

    /**
     * A null list leaves the surface untouched, while an empty list still clears it.
     */
    public void setResults(List<FaceResult> results){
        if(null!=results){
            Canvas c = getHolder().lockCanvas(null);
            if(c!=null) {
                c.drawColor(0, PorterDuff.Mode.CLEAR);
                for (FaceResult result : results) {
                    // scale box and landmarks from model input size to screen size
                    float scale = (float) Config.scale;
                    // The scaling changes the result objects in place, so passing the same objects
                    // in again multiplies their coordinates by the scale a second time.
                    result.left *= scale;
                    result.right *= scale;
                    result.top *= scale;
                    result.bottom *= scale;
                    // Only the first 212 entries, 106 x,y pairs, are scaled, so landmarks must
                    // hold at least that many floats.
                    for (int j = 0; j < 106 * 2; j++) {
                        result.landmarks[j] *= scale;
                    }
                    drawFace(c, result);
                }
                getHolder().unlockCanvasAndPost(c);
            }
            // This second pass clears and redraws the already scaled results without scaling them
            // again.
            c = getHolder().lockCanvas(null);
            if(c!=null) {
                c.drawColor(0, PorterDuff.Mode.CLEAR);
                for (FaceResult result : results) {
                    drawFace(c, result);
                }
                getHolder().unlockCanvasAndPost(c);
            }
        }

    }
    public final void drawFace(Canvas canvas, FaceResult modelResult) {
         // The box starts inverted, with left and top at the largest int value and right and
         // bottom at -1, so the first landmark sets all four edges.
         float left=(float)0x7fffffff, top=(float)0x7fffffff, right=(float)-1,bottom=(float)-1;
         for (int i=0; i < 106; i++) {
            float x = modelResult.landmarks[2 * i];
            float y = modelResult.landmarks[2 * i + 1];
            // Index ranges pick the paint: 0–32 use contourPaint, 33–42 and 64–71 browPaint, 43–51
            // and 80–83 noseBridgePaint, 52–63, 72–79, 104 and 105 mouthPaint, and 84–103
            // innerMouthPaint.
            if(i <= 32){
                canvas.drawPoint(x, y, contourPaint);
            }
            if (i >= 33 && i <= 42 || i >= 64 && i <= 71) {
                canvas.drawPoint(x, y, browPaint);
            }
            if (i >= 43 && i <= 51 || i >= 80 && i <= 83) {
                canvas.drawPoint(x, y, noseBridgePaint);
            }
            if (i >= 52 && i <= 63 || i == 104 || i == 105 || i>=72&&i<=79) {
                canvas.drawPoint(x, y, mouthPaint);
            }
            if (i >= 84 && i <= 103) {
                canvas.drawPoint(x, y, innerMouthPaint);
            }
            // bounding box of all landmarks
            left=left>x?x:left;
            top=top>y?y:top;
            right=right<x?x:right;
            bottom=bottom<y?y:bottom;
        }
         //删除下面这这一行可以去除人脸框
         canvas.drawRect(left,top,right,bottom,browPaint);
    }
}
