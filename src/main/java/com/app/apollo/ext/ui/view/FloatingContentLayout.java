/*
 * Lays out a fixed row of three inflated children (a square content child, a text strip and an
 * arrow) and drives the text shown in it. setText fills the text and calls TextListener.show.
 * startScrollText scrolls over-long text 1 dp every 100 ms; when scrolling ends it waits
 * TEXT_STAY_TIME and calls TextListener.close. Children are tagged in onFinishInflate, and the
 * measure and layout passes look them up by those tags. setProgress and closeTime show or hide the
 * countdown label and TimerView, which are found by id.
 */
package com.app.apollo.ext.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.pay.CommonUtils2;

import com.app.apollo.ext.R;
import com.app.apollo.ext.ui.utils.Utils;
import com.app.view.FrescoImageWarpper;

public class FloatingContentLayout extends ViewGroup {

    private static final long TEXT_STAY_TIME = 3000;
    private static final String VIEW_TAG_CONTETN = "view_tag_contetn";
    private static final String VIEW_TAG_TEXT = "view_tag_text";
    private static final String VIEW_TAG_ARROW = "view_tag_arrow";
    private int textMarginLeft;
    private int textMarginRight;
    private int arrowMarginRight;
    private Context context;
    /**
     * Main-looper handler that holds the delayed fold; only the scroll-end callback in
     * startScrollText posts to it.
     */
    private Handler hanlder = new Handler(Looper.getMainLooper());

    /**
     * Asks the listener to fold, TEXT_STAY_TIME after a scroll has finished; with no listener set
     * it does nothing.
     */
    private Runnable flodTextRunnable = new Runnable() {
        @Override
        public void run() {
            if (textListener != null) {
                textListener.close();
            }
        }
    };

    public interface ScrollTextListener {
        void end();
    }

    /**
     * Self-reposting scroller: each run moves the TextView's content by step pixels and reposts
     * itself on the view after 100 ms until no passes remain, then calls the listener. maxCount is
     * the number of passes and count the completed wraps.
     */
    public static class TextScrollRunnable implements Runnable {

        private int textWidth;
        private int textViewWidth;
        private TextView textView;
        private int step;
        private int maxCount;
        private int count;
        private ScrollTextListener scrollTextListener;

        private TextScrollRunnable(int textWidth, int textViewWidth, TextView textView, int step, ScrollTextListener scrollTextListener) {
            // Single pass: the text scrolls until its tail reaches the right edge of the strip,
            // then stops.
            this(textWidth, textViewWidth, textView, step, 1, scrollTextListener);
        }

        private TextScrollRunnable(int textWidth, int textViewWidth, TextView textView, int step, int maxCount, ScrollTextListener scrollTextListener) {
            this.textWidth = textWidth;
            this.textViewWidth = textViewWidth;
            this.textView = textView;
            this.step = step;
            // A non-positive maxCount leaves the field at 0, so the first run snaps straight to
            // the end position and finishes.
            if (maxCount > 0) {
                this.maxCount = maxCount;
            }
            this.scrollTextListener = scrollTextListener;
        }

        @Override
        public void run() {
            // Text that already fits needs no scrolling; the end is reported at once so the fold
            // timer still starts.
            if (textViewWidth >= textWidth) {
                if (scrollTextListener != null) {
                    scrollTextListener.end();
                }
                return;
            }
            int scrollX = textView.getScrollX();
            scrollX += step;
            int remainCount = maxCount - count;
            // Last pass reaching the tail, or no passes left: pin the scroll so the text's end
            // sits at the right edge, then finish. With textWidth 300, textViewWidth 200 and step
            // 3 starting from scroll 0, the 34th run reaches 102 ≥ 100, snaps to 100 and ends
            // about 3.3 s after the first.
            if ((remainCount == 1 && scrollX >= (textWidth - textViewWidth)) || remainCount < 1) {
                textView.scrollTo(textWidth - textViewWidth, 0);
                remainCount = 0;
            } else {
                textView.scrollTo(scrollX, 0);
                // Only reachable while two or more passes remain, since the last pass is caught
                // above. The wrap moves to a negative scroll so the text re-enters from the right
                // (scrollX 300, textWidth 300, textViewWidth 200 gives scrollTo(-200)) and counts
                // one pass.
                if (scrollX >= textWidth) {
                    //滚动到了文本尾
                    textView.scrollTo(scrollX - textWidth + -textViewWidth, 0);
                    count++;
                }
            }
            if (remainCount <= 0) {
                if (scrollTextListener != null) {
                    scrollTextListener.end();
                }
            } else {
                // Reposting on the TextView keeps every step on the UI thread; the 100 ms delay
                // together with step sets the scroll speed.
                textView.postDelayed(this, 100);
            }
        }
    }

