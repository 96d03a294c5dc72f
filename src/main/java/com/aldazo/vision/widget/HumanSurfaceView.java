/*
 * Registers itself as its own holder callback so that surface creation computes the shared
 * preview-to-screen scale. It also builds the paints for pose drawing: one per colour in
 * PoseResult.jointColors, plus a line paint and a white fill and black outline pair for text. Only
 * surfaceCreated does work, locking the canvas once just to read its size.
 */
package com.aldazo.vision.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.aldazo.vision.core.Config;
import com.aldazo.vision.core.result.PoseResult;

import java.util.ArrayList;

/**
 * Works out the preview-to-screen scale once the surface exists and stores it in
 * Config.scale for the other overlays to use.
 */
public class HumanSurfaceView extends SurfaceView implements  SurfaceHolder.Callback
{
    public ArrayList<Paint> jointPaints = new ArrayList<Paint>();


    public Paint textPaint = null;
    public Paint textStrokePaint = null;
    public SurfaceHolder holder = null;

    public HumanSurfaceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        holder = getHolder();
        holder.addCallback(this);

        setKeepScreenOn(true);

        //设置关节轮廓点
        for (int color : PoseResult.jointColors) {
            Paint jointPaint = new Paint();
            jointPaint.setColor(color);
            jointPaint.setStrokeWidth(20.0f);
            jointPaint.setStyle(Paint.Style.STROKE);
            jointPaint.setAntiAlias(true);
            jointPaint.setAlpha(122);
            jointPaint.setStyle(Paint.Style.FILL);


            jointPaints.add(jointPaint);
        }

        //设置关节连线
        linePaint = new Paint();
        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(3.0f);
        linePaint.setStyle(Paint.Style.STROKE);

        //文字内部填充－－白色
        textPaint = new Paint();
        textPaint.setTextSize(getTextSize());
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(false);
        textPaint.setAlpha(255);

        //文字外部描边－－黑色
        textStrokePaint = new Paint();
        textStrokePaint.setTextSize(getTextSize());
        textStrokePaint.setColor(Color.BLACK);
        textStrokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The outline is one eighth of the 40 pixel text size, so it is 5 pixels wide.
        textStrokePaint.setStrokeWidth(getTextSize() / 8);
        textStrokePaint.setAntiAlias(false);
        textStrokePaint.setAlpha(255);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Canvas canvas = holder.lockCanvas();
        int render_w = canvas.getWidth();
        int render_h = canvas.getHeight();

        // Example with a 1080x1920 canvas and a 640x480 preview: 1080/640 gives 1.6875, and
        // 1.6875*480 is 810, which fits within 1920, so that ratio stays. With a 600 pixel high
        // canvas it would not fit, and the ratio would become 600/480, which is 1.25.
        double ratio = 1.0 * render_w / Config.previewWidth;

        //利用宽边进行缩放
        if (ratio * Config.previewHeight > render_h)
        {
            //宽边缩放超出高度，按高边缩放
            ratio = 1.0 * render_h / Config.previewHeight;
        }
        Config.scale = ratio;
        this.holder.unlockCanvasAndPost(canvas);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    private int getTextSize()
    {
        return 40;
    }

    public Paint linePaint = null;
}
