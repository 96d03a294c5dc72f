/*
 * Hosts the spinning wheel with its outer ring and pointer images, drives spins step by step, and
 * collects the load results of remote images. rotateToSector animates the LuckyWheelView by a step
 * count taken from sectorAngles. Each onSelected callback is passed to wheelListener and then
 * schedules a follow-up runnable on the main looper after 300 ms. A double tap ends the sequence
 * early through endFentetra. The outer and pointer loaders and the wheel view share one
 * RemoteLoadStatus, which calls onRemoteLoadEnd once all four states are set.
 */
package com.app.game.luckyturnplate.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GestureDetectorCompat;
import androidx.databinding.DataBindingUtil;

import com.app.game.luckyturnplate.bean.LuckyFentetraGiftInfo;
import com.app.live.utils.ImageUtils;
import com.app.livesdk.R;
import com.app.livesdk.databinding.LayoutFentetraViewBinding;

import imageload.ImageLoadError;

public class LuckyFentetraView extends ConstraintLayout implements LuckyWheelView.OnLuckyFentetraListener {
    public LayoutFentetraViewBinding binding;
    public static final int INITIAL_INDEX = 0;
    public int currentIndex = INITIAL_INDEX;
    /**
     * Holds a step count for each sector index, not degrees; rotateToSector multiplies it by the
     * wheel's unitAngle. It must be set before any spin.
     */
    public int[] sectorAngles;
    public LuckyWheelView.OnLuckyFentetraListener wheelListener;
    /**
     * Bound to the main looper so the delayed follow-up steps run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public GestureDetectorCompat gestureDetector;
    public RemoteLoadStatus remoteResCallback;

    public LuckyFentetraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyFentetraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.layout_fentetra_view, this, true);
        gestureDetector = new GestureDetectorCompat(getContext(), gestureListener);

    }

    /**
     * sector must be a valid index into sectorAngles. Calls made while the wheel is animating are
     * ignored. For example, with unitAngle 45, 3 steps and rotation 90, the wheel animates from 90
     * to 225 over 2 seconds.
     */
    public final void rotateToSector(int sector, boolean isEnd) {
        LuckyWheelView wheelView = binding.wheelView;
        int steps = sectorAngles[sector];
        if (!wheelView.animating) {
            // rotate from the current angle by the given number of sectors
            float[] values = new float[2];
            float start = values[0] = wheelView.rotation;
            values[1] = wheelView.unitAngle * steps + start;
            wheelView.animator = ObjectAnimator.ofFloat(wheelView, "rotation", values);
            wheelView.animator.addListener(new WheelAnimatorListener(wheelView, steps));
            wheelView.animator.setDuration(2000L);
            wheelView.animator.setInterpolator(new AccelerateDecelerateInterpolator());
            wheelView.animator.start();
            // Clearing ended lets onSelected forward the selection from this spin instead of
            // dropping it.
            wheelView.ended = false;
        }
    }

    /**
     * Resets the step index, tells the listener the sequence is over, marks the wheel ended, and
     * cancels a pending follow-up. Posted runnables carry message code 0, so removeMessages(0)
     * drops them.
     */
    public final void endFentetra() {
        currentIndex = INITIAL_INDEX;
        if (wheelListener != null) {
            wheelListener.onEnd();
        }
        binding.wheelView.setEnd(true);
        handler.removeMessages(0);
    }

    public RemoteLoadStatus getOnLuckyFenteTraRemoteRes() {
        return remoteResCallback;
    }

    @Override
    public void onSelected(LuckyFentetraGiftInfo giftInfo) {
        // Once the wheel's ended flag is set, selections are dropped without being forwarded or
        // scheduling another step.
        if (binding.wheelView.ended) return;
        if (wheelListener != null) {
            wheelListener.onSelected(giftInfo);
        }
        // With 3 entries in sectorAngles, currentIndex 1 gives 2 < 3, so code 0 is posted;
        // currentIndex 2 gives 3, which is not less than 3, so code 1 is posted.
        if (currentIndex + 1 < sectorAngles.length) {
            handler.postDelayed(new quavaro.FentetraRunnable(this, 0), 300);
        } else {
            handler.postDelayed(new quavaro.FentetraRunnable(this, 1), 300);
        }
    }


    @Override
    public void onEnd() {

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the detector, so double taps are the only gesture this view acts on.
        return gestureDetector.onTouchEvent(event);
    }