    /**
     * Notified when text is set (show) and when the post-scroll stay time has elapsed (close);
     * FloatingFlodLayout uses these to unfold and fold.
     */
    public interface TextListener {

        void show();

        void close();
    }

    private TextListener textListener;

    public void setTextListener(TextListener textListener) {
        this.textListener = textListener;
    }

    public FloatingContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FloatingContentLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this.context = context;
        // Margins come from styled attributes with defaults of 7, 5 and 6 dp; the TypedArray must
        // be recycled once read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FloatingContentLayout, defStyleAttr, defStyleRes);
        textMarginLeft = typedArray.getDimensionPixelSize(R.styleable.FloatingContentLayout_text_marginLeft, Utils.dp2pxForInt(context, 7));
        textMarginRight = typedArray.getDimensionPixelSize(R.styleable.FloatingContentLayout_text_marginLeft, Utils.dp2pxForInt(context, 5));
        arrowMarginRight = typedArray.getDimensionPixelSize(R.styleable.FloatingContentLayout_text_marginLeft, Utils.dp2pxForInt(context, 6));
        typedArray.recycle();
    }

    /**
     * Hides the countdown label and the TimerView when they exist in the layout; setProgress makes
     * them visible again.
     */
    public void closeTime() {
        TextView timeView = findViewById(R.id.floating_time_tv);
        TimerView timerView = findViewById(R.id.floating_timer_tv);
        if (timeView != null) {
            if (timeView.getVisibility() != View.GONE) {
                timeView.setVisibility(GONE);
            }
        }
        if (timerView != null) {
            if (timerView.getVisibility() != View.GONE) {
                timerView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        int childCount = getChildCount();
        // Measurement and layout expect exactly three children in the order content, text, arrow.
        // The tags set here are how the other passes find them, so any other child count fails
        // during inflation.
        if (childCount != 3) {
            throw new IllegalStateException("FloatingContentLayout is a scene custom component, do not configure xml casually");
        }
        getChildAt(0).setTag(VIEW_TAG_CONTETN);
        getChildAt(1).setTag(VIEW_TAG_TEXT);
        getChildAt(2).setTag(VIEW_TAG_ARROW);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Places the children left to right, each centred vertically. Content goes at x 0,
        // followed by textMarginLeft, then the text at getTextViewWidth(), then textMarginRight,
        // then the arrow. A child that is missing is skipped and takes no space.
        View contentView = findContentTagView();
        View textView = findTextTagView();
        View arrowView = findArrowTagView();
        int offsetWidth = 0;
        if (contentView != null) {
            int contentTop = (getMeasuredHeight() - contentView.getMeasuredHeight()) / 2;
            contentView.layout(offsetWidth, contentTop, offsetWidth + contentView.getMeasuredWidth(), contentTop + contentView.getMeasuredHeight());
            offsetWidth += contentView.getMeasuredWidth();
        }
        if (textView != null) {
            offsetWidth += textMarginLeft;
            int textViewWidth = getTextViewWidth();
            int textViewTop = (getMeasuredHeight() - textView.getMeasuredHeight()) / 2;
            CommonUtils2.layoutView(textView, textViewTop, offsetWidth, textViewTop, offsetWidth + textViewWidth);
            offsetWidth += textViewWidth;
            offsetWidth += textMarginRight;

        }
        if (arrowView != null) {
            int arrowTop = (getMeasuredHeight() - arrowView.getMeasuredHeight()) / 2;
            CommonUtils2.layoutView(arrowView, arrowTop, offsetWidth, arrowTop, offsetWidth + arrowView.getMeasuredWidth());
        }
    }

    /**
     * Linear scan by tag rather than by index, so it works as long as the tags from
     * onFinishInflate stay on the children; returns null when no child matches.
     */
    private View findContentTagView() {
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            if (VIEW_TAG_CONTETN.equals(child.getTag())) {
                return child;
            }
        }
        return null;
    }

    private View findTextTagView() {
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            if (VIEW_TAG_TEXT.equals(child.getTag())) {
                return child;
            }
        }
        return null;
    }

    private View findArrowTagView() {
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            if (VIEW_TAG_ARROW.equals(child.getTag())) {
                return child;
            }
        }
        return null;
    }

    /**
     * Width left for the text: total width minus the square content (as wide as the height), both
     * text margins, arrowMarginRight and the arrow. Width 400, height 80, margins 14/10/12 and
     * arrow 24 give 260; the arrow then ends at 388, so arrowMarginRight remains as 12 px empty at
     * the right. A narrow layout can make this negative.
     */
    private int getTextViewWidth() {
        View aTextView = findArrowTagView();
        int aTextViewWidth = aTextView != null ? aTextView.getMeasuredWidth() : 0;
        return getMeasuredWidth() - getMeasuredHeight() - textMarginLeft - textMarginRight - arrowMarginRight - aTextViewWidth;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            Object childTag = child.getTag();
            if (VIEW_TAG_CONTETN.equals(childTag)) {
                // Content is forced to a square of the layout's height, which is why
                // getTextViewWidth subtracts the height for it.
                child.measure(MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
            } else if (VIEW_TAG_ARROW.equals(childTag)) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
        View textView = findTextTagView();
        if (textView != null) {
            // The text is measured with an unspecified width so that its measured width covers the
            // whole text; onLayout then gives it only getTextViewWidth(), and startScrollText
            // scrolls through the rest.
            int childHeightMeasureSpec = ViewGroup.getChildMeasureSpec(heightMeasureSpec, 0, textView.getLayoutParams().height);
            textView.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.UNSPECIFIED), childHeightMeasureSpec);
        }
        // The spec sizes are used as they are, whatever their mode.
        setMeasuredDimension(widthSize, heightSize);
    }

    public void setIcon(String icon) {
        // Falls back to floating_def_icon while loading; does nothing if the layout has no
        // floating_icon_iv.
        FrescoImageWarpper iconView = findIconView();
        if (iconView != null) {
            iconView.loadImage(icon, R.drawable.floating_def_icon, null, false);
        }
    }

    private FrescoImageWarpper findIconView() {
        return findViewById(R.id.floating_icon_iv);
    }

    public void setProgress(long max, long current) {
        // Remaining time in milliseconds, in the same unit as the 3,600,000 one-hour cap below.
        long costTime = max - current;
        TextView timerTV = findViewById(R.id.floating_time_tv);
        TimerView timerView = findViewById(R.id.floating_timer_tv);
        if (timerTV != null) {
            if (timerTV.getVisibility() == GONE) {
                timerTV.setVisibility(VISIBLE);
            }
            String timeTaxt = "";
            // A negative remainder shows 00:00, and an hour or more is capped at 59:59 because the
            // label holds only minutes and seconds.
            if (costTime < 0) {
                //如果为负数
                timeTaxt = "00:00";
            } else if (costTime >= 3600000) {
                //超过1个小时
                timeTaxt = "59:59";
            } else {
                // For example, 95000 ms left gives minute 1 and secound 35; values below 10 get a
                // "0" prefix through CommonUtils2.concatStringInt.
                int minute = (int) (costTime / (60 * 1000));
                int secound = (int) ((costTime % (60 * 1000)) / 1000);
                timeTaxt = new StringBuffer().append(minute >= 10 ? minute : CommonUtils2.concatStringInt("0", minute)).append(":")
                        .append(secound >= 10 ? secound : CommonUtils2.concatStringInt("0", secound))
                        .toString();
            }
            timerTV.setText(timeTaxt);
        }
        if (timerView != null) {
            if (timerView.getVisibility() == GONE) {
                timerView.setVisibility(VISIBLE);
            }
            // The TimerView receives the raw max and current values, not the formatted remainder.
            timerView.setProgress(max, current);
        }
    }

    /**
     * Every call notifies show(), even when the text is unchanged; in FloatingFlodLayout that
     * unfolds or, if already unfolded, restarts the scroll.
     */
    public void setText(String text) {
        TextView textView = findViewById(R.id.floating_text_tv);
        if (textView != null) {
            textView.setText(text);
            if (textListener != null) {
                textListener.show();
            }
        }
    }

    public void startScrollText() {
        TextView textView = findViewById(R.id.floating_text_tv);
        if (textView != null) {
            // Full text width measured with the view's paint, which the scroller compares with the
            // strip width to decide whether any scrolling is needed.
            int textWidth = (int) textView.getPaint().measureText(textView.getText().toString());
            ScrollTextListener scrollTextListener = new ScrollTextListener() {
                @Override
                public void end() {
                    // After the scroll ends, waits TEXT_STAY_TIME (3 s) before asking the listener
                    // to close.
                    hanlder.postDelayed(flodTextRunnable, TEXT_STAY_TIME);
                }
            };
            // Uses the single-pass constructor with a step of 1 dp rounded to pixels; posting
            // delays the first step until the view's queue runs.
            textView.post(new TextScrollRunnable(textWidth, getTextViewWidth(), textView, Utils.dp2pxForInt(context, 1), scrollTextListener));
        }
    }
}
