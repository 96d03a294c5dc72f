/*
 * A bar showing a message, a head image and a circular progress view, which the user can drag up
 * and down or tap. Dragging changes the bottom margin in its ConstraintLayout parameters, clamped
 * between minBottomMargin and maxBottomMargin. A short, nearly still touch counts as a tap and
 * goes to the listener saved by the setOnClickListener override. onTouchEvent returns true for
 * every event, so the whole gesture stays with this view.
 */
package com.torrovex.video.chat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.callback.DensityUtil;

import com.app.livesdk.R;
import com.app.view.LMCommonImageView;
import com.app.view.MarqueeText;

public class ObviTroPreviousLayout extends ConstraintLayout {

    public MarqueeText messageView;
    public LMCommonImageView headView;
    public LiveCircleProgressView progressView;
    public OnClickListener clickListener;

    /**
     * Touch state for one gesture: the last y position, the accumulated upward travel since
     * ACTION_DOWN, and the time of ACTION_DOWN.
     */
    public float touchStartY = 0;
    public float dragOffset = 0;
    public long lastTouchTime = 0;

    public final int minBottomMargin = DensityUtil.dpToPx(55);
    /**
     * The division happens first, in integers: on a 2340px-tall screen this is 234*3 = 702px, plus
     * 26dp.
     */
    public final int maxBottomMargin = DensityUtil.displayMetrics.heightPixels / 10 * 3 + DensityUtil.dpToPx(26);

    public ObviTroPreviousLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ObviTroPreviousLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent env) {
        return super.dispatchTouchEvent(env);
    }

    public MarqueeText getMessageView() {
        return messageView;
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_live_return_previous, this, true);

        messageView = findViewById(R.id.live_return_msg);
        headView = findViewById(R.id.live_return_head);
        progressView = findViewById(R.id.live_return_progress);

        setBackgroundResource(R.drawable.shape_live_return_previous);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Stores the listener without calling the base method, so the platform's own click
        // handling never fires; onTouchEvent calls the listener instead.
        clickListener = l;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops parent views from intercepting the rest of this gesture.
                requestDisallowInterceptTouchEvent(true);
                touchStartY = event.getY();
                dragOffset = 0;
                lastTouchTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up; each move adds the step since the previous
                // event to the running total.
                dragOffset = touchStartY - event.getY() + dragOffset;
                touchStartY = event.getY();

                // Moving starts only after 200ms from ACTION_DOWN and more than 2px of travel. On
                // each qualifying move, the whole running total is added to the current margin,
                // and the result is then clamped.
                if (System.currentTimeMillis() - lastTouchTime > 200 && Math.abs(dragOffset) > 2f) {
                    float offset = dragOffset;
                    ViewGroup.LayoutParams params = getLayoutParams();
                    if (params instanceof ConstraintLayout.LayoutParams) {
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) params;
                        int bottomMargin = (int) (layoutParams.bottomMargin + offset);
                        bottomMargin = bottomMargin < minBottomMargin ? minBottomMargin : bottomMargin;
                        bottomMargin = bottomMargin > maxBottomMargin ? maxBottomMargin : bottomMargin;
                        layoutParams.bottomMargin = bottomMargin;
                        setLayoutParams(layoutParams);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap needs both conditions: release within 200ms and at most 2px of travel. For
                // example, 150ms with 1px of travel calls the listener, while 250ms with no
                // movement does not.
                if (System.currentTimeMillis() - lastTouchTime > 200 || Math.abs(dragOffset) > 2f) {
                    return true;
                }

                if (clickListener != null) {
                    clickListener.onClick(this);
                }
                break;
        }
        return true;
    }

    public void setMaxProgress(float max) {
        // Sets the full-scale value of the circular progress view.
        progressView.setProgressMax(max);
    }
}
