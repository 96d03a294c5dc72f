/*
 * A focus-ring image that plays a fixed chain of animations. init reads the ring drawable's
 * intrinsic size, and onLayout records the parent's size. animateToState starts one step, whose
 * FocusAnimatorListener starts the next step when it ends, so calling it with ANIM_START runs
 * states 0 to 8 in order. The chain stops when a step is cancelled, or after state 8, whose
 * successor falls into the default branch.
 */
package com.app.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.app.livesdk.R;

import app.resources.ResourceProvider;

public class CameraFocusView extends BaseImageView {
    public CameraFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraFocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public static final int ANIM_START = 0;

    public final void init() {
        Drawable drawable = ResourceProvider.getInstance().getDrawable(R.drawable.camera_auto_focus);
        // getIntrinsicWidth and getIntrinsicHeight return -1 for a drawable with no intrinsic
        // size, so these fields can be -1.
        focusWidth = drawable.getIntrinsicWidth();
        focusHeight = drawable.getIntrinsicHeight();
    }

    public int focusWidth;
    public int focusHeight;
    public int currentState;
    public int previousState;
    /** Size of the view the focus ring moves in, read at each layout. */
    public int parentWidth;
    public int parentHeight;

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only a View parent is read, and both sizes stay 0 until the first layout.
        if (getParent() instanceof android.view.View) {
            android.view.View parent = (android.view.View) getParent();
            parentWidth = parent.getWidth();
            parentHeight = parent.getHeight();
        }
    }

    /**
     * One listener per step. It holds the state to run next and a flag set on cancel, so a
     * cancelled step does not start its successor even though onAnimationEnd still follows the
     * cancel.
     */
    public class FocusAnimatorListener implements Animator.AnimatorListener {
        public int nextState;
        public boolean cancelled;

        public FocusAnimatorListener(int beforeState) {
            nextState = beforeState + 1;
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (!cancelled) {
                animateToState(nextState);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            cancelled = true;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }


    /**
     * Timeline from ANIM_START: three 200 ms scale steps to 1.2, 0.9 and 1, then four 500 ms alpha
     * steps alternating 0.5 and 1, then 200 ms up to scale 1.2 and 200 ms down to scale 0 and
     * alpha 0, about 3000 ms in all. State 9, or any state not listed, only cancels the running
     * animation.
     */
    public final void animateToState(int state) {
        FocusAnimatorListener listener = new FocusAnimatorListener(state);
        switch (state) {
            case ANIM_START:
                animate().scaleX(1.2f).scaleY(1.2f).alpha(0.5f).setDuration(200).setListener(listener).start();
                break;
            case ANIM_START + 1:
                animate().scaleX(0.9f).scaleY(0.9f).alpha(0.9f).setDuration(200).setListener(listener).start();
                break;
            case ANIM_START + 2:
                animate().scaleX(1f).scaleY(1f).alpha(0.9f).setDuration(200).setListener(listener).start();
                break;
            case ANIM_START + 3:
                animate().alpha(0.5f).setDuration(500).setListener(listener).start();
                break;
            case ANIM_START + 4:
                animate().alpha(1f).setDuration(500).setListener(listener).start();
                break;
            case ANIM_START + 5:
                animate().alpha(0.5f).setDuration(500).setListener(listener).start();
                break;
            case ANIM_START + 6:
                animate().alpha(1f).setDuration(500).setListener(listener).start();
                break;
            case ANIM_START + 7:
                animate().scaleX(1.2f).scaleY(1.2f).alpha(0.7f).setDuration(200).setListener(listener).start();
                break;
            case ANIM_START + 8:
                animate().scaleX(0f).scaleY(0f).alpha(0).setDuration(200).setListener(listener).start();
                break;
            default:
                animate().cancel();
        }
    }


}
