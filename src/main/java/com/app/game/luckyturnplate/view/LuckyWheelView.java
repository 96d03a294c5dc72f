/*
 * Draws a square prize wheel from two cached bitmaps the size of the view. The inner layer holds
 * each sector's background image, gift icon and label bitmap. The middle layer holds each sector's
 * gold amount beside a coin, or the gift's name. onMeasure sets the radius and ring rectangles and
 * creates textPaint, which the middle layer uses. onDraw builds each cache lazily once gifts exist
 * and setLoadRemoteRes has set remoteState. If a remote background or an icon was not ready, the
 * caches are dropped and run() redraws 400 ms later.
 */
package com.app.game.luckyturnplate.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import app.callback.DensityUtil;

import com.app.common.resource.LMBitmapHelper;
import com.app.game.luckyturnplate.bean.LuckyFentetraGiftInfo;
import com.app.livesdk.R;
import com.ralviria.recordlib.service.util.LogHelper;

import app.user.callbacks.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class LuckyWheelView extends View implements Runnable {
    public TextPaint textPaint;
    /**
     * Holds the canvas of the latest onDraw call; the cached layers are drawn onto it.
     */
    public Canvas canvas;
    /**
     * Cached middle layer; it is set to null to force a rebuild on the next onDraw.
     */
    public Bitmap middleCache;
    public Bitmap innerCache;
    public float rotation;// 转盘转动的角度
    public final List<LuckyFentetraGiftInfo> gifts = new ArrayList<>();
    public int position;// 记录上一次转动到了哪里
    public RectF outerRect = new RectF();
    public RectF middleRect = new RectF();
    public float iconSize; // 扇形内的礼物特效icon大小
    public float textSize; // 扇形内的金币数字的字体大小
    public float unitAngle;// 扇形角度
    public int radius;
    public int textGap;// 金币和数字的距离
    public int coinSize;// 金币的大小

    public OnLuckyFentetraListener listener;
    public String label;
    /**
     * Number of sectors; both build methods read gifts.get(i) for every i below sectorCount, so
     * gifts must hold at least this many entries.
     */
    public int sectorCount;
    public String remoteUrl;
    public Bitmap remoteBitmap;
    /**
     * Set while building the inner layer when the remote background or an icon is missing; onDraw
     * then drops both caches and schedules a redraw.
     */
    public boolean needRefresh;
    public boolean animating;
    public boolean ended;
    /**
     * 0 means no load result yet and onDraw draws nothing, 1 means the remote background loaded, 2
     * means it failed and the local background is used.
     */
    public int remoteState;
    public LuckyFentetraView.RemoteLoadStatus remoteResListener;
    public ObjectAnimator animator;

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outerRect = new RectF();
        rotation = 0;
        iconSize = DensityUtil.dpToPx(25);
        // Raw pixel size, not dp: 36 px on screens wider than 720 px, otherwise 21 px.
        this.textSize = DensityUtil.getScreenWidth() > 720 ? 36 : 21;
        textGap = DensityUtil.dpToPx(3);
        coinSize = DensityUtil.dpToPx(10);
        label = "";
        remoteUrl = "";
        position = 0;
        needRefresh = false;
        animating = false;
        ended = false;
        remoteState = 0;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clears the flag set by onDetachedFromWindow or setEnd so the wheel counts as active
        // again after reattaching.
        ended = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any running spin, drops the listener and any pending delayed redraw, then releases
        // the bitmaps and gifts; after reattaching, gifts must be filled again before anything is
        // drawn.
        ended = true;
        if (animator != null) {
            animator.end();
        }
        setOnLuckyFentetraListener(null);
        clearAnimation();
        removeCallbacks(this);
        if (remoteBitmap != null) {
            remoteBitmap = null;
            remoteUrl = "";
        }
        if (middleCache != null) {
            middleCache = null;
        }
        if (innerCache != null) {
            innerCache = null;
        }
        gifts.clear();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;
        // Nothing is drawn until gifts exist and a remote load result has arrived through
        // setLoadRemoteRes.
        if (gifts == null || gifts.size() == 0 || remoteState == 0) {
            return;
        }
        //使用bitmap绘制，待返回的数据和本地数据都已经准备完毕之后
        if (this.innerCache == null) {
            this.innerCache = getInnerBitmap();
        }
        if (this.innerCache != null) {
            this.canvas.drawBitmap(this.innerCache, 0, 0, null);
        }
        if (middleCache == null) {
            middleCache = getMiddleBitmap();
        }
        if (middleCache != null) {
            this.canvas.drawBitmap(this.middleCache, 0, 0, null);
        }
        // Dropping both caches makes the run() redraw 400 ms later rebuild them, retrying the
        // remote background and icons that were still missing.
        if (needRefresh) {//如果获取到的bitmap有空指针则重新尝试绘制
            this.middleCache = null;
            this.innerCache = null;
            postDelayed(this, 400);
            needRefresh = false;
        }
    }


    private Bitmap getInnerBitmap() {
        int inRadius;
        // 绘制内环背景
        Bitmap innerBitmap = null;
        try {
            // The inner layer covers the whole view; if allocation runs out of memory, the layer
            // is skipped and onDraw tries again on its next call.
            innerBitmap = LMBitmapHelper.createBitmapWithConfig(Bitmap.Config.ARGB_8888, getWidth(), getHeight());
        } catch (OutOfMemoryError out) {
            LogHelper.d("LuckyWheelView", Log.getStackTraceString(out));
            return null;
        }
        Canvas tempCanvas = new Canvas(innerBitmap);
        //绘制倾斜的扇形需要画布旋转
        tempCanvas.rotate(rotation, radius, radius);
        float start = -rotation;
        // Integer division, so 8 sectors give 45 degrees each.
        float sweep = 360 / sectorCount;
        Bitmap chunkBm = null;
        for (int i = 0; i < sectorCount; i++) {
            if (!gifts.isEmpty()) {
                try {
                    chunkBm = LMBitmapHelper.createBitmapWithConfig(Bitmap.Config.ARGB_8888, getWidth(), getHeight());
                } catch (OutOfMemoryError out) {
                    LogHelper.d("LuckyWheelView", Log.getStackTraceString(out));
                    // A failed sector allocation skips only that sector; the loop goes on to the
                    // next one.
                    continue;
                }
                Canvas chunkCanvas = new Canvas(chunkBm);
                chunkCanvas.rotate(start, radius, radius);

                // 获取扇形放置的宽高
                float rectWidth = outerRect.width() / 2;
                // Half the chord of the sector at the outer ring. With an outer ring 200 px wide
                // and sweep 45, rectWidth is 100 and v is sin(22.5°) * 100, about 38 px.
                float v = (float) (Math.sin((float) Math.toRadians(sweep) / 2) * rectWidth);

                // The sector image is stretched into a box from the top of the outer ring down to
                // the centre, 2 * v wide and centred on the vertical axis.
                RectF targetRect = new RectF(radius - v, radius - rectWidth, radius + v, radius);
                // The local background is used when there is no remote URL or the remote load
                // failed.
                if (TextUtils.isEmpty(remoteUrl) || remoteState == 2) {
                    Bitmap bm = LMBitmapHelper.decodeResource(R.drawable.lucky_fentetra_inner_background);
                    if (bm != null) {
                        chunkCanvas.drawBitmap(bm, null, targetRect, null); //创建 更大 的bitmap进行元素的绘制，此处还是使用了Canvas进行绘制
                    }
                } else {
                    if (remoteBitmap != null) {
                        chunkCanvas.drawBitmap(remoteBitmap, null, targetRect, null);
                    } else {
                        // The remote URL is set but its bitmap has not arrived yet, so the local
                        // background fills in until the retry.
                        needRefresh = true;
                        Bitmap bm = LMBitmapHelper.decodeResource(R.drawable.lucky_fentetra_inner_background);
                        if (bm != null) {
                            chunkCanvas.drawBitmap(bm, null, targetRect, null);
                        }
                    }
                }
                //绘制扇形内部显示的icon
                float imageSize = iconSize / outerRect.width() * (int) outerRect.width();
                inRadius = (int) imageSize / 2;
                // The icon box is imageSize square, centred horizontally, with its centre width /
                // 3.3 above the wheel centre; for a 330 px ring that is 100 px up.
                Rect rect = new Rect(radius - inRadius, (int) (radius - (int) outerRect.width() / 3.3f) - inRadius, radius + inRadius, (int) (radius - (int) outerRect.width() / 3.3f) + inRadius);
                //绘制扇形内部显示的label
                Rect textRect = new Rect(radius - (int) imageSize * 3 / 8, (rect.bottom + 10 + (int) imageSize * 3 / 8) - (int) imageSize / 4, radius + (int) imageSize * 3 / 8, (rect.bottom + 10 + (int) imageSize * 3 / 8) + (int) imageSize / 4);
                Paint papaint = UiHelper.createPaint(true);
                if (gifts.get(i).getIcon() != null) {
                    chunkCanvas.drawBitmap(gifts.get(i).getIcon(), null, rect, papaint);
                }
                Paint textPaint = UiHelper.createPaint(true);
                if (gifts.get(i).getBitmap() != null) {
                    chunkCanvas.drawBitmap(gifts.get(i).getBitmap(), null, textRect, textPaint);
                }
            }
            if (chunkBm != null) {
                tempCanvas.drawBitmap(chunkBm, 0, 0, null);
                start += sweep;
                // A gift whose icon has not loaded yet triggers a later rebuild of the layer.
                if (gifts.get(i).getIcon() == null) {
                    needRefresh = true;
                }
            }
            chunkBm = null;
        }
        return innerBitmap;
    }

    private Bitmap getMiddleBitmap() {
        Bitmap middleBitmap = null;
        //绘制倾斜的扇形需要画布旋转
        try {
            middleBitmap = LMBitmapHelper.createBitmapWithConfig(Bitmap.Config.ARGB_8888, getWidth(), getHeight());
        } catch (OutOfMemoryError out) {
            LogHelper.d("LuckyWheelView", Log.getStackTraceString(out));
            return null;
        }
        Canvas tempCanvas = new Canvas(middleBitmap);
        tempCanvas.rotate(rotation, radius, radius);
        float start = -rotation;
        // Sectors are placed the same way as in getInnerBitmap, so each amount lines up with its
        // background.
        float sweep = 360 / sectorCount;
        for (int i = 0; i < sectorCount; i++) {
            Bitmap chunkBitmap;
            try {
                chunkBitmap = LMBitmapHelper.createBitmapWithConfig(Bitmap.Config.ARGB_8888, getWidth(), getHeight());
            } catch (OutOfMemoryError out) {
                LogHelper.d("LuckyWheelView", Log.getStackTraceString(out));
                continue;
            }
            Canvas chunkCanvas = new Canvas(chunkBitmap);
            chunkCanvas.rotate(start, radius, radius);

            LuckyFentetraGiftInfo gift = gifts.get(i);
            //绘制扇形背景内的数字
            String text = "2".equals(gift.getType()) ? (TextUtils.isEmpty(gift.getName()) ? "" : gift.getName()) : gift.getGold();
            Rect textRect = new Rect();
            final float textPaintSize = textSize;
            // 求出text显示的宽高
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextSize(textPaintSize);
            paint.getTextBounds(text, 0, text.length(), textRect);
            int textWidth = textRect.width();
            int textHeight = textRect.height();

            // Text is centred vertically 12 dp below the top of the middle ring, on the sector's
            // axis.
            final int textY = (int) middleRect.top + DensityUtil.dpToPx(12);
            final int centerX = radius;

            if ("2".equals(gift.getType())) {
                // Names are laid out with a StaticLayout twice as wide as the measured text, and
                // translated to the text position before drawing.
                StaticLayout nameLayout = new StaticLayout(text, textPaint, textWidth * 2, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0F, false);
                chunkCanvas.translate(centerX, textY - textHeight / 2);
                nameLayout.draw(chunkCanvas);
                // Undoes the translation so the canvas matches the other sectors before the chunk
                // is composited.
                chunkCanvas.translate(-centerX, -textY + textHeight / 2);
            } else {
                // The coin and the text are centred as one group: coin, gap, text. With textWidth
                // 40, gap 6 and coin 20, the group is 66 px wide and the coin runs from centre -
                // 33 to centre - 13.
                int width = textWidth + textGap + coinSize;
                int height = Math.max(coinSize, textHeight);
                Rect coinRect = new Rect(centerX - width / 2, textY - height / 2, centerX - width / 2 + coinSize, textY - height / 2 + coinSize);
                chunkCanvas.drawBitmap(LMBitmapHelper.decodeResource(R.drawable.com_coin), null, coinRect, null);
                // textPaint is centre-aligned, so x is the middle of the text: in the example
                // above, centre + 13, which puts the text from centre - 7 to centre + 33.
                chunkCanvas.drawText(text, coinRect.right + textGap + textWidth / 2, textY + textHeight / 2, textPaint);
            }
            if (chunkBitmap != null) {
                tempCanvas.drawBitmap(chunkBitmap, 0, 0, null);
                start += sweep;
            }
        }
        return middleBitmap;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view becomes a square as wide as the smaller measured side, and radius is half of
        // that.
        final int diameter = Math.min(getMeasuredWidth(), getMeasuredHeight());
        radius = diameter / 2;
        setMeasuredDimension(diameter, diameter);
        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);

        float length = getMeasuredWidth();
        // Both rings are inset 36 dp on each side of the square, measured after
        // setMeasuredDimension has made the width the diameter.
        float length1 = getMeasuredWidth() - DensityUtil.dpToPx(72);
        float length2 = getMeasuredWidth() - DensityUtil.dpToPx(72);
        outerRect = new RectF(radius - length2 / 2, radius - length2 / 2, radius + length2 / 2, radius + length2 / 2);
        middleRect = new RectF(radius - length1 / 2, radius - length1 / 2, radius + length1 / 2, radius + length1 / 2);
        RectF outRect = new RectF(radius - length / 2, radius - length / 2, radius + length / 2, radius + length / 2);
    }

    @Override
    public void run() {
        // Posted by onDraw to redraw after the caches were dropped.
        this.invalidate();
    }

    public int getPos() {
        return position;
    }

    /**
     * Stops the spin and pending redraws without freeing the bitmaps, unlike onDetachedFromWindow.
     */
    public void setEnd(boolean end) {
        animating = false;
        ended = end;
        if (animator != null) {
            animator.end();
        }
        setOnLuckyFentetraListener(null);
        clearAnimation();
        removeCallbacks(this);
    }

    /**
     * Any result makes onDraw start drawing; a failure switches the inner layer to the local
     * background.
     */
    public void setLoadRemoteRes(boolean isSuccess) {
        if (isSuccess) {
            remoteState = 1;
        } else {
            remoteState = 2;
        }
        this.invalidate();
    }

    public void setOnLuckyFenteTraRemoteRes(LuckyFentetraView.RemoteLoadStatus listener) {
        remoteResListener = listener;
    }

    public void setOnLuckyFentetraListener(OnLuckyFentetraListener listener) {
        this.listener = listener;
    }

    /**
     * 选中了转动结果后的回调
     */
    public interface OnLuckyFentetraListener {
        /**
         * Called by WheelAnimatorListener after a spin ends, with the gift at the new position.
         */
        void onSelected(LuckyFentetraGiftInfo item);
        void onEnd();
    }
}
