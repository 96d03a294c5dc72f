package com.aldazo.vision.core.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Vector;

/**
 * Debug text drawn over the camera preview: white letters with a black outline, so they stay
 * readable on any picture.
 */
public class BorderedText {
    public final Paint textPaint;
    public final Paint outlinePaint;
    private final float textSize;

    public BorderedText(float textSize) {
        this.textSize = textSize;

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(false);
        textPaint.setAlpha(255);

        outlinePaint = new Paint();
        outlinePaint.setTextSize(textSize);
        outlinePaint.setColor(Color.BLACK);
        outlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        outlinePaint.setStrokeWidth(textSize / 8);
        outlinePaint.setAntiAlias(false);
        outlinePaint.setAlpha(255);
    }

    /** Draws one line: the outline first, the letters over it. */
    private void drawText(Canvas canvas, float posX, float posY, String text) {
        canvas.drawText(text, posX, posY, outlinePaint);
        canvas.drawText(text, posX, posY, textPaint);
    }

    /** Draws the lines upwards from posY, so the last line sits on posY. */
    public void drawLines(Canvas canvas, float posX, float posY, Vector<String> lines) {
        int lineNum = 0;
        for (String line : lines) {
            drawText(canvas, posX, posY - textSize * (lines.size() - lineNum - 1), line);
            ++lineNum;
        }
    }
}
