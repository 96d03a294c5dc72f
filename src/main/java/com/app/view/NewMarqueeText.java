/*
 * Scrolls its text horizontally by step pixels on each run() call and re-posts itself every 100 ms
 * while paused is false; it also measures the text width and estimates how long the scroll takes.
 * The width is measured again on the first draw after each setText. paused starts true, and
 * nothing in this class clears it.
 */
package com.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import app.callback.DensityUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class NewMarqueeText extends TextView implements Runnable {

    public int scrollOffset = 0; // 记录当前滚动位置
    public AtomicBoolean paused = new AtomicBoolean(true);//暂停
    public int textWidth;//文字的宽度
    public boolean textWidthMeasured = false;//文字宽度是否已测量
    public int targetWidth = -1;
    public int step = DensityUtil.dp2px(2.0F);

    public NewMarqueeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NewMarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 获取文字的宽度
     */
    private void getTextWidth() {
        Paint paint = this.getPaint();
        String str = this.getText().toString();
        // Measured with the paint over the whole string, so it is the single-line width and
        // ignores wrapping.
        textWidth = (int) paint.measureText(str);
    }

    public float getScrollTime() {
        // Room allowed for the text: the screen width minus a fixed 102 dp.
        int maxTextWidth = DensityUtil.getScreenWidth()
                - DensityUtil.dp2px(102);
        // A width of zero is treated as not yet measured.
        if (textWidth == 0) {
            getTextWidth();
        }

        if (textWidth <= maxTextWidth) {
            return 0;
        }

        // Time in ms at one step per 100 ms: with step 4 and text 200 px wider than the room,
        // (100/4)*200 = 5000.
        return (100.0f / step) * (1f * (textWidth - maxTextWidth));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only a running marquee is stopped and rewound on detach.
        if (paused.compareAndSet(false, true)) {
            scrollOffset = 0;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!textWidthMeasured) {
            getTextWidth();
            textWidthMeasured = true;
        }
    }

    @Override
    public void run() {
        // The text moves before the pause check, so even a call made while paused advances it
        // once.
        scrollOffset += step;
        scrollTo(scrollOffset, 0);
        if (paused.get()) {
            return;
        }
        // Once targetWidth exceeds the text width, the marquee pauses and rewinds its offset; the
        // call posted below then moves the text once more and stops.
        if (targetWidth > textWidth && paused.compareAndSet(false, true)) {
            scrollOffset = 0;
        }
        postDelayed(this, 100);
    }

    public void setStep(int step) {
        this.step = step;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Makes the next onDraw measure the new text.
        textWidthMeasured = false;
    }

}
