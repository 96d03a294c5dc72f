package com.app.view.floating;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.view.floating.FloatWindowGuidePopWindow;

import norlalio.PkLiveController;
import norlalio.FloatingCallbackAdapter;

import com.app.live.view.floating.FloatViewHolder;
import floatwindow.FloatingCallback;
import com.app.live.view.floating.FloatingViewHandle;

import app.jsbridge.StatReporter;

import app.callback.DensityUtil;

/**
 * Floating view that follows the finger while dragged and snaps to the nearer side edge on
 * release.
 */
public class FloatingMagnetView extends FrameLayout {
    public static final int defaultOffset = 0;
    public long downTime;
    public float downX, downY;
    public float downRawX, downRawY;
    public int maxX, screenHeight;
    public MagnetMoveAnimator animator = new MagnetMoveAnimator();
    public FloatingCallback listener;
    public boolean isOnLeft = true;
    public float savedY;

    public FloatingMagnetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingMagnetView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DensityUtil.init();
        setClickable(true);
    }

    public void moveToEdge(boolean toLeft, boolean ignoreSavedY) {
        float targetX;
        float targetY;
        // keep a 13px margin from the left or right edge
        if (toLeft) {
            targetX = 13.0F;
        } else {
            // maxX is the parent width minus this view's width, so this keeps the same 13px margin
            // from the right edge.
            targetX = this.maxX - 13;
        }
        targetY = getY();
        // A savedY of 0 means "none saved"; it is used once and then cleared.
        if (!ignoreSavedY && this.savedY != 0.0f) {
            targetY = this.savedY;
            this.savedY = 0.0f;
        }
        MagnetMoveAnimator moveAnimator = this.animator;
        // Keeps the whole view inside the parent height; if the view is taller than the parent the
        // upper bound goes negative and wins.
        float clampedY = Math.min(Math.max(0.0f, targetY), this.screenHeight - getHeight());
        moveAnimator.targetX = targetX;
        moveAnimator.targetY = clampedY;
        moveAnimator.startTime = System.currentTimeMillis();
        // Posting the same Runnable again restarts the slide from the current position with a
        // fresh start time.
        moveAnimator.handler.post(moveAnimator);
    }

    @Override
    public void addOnLayoutChangeListener(OnLayoutChangeListener layoutChangeListener) {
        super.addOnLayoutChangeListener(layoutChangeListener);
    }

    public void resetState() {

    }

    /**
     * Without a parent the old bounds stay, which may be 0 before the first touch.
     */
    public void updateBounds() {
        ViewGroup viewGroup = (ViewGroup) getParent();
        if (viewGroup != null) {
            this.maxX = viewGroup.getWidth() - getWidth();
            this.screenHeight = viewGroup.getHeight();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (getParent() != null) {
            // Orientation value 2 is landscape. Y is kept there so the post-rotation snap can
            // restore it.
            boolean landscape = configuration.orientation == 2;
            if (landscape) {
                this.savedY = getY();
            }
            ((ViewGroup) getParent()).post(new Runnable() {
                @Override
                public void run() {
                    FloatingMagnetView.this.updateBounds();
                    // In landscape ignoreSavedY is true, so the Y saved above is left unused and
                    // stays for a later snap.
                    FloatingMagnetView.this.moveToEdge(isOnLeft, landscape);
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // Clearing savedY makes a drag's final Y win over any Y saved at rotation.
                savedY = 0;
                // Side is chosen by the view's left edge against half of maxX, e.g. maxX 600 snaps
                // left when x is below 300.
                isOnLeft = getX() < (maxX / 2);
                moveToEdge(isOnLeft, false);
                if (event.getAction() == MotionEvent.ACTION_UP
                        && (System.currentTimeMillis() - downTime < 100)) {
                    if (listener != null) {
                        // The cast assumes the listener is a FloatingCallbackAdapter; any other
                        // FloatingCallback would throw here.
                        FloatingCallbackAdapter callback = (FloatingCallbackAdapter) listener;
                        PkLiveController controller = callback.controller;
                        FloatingViewHandle floatView = controller.floatView;
                        if (floatView != null) {
                            FrameLayout container = ((FloatViewHolder) floatView).getContainer();
                            if (container != null) {
                                controller.clicked = true;
                                LiveVideoPlayerFragment.launch(container.getContext(), callback.controller.videoData, null, null, 86);
                                FloatWindowGuidePopWindow popWindow = callback.controller.floatingWindow;
                                if (popWindow != null) {
                                    popWindow.dismiss();
                                    callback.controller.floatingWindow = null;
                                }
                                StatReporter.report(2101);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                downX = getX();
                downY = getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downTime = System.currentTimeMillis();
                updateBounds();
                // Stops any running snap so it does not fight the finger.
                animator.handler.removeCallbacks(animator);
                break;
            case MotionEvent.ACTION_MOVE:
                setX(downX + event.getRawX() - downRawX);
                // Moves by the raw finger delta from the press, keeping the grab point fixed under
                // the finger.
                float targetY = downY + event.getRawY() - downRawY;
                if (targetY < DensityUtil.dp2px(40.0F)) {
                    targetY = DensityUtil.dp2px(40.0F);
                }
                // Applied after the top limit, so when space is too small the bottom limit wins.
                if (targetY > screenHeight - getHeight() - DensityUtil.dp2px(55.0F)) {
                    targetY = screenHeight - getHeight() - DensityUtil.dp2px(55.0F);
                }
                setY(targetY);
                break;
        }

        return true;
    }

    public void setMagnetViewListener(FloatingCallback listener) {
        this.listener = listener;
    }

    /**
     * Each frame moves a share of the remaining gap that grows with elapsed time, reaching the
     * target at 400 ms.
     */
    public class MagnetMoveAnimator implements Runnable {
        public float targetX;
        public float targetY;
        public long startTime;
        public Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void run() {
            // Stops stepping once the view is no longer attached to a window.
            if ((FloatingMagnetView.this.getRootView() != null) && (FloatingMagnetView.this.getRootView().getParent() != null)) {
                // E.g. 100 ms after start the view covers a quarter of the remaining distance this
                // frame.
                float progress = Math.min(1.0F, (float) (System.currentTimeMillis() - this.startTime) / 400.0F);
                FloatingMagnetView.this.setX(FloatingMagnetView.this.getX() + (this.targetX - FloatingMagnetView.this.getX()) * progress);
                FloatingMagnetView.this.setY(FloatingMagnetView.this.getY() + (this.targetY - FloatingMagnetView.this.getY()) * progress);
                if (progress < 1.0F) {
                    this.handler.post(this);
                }
            }
        }
    }
}
