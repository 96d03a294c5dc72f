/*
 * Draws a progress bar of fixed height, centred vertically in the view. It has a rounded
 * background track, a gradient fill whose right end is cut on a slant, and a highlight bitmap at
 * the tip of the fill. Colours and the starting progress come from XML attributes, falling back to
 * the values set in initDefaults. onSizeChanged lays out the track, computes the fill geometry
 * through getProgressConfig and prepares the highlight bitmap, while onDraw only reads those
 * fields. setProgress stores the clamped value and invalidates, so the fill's coordinates and
 * gradient stay as they were computed at the last size change.
 */
package com.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.app.common.resource.LMBitmapHelper;
import com.app.live.uicommon.R;

import app.callback.DensityUtil;

public class GradientProgressView extends View {
    public Paint bgPaint;
    public Paint progressPaint;
    public int bgColor;
    public int startColor;
    public int endColor;
    /**
     * A percentage when maxProgress is 100. setProgress clamps it only from above.
     */
    public int progress;
    public int maxProgress;
    public RectF bgRect;
    public RectF progressRect;
    public Path progressPath;
    // 在类的成员变量中定义渐变
    public LinearGradient gradient;
    public float cornerRadius;
    /**
     * Only the left corners are rounded, so a partial fill has a square right edge where the
     * slanted triangle joins it.
     */
    public float[] cornerRadii;
    // 进度条进度右侧点的坐标（左侧点为0）
    public float progressRight;
    /**
     * Bottom y of the bar, used for both the fill rectangle and the gradient's end point.
     */
    public float gradientEndY;
    /**
     * Top y of the bar.
     */
    public float progressTop;
    // 进度对应的X坐标，即斜边的上端点
    public int progressEndX;
    // 斜切进度条时斜边相对竖直方向的角度（度）
    public double slantAngle;
    // 进度末端的高亮图
    public Bitmap highlightBitmap;
    /**
     * How far the highlight bitmap extends to the right of progressRight.
     */
    public int highlightOffset;
    // 进度条高度
    public float barHeight;

