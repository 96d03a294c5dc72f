/*
 * Stretches a header view while the user drags the list downward and eases it back on release.
 * setHeaderView records the header's resting height. On ACTION_MOVE, a downward drag grows the
 * header's layout height by a third of the finger movement, and the header hears of each new size
 * through HeaderSizeListener. ACTION_UP or ACTION_CANCEL calls resetHeaderHeight, which animates
 * back to the resting height over 200 ms. Only a header that implements HeaderSizeListener is ever
 * resized.
 */
package com.app.user.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.app.live.uicommon.R;

import app.resources.ResourceProvider;

public class AnchorRecyclerView extends RecyclerView {

    public interface HeaderSizeListener {
        public void onSizeChanged(int width, int height, int subHeight);
    }

    public View headerView = null;
    /**
     * When true, every size callback carries the anchor_header_decoration_margin dimension as
     * subHeight; otherwise 0.
     */
    public boolean needSub;
    public int headerBaseHeight;
    /**
     * Measured height taken after each stretch; resetHeaderHeight animates from this value, not
     * from the layout params.
     */
    public int headerHeight;

    /**
     * 0 means no reference point yet; it is seeded on ACTION_DOWN or on the first move and cleared
     * on release.
     */
    public double lastRawY = 0;

    public AnchorRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnchorRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int getSubHeight() {
        return needSub ? ResourceProvider.getInstance().getResources().getDimensionPixelOffset(R.dimen.anchor_header_decoration_margin) : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getAction();
        if ( action == MotionEvent.ACTION_DOWN ) {
            lastRawY = e.getRawY();
        }
        // Scrolling is left to super first; the stretch logic runs afterwards, and super's result
        // is returned unchanged.
        boolean res = super.onTouchEvent(e);
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (headerView != null && headerView instanceof HeaderSizeListener ) {
                    double currentRawY = e.getRawY();
                    // With no DOWN seen, the first move only sets the reference point and so
                    // yields a diff of 0.
                    if (lastRawY == 0) {
                        lastRawY = currentRawY;
                    }
                    double diff = currentRawY - lastRawY;
                    lastRawY = currentRawY;
                    if (diff != 0) {
                        LayoutManager layoutManager = getLayoutManager();
                        if(layoutManager != null) {
                            View chickenView = layoutManager.findViewByPosition(1); //positions 0->headView
                            if (chickenView != null) {
                                // E.g. base 300 and row top 250: a diff of 30 brings the top to
                                // 280, still at or above the base, so the header is not stretched;
                                // a top of 300 or more lets any move through.
                                int top = chickenView.getTop();
                                if (top < headerBaseHeight && ((double)top + diff <= headerBaseHeight)) {
                                    break;
                                }
                            }
                        }

                        if (diff != 0) {
                            int currHeight = headerView.getLayoutParams().height;
                            if (headerView != null && headerView instanceof HeaderSizeListener && diff > 0) {
                                // Only downward moves grow the header, by a third of the move,
                                // e.g. height 300 and diff 30 give 310; upward moves shrink
                                // nothing until release, and the clamp keeps it at the base or
                                // above.
                                int targetHeight = (int)(currHeight + (diff / 3.0));
                                if (targetHeight < headerBaseHeight) {
                                    targetHeight = headerBaseHeight;
                                }
                                headerView.getLayoutParams().height = targetHeight;
                                ((HeaderSizeListener)headerView).onSizeChanged(headerView.getLayoutParams().width,targetHeight, getSubHeight());
                                headerHeight = headerView.getHeight();
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The header springs back first, then the reference point is cleared so the next
                // drag starts fresh.
                resetHeaderHeight();
                lastRawY = 0;
                break;
        }
        return res;
    }

    /**
     * Skipped when the layout height already equals the base; otherwise each animated value is
     * written into the layout params and passed to the header.
     */
    public final void resetHeaderHeight() {
        if(headerView != null && headerView instanceof HeaderSizeListener) {
            int originHeight = headerView.getLayoutParams().height;
            if (originHeight != headerBaseHeight) {
                ValueAnimator headerAnimator = ValueAnimator.ofInt(headerHeight, headerBaseHeight);
                headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        headerView.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                        ((HeaderSizeListener)headerView).onSizeChanged(headerView.getLayoutParams().width,headerView.getLayoutParams().height, getSubHeight());
                    }
                });
                headerAnimator.setDuration(200);
                headerAnimator.start();
            }
        }
    }

    public void setHeaderView(View view) {
        headerView = view;
        // A null view sets the base to 0; otherwise the base is the params height, or the measured
        // height when there are no params, which is 0 before the first layout.
        headerBaseHeight = view == null ? 0 : (view.getLayoutParams() == null) ? headerView.getHeight() : headerView.getLayoutParams().height;
    }

    /**
     * Only the subHeight reported in later size callbacks changes; requestLayout asks for a new
     * pass.
     */
    public void setNeedSub(boolean needSub) {
        this.needSub = needSub;
        requestLayout();
    }
}
