package base.core.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

/**
 * The rounded-rectangle background of a small tag label (NoticeTagLayout's tags): filled with
 * fillColor, corners of cornerRadius px, and an outline of strokeWidth px in strokeColor when
 * strokeWidth is above 0.
 */
public class TagShape extends Shape {

    public final int strokeWidth;
    public final int strokeColor;
    public final int fillColor;
    public final int cornerRadius;
    private final RectF rect = new RectF();

    public TagShape(int strokeWidth, int strokeColor, int fillColor, int cornerRadius) {
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float inset = strokeWidth > 0 ? strokeWidth / 2f : 0f;
        rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        }
    }
}