    public GradientProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDefaults(context);
        readAttributes(context, attrs);
    }

    public GradientProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults(context);
        readAttributes(context, attrs);
    }

    public final void initDefaults(Context context) {
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        bgColor = Color.parseColor("#30353f");
        startColor = Color.parseColor("#FFD0AD8C"); // 渐变起始色
        endColor = Color.parseColor("#FFFFE6C9");   // 渐变结束色
        maxProgress = 100;
        // The slant is 6 degrees; tan(6°) is about 0.105, so every pixel of height shifts the cut
        // back by about 0.1 px.
        slantAngle = 6;

        cornerRadius = DensityUtil.dipToPx(context, 3f);
        cornerRadii = new float[]{cornerRadius, cornerRadius,   // 左上角
                0f, 0f,    // 右上角
                0f, 0f,    // 右下角
                cornerRadius, cornerRadius};        // 左下角
        barHeight = DensityUtil.dipToPx(context, 14f);

        highlightOffset = DensityUtil.dipToPx(context, 12f);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        // Attribute values override the defaults set in initDefaults. The TypedArray is recycled
        // at the end of this method.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientProgressView);
        bgColor = typedArray.getColor(R.styleable.GradientProgressView_bgColor, Color.parseColor("#30353f"));
        startColor = typedArray.getColor(R.styleable.GradientProgressView_progressStartColor, Color.parseColor("#FFD0AD8C"));
        endColor = typedArray.getColor(R.styleable.GradientProgressView_progressEndColor, Color.parseColor("#FFFFE6C9"));
        progress = typedArray.getInteger(R.styleable.GradientProgressView_currentProgress, 0);
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.FILL);

        progressPaint.setStyle(Paint.Style.FILL);

        // Created once here and reused in every onDraw so that drawing allocates nothing.
        bgRect = new RectF();
        progressRect = new RectF();
        progressPath = new Path();
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制背景
        canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, bgPaint);

        progressRect.set(0, progressTop, progressRight, gradientEndY);
        progressPath.reset();
        // At full progress all four corners are rounded; otherwise only the left corners are.
        if (progress == maxProgress) {
            progressPath.addRoundRect(progressRect, cornerRadius, cornerRadius, Path.Direction.CCW);
        } else {
            progressPath.addRoundRect(progressRect, cornerRadii, Path.Direction.CCW);
        }
        // 末端斜切的三角形
        if (progress >= 3 && progress <= 99) {
            progressPath.moveTo(progressRight, gradientEndY);
            progressPath.lineTo(progressEndX, progressTop);
            progressPath.lineTo(progressRight, progressTop);
            progressPath.close();
        }
        // gradient stays null until getProgressConfig has run with a measured size and a progress
        // above zero; a null shader makes the path draw in the paint's plain colour.
        progressPaint.setShader(gradient);
        canvas.drawPath(progressPath, progressPaint);
        canvas.save();
        // 高亮图
        if (progress >= 5 && progress <= 99 && null != highlightBitmap) {
            canvas.drawBitmap(highlightBitmap,
                    progressRight - highlightBitmap.getWidth() + highlightOffset,
                    (getMeasuredHeight() - highlightBitmap.getHeight()) / 2,
                    null);
        }
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Centres the bar vertically; for example, a view 30 px high with a 14 px bar gives a top
        // of 8 and a bottom of 22.
        bgRect.set(0, (h - barHeight) / 2.0f, w, (h - barHeight) / 2.0f + barHeight);
        getProgressConfig();
        // Rebuilt whenever the bitmap's size differs from the view's size, and the previous bitmap
        // is recycled first.
        if (null == highlightBitmap || highlightBitmap.getWidth() != w || highlightBitmap.getHeight() != h) {
            // 释放原来的highlightBitmap
            if (null != highlightBitmap && !highlightBitmap.isRecycled()) {
                highlightBitmap.recycle();
            }
            Context context = getContext();
            // The target width is derived from the height at a ratio of 248 to 180; for example, h
            // = 90 gives 124.
            int targetWidth = h * 248 / 180;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            int outHeight = options.outHeight;
            int outWidth = options.outWidth;
            // 按目标尺寸计算采样率
            int sampleSize;
            if (outWidth > targetWidth && outHeight > h) {
                int halfHeight = outHeight / 2;
                int halfWidth = outWidth / 2;
                for (sampleSize = 1; halfHeight / sampleSize > h && halfWidth / sampleSize > targetWidth; sampleSize *= 2) {
                }
                if (sampleSize != 1) {
                    sampleSize /= 2;
                }
            } else {
                sampleSize = 1;
            }
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            // Decodes the highlight drawable using the chosen sample size.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.icon_legion_progress_hight_light, options);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width != targetWidth || height != h) {
                // Uses the larger of the two ratios so the result covers both target dimensions;
                // for example, a 200x150 bitmap with a 124x90 target gives max(0.62, 0.6) = 0.62,
                // which scales it to 124x93.
                float scale = Math.max(targetWidth * 1.0f / width, h * 1.0f / height);
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                Bitmap scaled = LMBitmapHelper.resizeBitmap(bitmap, width, height, matrix, true);
                // resizeBitmap may hand back the same instance, so the source is recycled only
                // when a new bitmap was produced.
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
            highlightBitmap = bitmap;
        }
    }

    public void setProgress(int progressPercentage) {
        // Clamps only from above: 150 becomes 100, while negative values pass through unchanged.
        this.progress = Math.min(progressPercentage, maxProgress);
        invalidate();
    }

    private void getProgressConfig() {
        // Skipped when progress is 0 or the view has not been measured, leaving the earlier
        // geometry in place.
        if (progress > 0 && getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
            // Uses integer arithmetic; for example, 37 * 300 / 100 gives 111.
            progressEndX = (progress * getMeasuredWidth() / maxProgress);
            if (progress == maxProgress) {
                progressRight = getMeasuredWidth();
            } else {
                if (progress <= 2) {
                    progressRight = progressEndX;
                } else {
                    float angleInRadians = (float) Math.tan(Math.toRadians(slantAngle));
                    // Pulls the rectangle's right edge back from progressEndX by the slant offset.
                    // For example, with a width of 300, height and bar both 42 px and progress 50,
                    // progressEndX is 150 and the offset is 42 * 0.105 ≈ 4.4, so progressRight is
                    // about 145.6.
                    float right = progressEndX - ((getMeasuredHeight() - (getMeasuredHeight() - barHeight) / 2.0f) * angleInRadians);
                    progressRight = right;
                }
            }

            // 创建渐变
            gradientEndY = (getMeasuredHeight() - barHeight) / 2f + barHeight;
            progressTop = (getMeasuredHeight() - barHeight) / 2f;
            // The gradient spans from x = 0 to progressEndX, so the fill always shows the whole
            // colour range from start to end, whatever the progress.
            gradient = new LinearGradient(0, progressTop, progressEndX, gradientEndY, startColor, endColor, Shader.TileMode.CLAMP);
        }
    }
}
