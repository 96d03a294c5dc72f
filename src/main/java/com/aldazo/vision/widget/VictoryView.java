/*
 * Draws detection boxes for victory results in the same way as GestureView. setResults replaces
 * the stored list and posts an invalidate, and onDraw outlines each box by label after creating
 * the paints on first use. Unlike GestureView, it draws text only for the label equal to
 * VictoryResult.victoryLabel.
 */
package com.aldazo.vision.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.aldazo.vision.core.result.VictoryResult;

import java.util.ArrayList;
import java.util.List;

public class VictoryView extends View {
    public VictoryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VictoryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //绘制矩形框颜色
    public Paint greenPaint = null;
    public Paint redPaint = null;
    public Paint yellowPaint = null;
    //手势标签颜色
    public Paint labelPaint;
    /**
     * Each paint is created once, only while its field is null. greenPaint also serves as the flag
     * that onDraw checks.
     */
    public void initPaints() {
        if (greenPaint == null) {
            greenPaint = new Paint();
            greenPaint.setTextSize(22);
            greenPaint.setColor(Color.GREEN);
            greenPaint.setStrokeWidth(4f);
            greenPaint.setStyle(Paint.Style.STROKE);
        }
        if (redPaint == null) {
            redPaint = new Paint();
            redPaint.setColor(Color.RED);
            redPaint.setStrokeWidth(4f);
            redPaint.setTextSize(22);
            redPaint.setStyle(Paint.Style.STROKE);
        }
        if (yellowPaint == null) {
            yellowPaint = new Paint();
            yellowPaint.setColor(Color.YELLOW);
            yellowPaint.setStrokeWidth(4f);
            yellowPaint.setTextSize(22);
            yellowPaint.setStyle(Paint.Style.STROKE);
        }
        if (labelPaint == null) {
            labelPaint = new Paint();
            labelPaint.setColor(Color.YELLOW);
            labelPaint.setStrokeWidth(2f);
            labelPaint.setTextSize(80);
        }
    }


    public ArrayList<VictoryResult> results = new ArrayList<>();

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (greenPaint == null) {
            initPaints();
        }
        for (VictoryResult result : results) {
            //根据类别绘制检测框
            if (result.label == 100) {
                canvas.drawRect(result.left, result.top, result.right, result.bottom, greenPaint);
            } else if (result.label == 200) {
                canvas.drawRect(result.left, result.top, result.right, result.bottom, redPaint);
            } else {
                canvas.drawRect(result.left, result.top, result.right, result.bottom, yellowPaint);
                //绘制手势标签
                if (result.label == VictoryResult.victoryLabel) {
                    canvas.drawText(String.valueOf(VictoryResult.labels[result.label]), result.left, result.top, labelPaint);
                }
            }
        }
    }

    /**
     * A null list keeps the previous boxes. Otherwise the list is copied, so later additions or
     * removals in the caller's list do not change what is drawn, and postInvalidate schedules
     * onDraw on the UI thread.
     */
    public void setResults(List<VictoryResult> results) {
        if (null == results) {
            return;
        }
        this.results.clear();
        this.results.addAll(results);
        this.postInvalidate();
    }
}