    public void setLoadRemoteRes(boolean isLoad) {
        // Without remote loading, bundled drawables fill the outer ring and pointer. The flag
        // reaches the wheel in both cases.
        if (!isLoad) {
            binding.outerImage.displayResource(R.drawable.lucky_fentetra_outer_background);
            binding.pointerImage.displayResource(R.drawable.lucky_wheel_pointer_icon);
        }
        binding.wheelView.setLoadRemoteRes(isLoad);
    }

    public void setLuckyFentetraListener(LuckyWheelView.OnLuckyFentetraListener listener) {
        this.wheelListener = listener;
    }

    public void setLuckyFentetraOuter(String url) {
        // Success and failure both record a state and re-run the check, so a failed image still
        // lets the load finish, with isSuccess false.
        binding.outerImage.displayImage(url, 0, new ImageUtils.BitmapCallback() {
            @Override
            public void onBitmapLoaded(String url, View view, Bitmap bitmap) {
                if (remoteResCallback != null) {
                    remoteResCallback.outerLoadState = RemoteLoadStatus.LOAD_FINISHED;
                    remoteResCallback.applyIfAllLoaded();
                }
            }

            @Override
            public void onBitmapFailed(String imageUrl, View view, ImageLoadError reason) {
                if (remoteResCallback != null) {
                    remoteResCallback.outerLoadState = RemoteLoadStatus.LOAD_ERROR;
                    remoteResCallback.applyIfAllLoaded();
                }
            }
        });
    }

    public void setLuckyFentetraPointer(String url) {
        binding.pointerImage.displayImage(url, 0, new ImageUtils.BitmapCallback() {
            @Override
            public void onBitmapLoaded(String url, View view, Bitmap bitmap) {
                if (remoteResCallback != null) {
                    remoteResCallback.pointerLoadState = RemoteLoadStatus.LOAD_FINISHED;
                    remoteResCallback.applyIfAllLoaded();
                }
            }

            @Override
            public void onBitmapFailed(String imageUrl, View view, ImageLoadError reason) {
                if (remoteResCallback != null) {
                    remoteResCallback.pointerLoadState = RemoteLoadStatus.LOAD_ERROR;
                    remoteResCallback.applyIfAllLoaded();
                }
            }
        });
    }

    /**
     * Must be set before the outer and pointer loads complete; a result that arrives while this is
     * null is not recorded.
     */
    public void setOnLuckyFenteTraRemoteRes(RemoteLoadStatus wheelListener) {
        remoteResCallback = wheelListener;
        binding.wheelView.setOnLuckyFenteTraRemoteRes(wheelListener);
    }

    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down keeps the rest of the gesture coming to the detector, which
            // it needs to recognise a double tap.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            endFentetra();
            return true;
        }
    };

    /**
     * Tracks four image loads, each going from INITIAL_STATUS to LOAD_FINISHED or LOAD_ERROR.
     * Subclasses decide what happens when all four are set and whether that has already been
     * handled.
     */
    public abstract static class RemoteLoadStatus {
        public static final int INITIAL_STATUS = 0;
        public static final int LOAD_FINISHED = 1;
        public static final int LOAD_ERROR = 2;
        public int wheelLoadState;
        public int outerLoadState;
        public int innerLoadState;
        public int pointerLoadState;

        public RemoteLoadStatus() {
            wheelLoadState = INITIAL_STATUS;
            outerLoadState = INITIAL_STATUS;
            innerLoadState = INITIAL_STATUS;
            pointerLoadState = INITIAL_STATUS;
        }

        /**
         * Runs after each state change. Example: wheel, inner and outer FINISHED with pointer
         * ERROR gives onRemoteLoadEnd(false); if inner were still INITIAL_STATUS, nothing would
         * fire yet.
         */
        public void applyIfAllLoaded() {
            if ((wheelLoadState != INITIAL_STATUS
                    && outerLoadState != INITIAL_STATUS
                    && innerLoadState != INITIAL_STATUS
                    && pointerLoadState != INITIAL_STATUS) && !isRemoteLoadEnd()) {
                boolean isSuccess = (wheelLoadState == LOAD_FINISHED
                        && outerLoadState == LOAD_FINISHED
                        && innerLoadState == LOAD_FINISHED
                        && pointerLoadState == LOAD_FINISHED);
                onRemoteLoadEnd(isSuccess);
            }
        }

        /**
         * Returning true after the end is handled makes later applyIfAllLoaded calls skip
         * onRemoteLoadEnd.
         */
        public abstract boolean isRemoteLoadEnd();

        public abstract void onRemoteLoadEnd(boolean isSuccess);
    }
}
