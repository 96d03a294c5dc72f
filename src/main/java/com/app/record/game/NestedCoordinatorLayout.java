/*
 * CoordinatorLayout that is also a nested scrolling child: its own behaviors handle touch-driven
 * nested scrolls from its children first, and it then passes them to its nested scrolling parent
 * through a NestedScrollingChildHelper. Start, pre-scroll, scroll and stop are forwarded in that
 * order for touch events only, so non-touch types reach only the CoordinatorLayout logic.
 */
package com.app.record.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

public class NestedCoordinatorLayout extends CoordinatorLayout {

    public NestedCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedCoordinatorLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Java runs the field initializers before this body, so the helper exists here; enabling
        // it is required for startNestedScroll to find a parent.
        setNestedScrollingEnabled(true);
    }



    public final int[] scrollOffsetInWindow = new int[2];

    /**
     * Reused as the consumed array for the parent pre-scroll, avoiding an allocation per touch
     * move.
     */
    public final int[] preScrollOffsetInWindow = new int[2];

    public final NestedScrollingChildHelper nestedScrollHelper= new NestedScrollingChildHelper(this);





    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollHelper.dispatchNestedFling(velocityX,velocityY,consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollHelper.dispatchNestedPreFling(velocityX,velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedPreScroll(dx,dy,consumed,offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedScroll(dxConsumed,dyConsumed,dxUnconsumed,dyUnconsumed,offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollHelper.isNestedScrollingEnabled();
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        super.onNestedPreScroll(target, dx, dy, consumed, type);
        if(type== ViewCompat.TYPE_TOUCH){
            int[] offsetInWindow=preScrollOffsetInWindow;
            // Offers only what the behaviors left: with dy 30 and consumed[1] 10, the parent gets
            // 20; if it consumes 15, the helper writes 15 here and consumed[1] becomes 25.
            if(dispatchNestedPreScroll(dx-consumed[0],dy-consumed[1],offsetInWindow,null)){
                consumed[0]+=offsetInWindow[0];
                consumed[1]+=offsetInWindow[1];
            }
        }
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        if(type== ViewCompat.TYPE_TOUCH){
            // Forwards the child's consumed and unconsumed values as received.
            dispatchNestedScroll(dxConsumed,dyConsumed,dxUnconsumed,dyUnconsumed,scrollOffsetInWindow);
        }
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        super.onNestedScrollAccepted(child, target, axes, type);
        if(type==ViewCompat.TYPE_TOUCH){
            // Starts the outer scroll on the vertical axis only; a horizontal-only request is
            // masked to zero.
            startNestedScroll(axes&ViewCompat.SCROLL_AXIS_VERTICAL);
        }
    }


    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        super.onStopNestedScroll(target, type);
        if(type== ViewCompat.TYPE_TOUCH){
            // Ends the outer nested scroll begun when the touch scroll was accepted.
            stopNestedScroll();
        }
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // Returns true only if an enclosing parent accepted the scroll; dispatches before this
        // have no parent to reach.
        return nestedScrollHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedScrollHelper.stopNestedScroll();
    }
}
