/*
 * Draws a radar chart centred in the view. It draws a grid of concentric polygons with spokes, a
 * name and value label per axis around the outer ring, and optionally a filled polygon whose
 * vertices place each item's value as a percent of the radius. updateData stores the items and
 * derives the axis angle and the single largest item. onSizeChanged supplies the size and radius,
 * and onDraw uses both after moving the canvas origin to the centre. While placing labels, onDraw
 * stores each item's tap region in view coordinates, and onTouchEvent matches taps against those
 * regions to report a press and release on the same label.
 */
package com.app.live.activity.uplivend.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.callback.DensityUtil;
import app.resources.ResourceProvider;

import com.app.common.resource.LMBitmapHelper;
import com.app.livesdk.R;

import java.util.List;

public class RadarView extends View {
    public static final int START_ANGLE;
    /**
     * Items in axis order, set only through updateData, which rejects null or fewer than three
     * entries; onDraw writes each item's tap region back into it.
     */
    public List<RadarItem> dataList;
    /**
     * Number of axes; updateData replaces the default of 6 with the list size.
     */
    public int pointCount = 6;
    /**
     * Outer ring radius in pixels, set in onSizeChanged; until then every ring and label collapses
     * onto the centre.
     */
    public float radius;
    public RadarAnimationEndListener animationEndListener;
    public RadarTextClickListener textClickListener;
    public int width;
    public int height;
    /**
     * Angle between neighbouring axes in radians, 2π divided by pointCount; with six items it is
     * π/3, or 60 degrees.
     */
    public float angleStep = 0;
    public int axisColor = 0xFF888888;
    public int areaColor = 0xB300F0FF;
    public float strokeWidthDp = 0.5f;
    /**
     * Label index recorded on the last ACTION_DOWN, or -1 when the press hit no label.
     */
    public int pressedIndex = -1;
    /**
     * When true, onDraw paints the area at animationProgress instead of starting the pulse;
     * updateData resets it to false.
     */
    public boolean animated = false;
    public boolean showArea = false;
    public boolean animateArea = false;
    public boolean scaleMaxLabel = false;
    public float animationProgress = 0.f;
    /**
     * Factor applied to both text sizes of the maxIndex label when scaleMaxLabel is set.
     */
    public float maxLabelScale = 0.f;
    public Paint axisPaint;
    public Paint areaPaint;
    public Paint namePaint;
    public Paint valuePaint;
    public Paint arrowPaint;
    public Bitmap arrowBitmap = null;

    /**
     * Index of the single largest value, or -1 when that value is shared or no value exceeds 0;
     * only this label can be enlarged.
     */
    public int maxIndex = -1;

