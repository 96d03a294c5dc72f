/*
 * Draws the scanner overlay that sits above the camera preview. It darkens everything outside the
 * framing rectangle from CameraManager2, draws four L-shaped corner marks, slides a light bitmap
 * down the frame as a scan line, and paints candidate result points. The constructor reads styling
 * from the innerrect attributes and writes the inner-rect size, plus an optional vertical offset,
 * into static fields of CameraManager2, so creating this view changes the camera framing. Each
 * onDraw posts a redraw of only the frame area after 20 ms, which keeps the animation running for
 * as long as a framing rectangle exists.
 */
package com.app.user.lib_zxing.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.callback.DensityUtil;

import com.app.common.resource.LMBitmapHelper;
import com.app.live.R;
import com.google.zxing.ResultPoint;

import java.util.Collection;
import java.util.HashSet;

import app.resources.ResourceProvider;

import app.qrcamera.CameraManager2;

/**
 * 二维码扫描框view
 */
public final class ViewfinderView extends View {
    /**
     * 中间滑动线的最顶端位置
     */
    public int scanLineY;

    public final Paint paint;

    public final int maskColor;
    public final int resultPointColor;
    /**
     * Points collected since the last draw; onDraw moves them into lastResultPoints and replaces
     * this with a fresh set.
     */
    public Collection<ResultPoint> possibleResultPoints;
    /**
     * Points from the previous draw, shown as smaller half-transparent dots for one more frame.
     */
    public Collection<ResultPoint> lastResultPoints;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize these once for performance rather than calling them every time in onDraw().
        paint = new Paint();
        // Colors are looked up once here instead of on every onDraw.
        maskColor = ResourceProvider.getInstance().getColor(R.color.viewfinder_mask);
        ResourceProvider.getInstance().getColor(R.color.result_view);
        resultPointColor = ResourceProvider.getInstance().getColor(R.color.possible_result_points);
        possibleResultPoints = new HashSet<>(5);

        scanLightBitmap = LMBitmapHelper.decodeResource(R.drawable.scan_light);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.innerrect);

        // -1 marks a missing attribute, in which case CameraManager2 keeps its current vertical
        // offset.
        float offset = typedArray.getDimension(4, -1.0F);
        if (offset != -1.0F) {
            CameraManager2.offsetVerticalHeight = (int) offset;
        }
        // The framing area is fixed at 180x180dp, whatever the attributes say.
        CameraManager2.innerRectWidth = DensityUtil.toPx(180.0F);
        CameraManager2.innerRectHeight = DensityUtil.toPx(180.0F);
        frameColor = typedArray.getColor(0, Color.parseColor("#45DDDD"));
        // The fallbacks 65 and 15 are taken as raw pixels, because getDimension returns the
        // default unconverted.
        cornerLength = (int) typedArray.getDimension(1, 65.0F);
        cornerThickness = (int) typedArray.getDimension(2, 15.0F);
        typedArray.getDrawable(5);
        scanLightBitmap = LMBitmapHelper.decodeResource(typedArray.getResourceId(5, R.drawable.scan_light));
        // The scan line moves this many pixels per frame, 5 by default.
        scanLineSpeed = typedArray.getInt(7, 5);
        drawResultPoints = typedArray.getBoolean(6, true);
        typedArray.recycle();
    }


    public int scanLineSpeed;
    public Bitmap scanLightBitmap;
    public int frameColor;
    public boolean drawResultPoints;
    public int cornerLength;
    public int cornerThickness;

    @Override
    public void onDraw(Canvas canvas) {
        // Without a framing rectangle nothing is drawn and no further redraw is posted, so the
        // animation stops.
        Rect frame = CameraManager2.instance.getFramingRect();
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(maskColor);
        // Four mask bands around the frame. The +1 on the right and bottom edges keeps frame.right
        // and frame.bottom themselves undarkened.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        // Each corner is two rectangles outside the frame edges. For top-left with thickness 15
        // and length 65, the vertical bar spans x from left-15 to left and y from top to top+65.
        // The horizontal bar also covers the outer 15x15 square.
        paint.setColor(frameColor);
        paint.setStyle(Paint.Style.FILL);

        //左上
        canvas.drawRect(frame.left - cornerThickness, frame.top, frame.left, frame.top + cornerLength, paint);
        canvas.drawRect(frame.left - cornerThickness, frame.top - cornerThickness, frame.left + cornerLength, frame.top,
                paint);
        //右上
        canvas.drawRect(frame.right, frame.top, frame.right + cornerThickness, frame.top + cornerLength, paint);
        canvas.drawRect(frame.right - cornerLength, frame.top - cornerThickness, frame.right + cornerThickness,
                frame.top, paint);
        //左下
        canvas.drawRect(frame.left - cornerThickness, frame.bottom - cornerLength, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.left - cornerThickness, frame.bottom, frame.left + cornerLength, frame.bottom + cornerThickness,
                paint);
        //右下
        canvas.drawRect(frame.right, frame.bottom - cornerLength, frame.right + cornerThickness, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerLength, frame.bottom, frame.right + cornerThickness,
                frame.bottom + cornerThickness, paint);

        // 0 means the line has not started yet, so it begins at the frame top.
        if (scanLineY == 0) scanLineY = frame.top;

        // The line wraps to the top once it gets within its own 30px height of the bottom. For a
        // frame with top 100 and bottom 460 at speed 5, it steps 100, 105, and so on up to 430,
        // then resets.
        if (scanLineY >= frame.bottom - 30) {
            scanLineY = frame.top;
        } else {
            scanLineY += scanLineSpeed;
        }

        if (scanLightBitmap != null) {
            // The light bitmap is stretched to the frame width and a 30px height.
            Rect rect = new Rect(frame.left, scanLineY, frame.right, scanLineY + 30);
            canvas.drawBitmap(scanLightBitmap, null, rect, paint);
        }

        // Both sets are captured before the swap below, so a batch is drawn at full size once and
        // then at reduced size once.
        Collection<ResultPoint> currentPossible = possibleResultPoints;
        Collection<ResultPoint> currentLast = lastResultPoints;
        // When no new points arrived, the previous batch is dropped after this draw.
        if (currentPossible.isEmpty()) {
            lastResultPoints = null;
        } else {
            // The swap hands the current batch to lastResultPoints and starts a new empty set.
            // Points are drawn at full alpha with radius 6, offset from the frame's top-left
            // corner.
            possibleResultPoints = new HashSet<>(5);
            lastResultPoints = currentPossible;
            paint.setAlpha(255);
            paint.setColor(resultPointColor);
            if (drawResultPoints) {
                for (ResultPoint point : currentPossible) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
                }
            }
        }
        // The previous batch is drawn at alpha 127 with radius 3.
        if (currentLast != null) {
            paint.setAlpha(127);
            paint.setColor(resultPointColor);
            if (drawResultPoints) {
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
                }
            }
        }

        //只刷新扫描框的内容，其他地方不刷新
        postInvalidateDelayed(20L, frame.left, frame.top, frame.right, frame.bottom);

    }

}