    static {
        START_ANGLE = 0;
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Arrow drawn after each value text; its width is added to the measured value width, so
        // label layout reserves room for it.
        arrowBitmap = LMBitmapHelper.decodeResource(R.drawable.new_uplive_end_arrow);
        axisPaint = new Paint();
        axisPaint.setAntiAlias(true);
        axisPaint.setColor(axisColor);
        axisPaint.setStyle(Paint.Style.STROKE);

        areaPaint = new Paint();
        areaPaint.setAntiAlias(true);
        areaPaint.setColor(areaColor);
        areaPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        namePaint = new Paint();
        namePaint.setAntiAlias(true);
        namePaint.setStyle(Paint.Style.FILL);

        valuePaint = new Paint();
        valuePaint.setAntiAlias(true);
        valuePaint.setStyle(Paint.Style.FILL);

        arrowPaint = new Paint();
        arrowPaint.setAntiAlias(true);
        arrowPaint.setStyle(Paint.Style.FILL);
        arrowPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Converts sp to whole pixels, rounding to nearest: 14sp at scaled density 2.75 gives 38.5 +
     * 0.5, so 39.
     */
    public static int spToPx(float sp) {
        return (int) (sp * ResourceProvider.getInstance().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * Traces the value polygon in centre-based coordinates, so the canvas must already be
     * translated as onDraw does. rate scales every vertex and the fill alpha together: at rate
     * 0.5, radius 200 and value 80, the vertex sits 80 px out and the alpha is 64.
     */
    public final void drawArea(Canvas canvas, float rate) {
        if (dataList == null) {
            return;
        }
        if (null == areaPaint) {
            return;
        }
        Path areaPath = new Path();
        areaPath.reset();
        for (int i = 0; i < pointCount; i++) {
            double r = radius * (dataList.get(i).value / 100.f) * rate;
            // sin for x and cos for y put axis 0 straight down from the centre, with later axes
            // turning toward the right; onDraw uses the same mapping, so area, grid and labels
            // line up.
            float xValue = (float) (r * Math.sin(angleStep * i + 0));
            float yValue = (float) (r * Math.cos(angleStep * i + 0));

            if (i == 0)
                areaPath.moveTo(xValue, yValue);
            else
                areaPath.lineTo(xValue, yValue);
        }

        areaPath.close();
        // Replaces the alpha carried by areaColor, so rate 1 always paints at alpha 128.
        areaPaint.setAlpha((int) (rate * 128));
        areaPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(areaPath, areaPaint);
    }

    /**
     * Returns the first item in list order whose stored region contains the point, or -1. Regions
     * are in view coordinates, so raw touch coordinates can be passed. Before the first onDraw
     * every region is null and nothing matches.
     */
    public final int indexAt(float x, float y) {
        if (null == dataList) {
            return -1;
        }
        for (int i = 0; i < dataList.size(); i++) {
            Region r = dataList.get(i).region;
            if (null == r) continue;
            if (r.contains((int) x, (int) y)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds, without starting, a 200 ms linear animator from a to b whose updates go to a
     * RadarUpdateListener tagged 1; the pulse in onDraw uses tag 0 instead.
     */
    public final ValueAnimator createAnimator(float a, float b) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(a, b);
        valueAnimator.addUpdateListener(new RadarUpdateListener(this, 1));
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(200);
        return valueAnimator;
    }

    /**
     * Throws a RuntimeException for null or fewer than three items, since the chart needs at least
     * three axes. It then derives the axis count, step angle and maxIndex and requests a redraw.
     * Clearing animated means the next draw with showArea and animateArea set starts the pulse
     * again.
     */
    public void updateData(List<RadarItem> dataList, boolean showArea, boolean animateArea) {
        if (dataList == null || dataList.size() < 3) {
            throw new RuntimeException("The number of data can not be less than 3");
        }
        this.animated = false;
        this.showArea = showArea;
        this.animateArea = animateArea;
        this.dataList = dataList;
        pointCount = dataList.size();
        angleStep = (float) ((Math.PI * 2) / pointCount);

        double maxValue = 0;
        boolean multiMax = false;
        int maxPos = -1;
        // Single pass for a unique maximum: a higher value takes the lead and clears the tie flag,
        // and an equal value sets it. For 80, 80, 90 the tie at index 1 is cleared by index 2, so
        // maxIndex is 2; for 40, 80, 80 it is -1. maxValue starts at 0, so all-zero data also ends
        // as a tie, and null items are skipped.
        for (int i = 0; i < dataList.size(); i++) {
            RadarItem di = dataList.get(i);
            if (di == null) {
                continue;
            }
            if (di.value > maxValue) {
                maxValue = di.value;
                maxPos = i;
                multiMax = false;
            } else if (di.value == maxValue) {
                multiMax = true;
            }
        }
        maxIndex = multiMax ? -1 : maxPos;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Every later drawing, including drawArea, works in coordinates centred on the view.
        int cx = width / 2;
        int cy = height / 2;
        canvas.translate(cx, cy);

        // Without enough data only the area branch below runs, and drawArea returns at once on a
        // null list.
        if (dataList != null && dataList.size() >= 3) {
            // 0.5 dp rounded to whole pixels: at density 3 this is 1.5 + 0.5, giving 2 px.
            axisPaint.setStrokeWidth((int) (strokeWidthDp * ResourceProvider.getInstance().getDisplayMetrics().density + 0.5f));
            Path mPath = new Path();
            Path mPath2 = new Path();

            // Draws pointCount rings evenly spaced from the centre out to radius, the first of
            // radius 0; with six items and radius 240 they sit at 0, 48, 96, 144, 192 and 240 px.
            float stepValue = radius / (pointCount - 1);
            for (int j = 0; j < pointCount; j++) {
                float r = j * stepValue;
                mPath.reset();
                for (int i = 0; i < pointCount; i++) {
                    float xValue = (float) (r * Math.sin(angleStep * i + 0));
                    float yValue = (float) (r * Math.cos(angleStep * i + 0));

                    if (i == 0)
                        mPath.moveTo(xValue, yValue);
                    else
                        mPath.lineTo(xValue, yValue);

                    // Spokes from the centre to each vertex are drawn only along with the
                    // outermost ring.
                    if (j == pointCount - 1) {
                        mPath2.reset();
                        mPath2.moveTo(0, 0);
                        mPath2.lineTo(xValue, yValue);
                        canvas.drawPath(mPath2, axisPaint);
                    }

                }
                mPath.close();
                canvas.drawPath(mPath, axisPaint);
            }

            if (dataList != null ) {
                for (int i = 0; i < pointCount; i++) {
                    RadarItem di = dataList.get(i);
                    if (di == null) {
                        continue;
                    }
                    String name = di.label;
                    String value = di.subLabel;
                    // Labels are anchored on the outer ring before the per-angle offsets below.
                    float r = radius;

                    TextPoint tp;
                    if (namePaint != null && valuePaint != null) {
                        namePaint.setColor(di.color);
                        valuePaint.setColor(di.subColor);
                        // Only the unique maximum is enlarged, and only while scaleMaxLabel is
                        // set.
                        if (i == maxIndex && scaleMaxLabel) {
                            namePaint.setTextSize(spToPx(di.textSize * maxLabelScale));
                            valuePaint.setTextSize(spToPx(di.subTextSize * maxLabelScale));
                        } else {
                            namePaint.setTextSize(spToPx(di.textSize));
                            valuePaint.setTextSize(spToPx(di.subTextSize));
                        }

                        Paint.FontMetrics ffm = namePaint.getFontMetrics();
                        float nheight = ffm.descent - ffm.ascent;
                        ffm = valuePaint.getFontMetrics();
                        float vheight = ffm.descent - ffm.ascent;
                        float nwidth = namePaint.measureText(di.label);
                        float vwidth = valuePaint.measureText(di.subLabel) + (arrowBitmap == null ? 0 : arrowBitmap.getWidth());

                        float twidth = Math.max(nwidth, vwidth);
                        float theight = Math.max(nheight, vheight);

                        RectF rect = new RectF();
                        float x = 0, y = 0, vx = 0, vy = 0;
                        float angle = angleStep * i + 0;
                        // The angle is truncated to whole degrees to pick a layout, and the cases
                        // fit the angles of a six-axis chart. An angle matching no case and
                        // outside 270 to 359 leaves the label at the centre with an empty hit
                        // rectangle.
                        int ia = (int) Math.toDegrees(angle);

                        float px = (float) (r * Math.sin(angle));
                        float py = (float) (r * Math.cos(angle));
                        // place the labels by the angle of their axis
                        switch (ia) {
                            // Top axis: the name sits above the ring point and the value below it,
                            // both centred on the axis.
                            case 180:
                                if (nwidth > vwidth) {

                                    x = px - nwidth / 2;
                                    y = py - theight;

                                    vx = px - (nwidth - vwidth) / 2;
                                    vy = nheight / 2 + y + DensityUtil.dpToPx(3);

                                    rect.set(px - twidth, py - theight, px + twidth, py + theight);
                                } else {
                                    x = px - nwidth / 2;
                                    y = py - theight;

                                    vx = px - vwidth / 2;
                                    vy = nheight / 2 + y + DensityUtil.dpToPx(3);

                                    rect.set(px - twidth, py - theight, px + twidth, py + theight);
                                }
                                break;
                            // Bottom axis: both lines are pushed 20 dp further down and centred
                            // horizontally under the ring point.
                            case 360:
                            case 0:
                                py += DensityUtil.dpToPx(20);
                                if (nwidth > vwidth) {
                                    x = px - nwidth / 2;
                                    vx = x - (nwidth - vwidth) / 2;

                                    y = py;
                                    vy = nheight / 2 + py + DensityUtil.dpToPx(3);

                                    rect.set(px - twidth, py, px + twidth, py + theight);
                                } else {
                                    x = px - nwidth / 2;
                                    vx = px - vwidth / 2;
                                    y = py;
                                    vy = nheight / 2 + py + DensityUtil.dpToPx(3);
                                    rect.set(px - twidth, py, px + twidth, py + theight);
                                }
                                break;
                            // Lower right axis: text starts right of the ring point, with the
                            // shorter line centred under or over the longer one.
                            case 60:
                                px += DensityUtil.dpToPx(10);
                                py += DensityUtil.dpToPx(12);
                                if (nwidth > vwidth) {
                                    x = px;
                                    y = py - nheight / 2;

                                    vx = (nwidth - vwidth) / 2 + px;
                                    vy = py + DensityUtil.dpToPx(3);

                                    rect.set(px - twidth, py - theight, px + twidth, py + theight);
                                } else {
                                    x = (vwidth - nwidth) / 2 + px;
                                    y = py;

                                    vx = px;
                                    vy = nheight / 2 + py + DensityUtil.dpToPx(3);
                                    rect.set(px - twidth, py - theight, px + twidth, py + theight);
                                }
                                break;
                            // Upper right axis, laid out like the 60 degree case but with a
                            // smaller downward shift.
                            case 120:
                                px += DensityUtil.dpToPx(10);
                                py += DensityUtil.dpToPx(10);
                                if (nwidth > vwidth) {
                                    x = px;
                                    y = py - nheight / 2;

                                    vx = (nwidth - vwidth) / 2 + px;
                                    vy = py + DensityUtil.dpToPx(3);
                                    rect.set(px - twidth, py - theight, px + twidth, py + theight);
                                } else {
                                    x = (vwidth - nwidth) / 2 + px;
                                    y = py - nheight / 2;

                                    vx = px;
                                    vy = DensityUtil.dpToPx(3) + (nheight / 2 + y);
                                    rect.set(px - twidth, py - theight, px + twidth, py + theight);
                                }
                                break;
                            // Upper left axis: the text block ends at the ring point, so it starts
                            // twidth to the left.
                            case 240:
                                px -= DensityUtil.dpToPx(10);
                                py += DensityUtil.dpToPx(5);

                                if (nwidth > vwidth) {
                                    x = px - twidth;
                                    y = py - nheight / 2;

                                    vx = (nwidth - vwidth) / 2 + x;
                                    vy = py + DensityUtil.dpToPx(3);
                                    rect.set(px - twidth, py - theight, px + twidth, py + theight);
                                } else {
                                    x = px - (vwidth - nwidth) / 2 - nwidth;
                                    y = py - nheight / 2;

                                    vx = px - twidth;
                                    vy = py + DensityUtil.dpToPx(3);
                                    rect.set(px - twidth, py - theight, px + twidth, py + theight);
                                }
                                break;

                            default:
                                // Lower left axes, including 300 degrees for six items: text is
                                // right-aligned to the ring point, and the hit rectangle stops at
                                // that point.
                                if (ia >= 270 && ia < 360) {
                                    px -= DensityUtil.dpToPx(10);
                                    py += DensityUtil.dpToPx(10);

                                    if (nwidth > vwidth) {
                                        x = px - twidth;
                                        y = py - nheight / 2;

                                        vx = px - vwidth;
                                        vy = py + DensityUtil.dpToPx(3);
                                        rect.set(px - twidth, py - theight, px, py + theight);
                                    } else {
                                        x = px - (vwidth - nwidth) / 2 - nwidth;
                                        y = py - nheight / 2;

                                        vx = px - twidth;
                                        vy = py + DensityUtil.dpToPx(3);
                                        rect.set(px - twidth, py - theight, px, py + theight);
                                    }
                                }
                                break;
                        }

                        // The hit rectangle was built in centre-based coordinates. Shifting it by
                        // half the view size stores it in the view coordinates that onTouchEvent
                        // receives.
                        int cxTemp = width / 2;
                        int cyTemp = height / 2;
                        Rect rectTemp = new Rect();
                        rectTemp.set((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
                        Region temRegion = new Region(rectTemp);
                        Region toRegion = new Region();
                        temRegion.translate(cxTemp, cyTemp, toRegion);
                        di.region = toRegion;
                        // The value baseline gets 4 dp more spacing; lineHeight is the value line
                        // height, used below to size and place the arrow.
                        tp = new TextPoint(x, y, vx, vy + DensityUtil.dpToPx(4), vwidth, vheight);
                    } else {
                        // Without paints every label falls back to the centre.
                        tp = new TextPoint();
                    }

                    canvas.drawText(name, tp.x, tp.y, namePaint);

                    Paint valuePaint = this.valuePaint;
                    if (!TextUtils.isEmpty(value)) {
                        canvas.drawText(value, tp.valueX, tp.valueY, valuePaint);
                        if (arrowBitmap != null) {
                            canvas.save();
                            // The arrow fills the right end of the reserved value width. Its
                            // bottom is on the value baseline and its top is half the bitmap
                            // height below the top of the value line, and it is scaled into that
                            // box.
                            RectF bmpRect = new RectF(tp.valueX + tp.valueWidth - arrowBitmap.getWidth(), tp.valueY - tp.lineHeight + arrowBitmap.getHeight() / 2.0f, tp.valueX + tp.valueWidth, tp.valueY);
                            canvas.drawBitmap(arrowBitmap, null, bmpRect, arrowPaint);
                            canvas.restore();
                        }
                    }
                }
            }
        }

        // The area is drawn after the grid and labels, so it paints over them.
        if (showArea) {
            if (animateArea) {
                if (animated) {
                    // draw the area at the current animation progress
                    drawArea(canvas, animationProgress);
                } else {
                    // draw area pulse animation
                    ValueAnimator va = ValueAnimator.ofFloat(0, 1);
                    va.setDuration(800);
                    va.addUpdateListener(new RadarUpdateListener(this, 0));
                    va.addListener(new RadarPulseEndListener(this));
                    va.setInterpolator(new LinearInterpolator());
                    va.start();
                }
            } else {
                drawArea(canvas, 1.f);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Integer half of the shorter side times 0.6: for 1080 by 801 this is 801 / 2 = 400, then
        // 240 px. width and height feed the centre translation in onDraw.
        radius = Math.min(h, w) / 2 * 0.6f;
        width = w;
        height = h;
        postInvalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int touchIndex;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedIndex = indexAt(x, y);
                break;

            case MotionEvent.ACTION_MOVE:
                indexAt(x, y);
                break;

            case MotionEvent.ACTION_UP:
                touchIndex = indexAt(x, y);
                if (touchIndex == pressedIndex && touchIndex != -1) {
                    if (null != textClickListener) {
                        // The listener is cast to UpLiveEndPagerView to reach onRadarTextClick, so
                        // it must be that class.
                        UpLiveEndPagerView pagerView = (UpLiveEndPagerView) textClickListener;
                        // The item's id is the code passed on, or 0 when the list or item is null.
                        int code = dataList != null && dataList.get(pressedIndex) != null ? dataList.get(pressedIndex).id : 0;
                        pagerView.onRadarTextClick(code);
                    }
                }
                break;
        }
        return true;
    }

    public void setDataList(List<RadarItem> dataList) {
        // Shows the data without the filled area; the animateArea flag has no effect while
        // showArea is false.
        this.updateData(dataList, false, true);
    }

    public void setOnRadarAnimationEnd(RadarAnimationEndListener l) {
        animationEndListener = l;
    }

    /**
     * Tells the end listener, if one is set, that the sweep (and the max label pulse, when there is
     * one) has finished. The animator end listeners post this onto the view's queue.
     */
    public final Runnable notifyAnimationEnd = new Runnable() {
        @Override
        public void run() {
            if (animationEndListener != null) {
                animationEndListener.onAnimationEnd();
            }
        }
    };

    public void setOnRadarTextClickListener(RadarTextClickListener l) {
        textClickListener = l;
    }

    /**
     * Draw positions for one label: the inherited x and y are the name baseline, and the value
     * fields hold the value baseline, the value width including the arrow, and the value line
     * height.
     */
    public static class TextPoint extends PointF {
        public float valueX;
        public float valueY;
        public float valueWidth;
        public float lineHeight;

        public TextPoint() {
            super();
        }

        public TextPoint(float x, float y, float vx, float vy, float vw, float lh) {
            super(x, y);
            valueX = vx;
            valueY = vy;
            valueWidth = vw;
            lineHeight = lh;
        }
    }

    /**
     * Marker type with no methods; clicks reach UpLiveEndPagerView through the cast in
     * onTouchEvent.
     */
    public interface RadarTextClickListener {
    }

    public interface RadarAnimationEndListener {
        void onAnimationEnd();
    }
}
