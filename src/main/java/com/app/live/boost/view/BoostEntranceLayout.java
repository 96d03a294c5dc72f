/*
 * Shows a small boost entrance with three round images that swap places in a looping three-step
 * horizontal animation, plus a close button. The animators are built once, on the first layout,
 * from the images' left edges. beamCycle then runs on a main-looper handler every 1500 ms, plays
 * the step chosen by beamIndex and advances it from 0 to 2 and back. setData and gaining window
 * focus restart the loop, while losing focus and detaching stop it. beamIndex survives state save
 * and restore, so the loop resumes at the same step.
 */
package com.app.live.boost.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.live.boost.bean.BoostInfo;
import base.app.stats.EventTracker;

import com.app.livesdk.R;
import com.app.user.view.RoundImageView;

import java.util.List;

public class BoostEntranceLayout extends FrameLayout implements View.OnClickListener {
    public RoundImageView beamOne, beamTwo, beamThree;
    /**
     * Left edges captured on the first layout; every translation target is a difference of these,
     * so they must be read after the children are laid out.
     */
    public float beamOneLeft, beamTwoLeft, beamThreeLeft;
    public ImageView closeView;

    /**
     * 先移动一
     */
    public ObjectAnimator beamOneStepOne, beamTwoStepOne, beamThreeStepOne;

    /**
     * 再移动二
     */
    public ObjectAnimator beamOneStepTwo, beamOneReset, beamTwoStepTwo, beamTwoReset, beamThreeStepTwo, beamThreeReset;
    //记录当前
    public int beamIndex = 0;
    public Context context;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set on the first onLayout so the animators are built once and later layouts never rebuild
     * them.
     */
    public boolean positionsInitialized;

    public BoostEntranceLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BoostEntranceLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BoostEntranceLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * A tap anywhere on the layout opens the boost list and records a tracker event, while the
     * close icon is routed to onClick below.
     */
    public final void initView(Context mContext) {
        context = mContext;
        LayoutInflater.from(mContext).inflate(R.layout.view_boost_small_view, this);
        closeView = findViewById(R.id.close_iv);
        beamOne = findViewById(R.id.iv_beam_one);
        beamTwo = findViewById(R.id.iv_beam_two);
        beamThree = findViewById(R.id.iv_beam_three);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BoostListActivity.launch(context);
                EventTracker.track(1419);
            }
        });
        closeView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v == closeView) {
            // Hiding does not remove beamCycle from the handler.
            setVisibility(GONE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this the main-looper handler would keep rescheduling beamCycle, and through it
        // this view, after the view leaves the window.
        handler.removeCallbacks(beamCycle);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!positionsInitialized) {
            positionsInitialized = true;
            // A nonzero value already set is kept; only zero is replaced by the laid-out left
            // edge.
            if (beamOneLeft == 0) {
                beamOneLeft = beamOne.getLeft();
            }
            if (beamTwoLeft == 0) {
                beamTwoLeft = beamTwo.getLeft();
            }
            if (beamThreeLeft == 0) {
                beamThreeLeft = beamThree.getLeft();
            }
            // Each ofFloat gets only an end value, so an animator starts from the image's current
            // translationX. With lefts 0, 40 and 80, step one ends beamOne at 40 and beamTwo at
            // 40, each on the next image's left edge, and beamThree at -80, on beamOne's.
            beamOneStepOne = ObjectAnimator.ofFloat(beamOne, View.TRANSLATION_X, beamTwoLeft - beamOneLeft);
            beamTwoStepOne = ObjectAnimator.ofFloat(beamTwo, View.TRANSLATION_X, beamThreeLeft - beamTwoLeft);
            beamThreeStepOne = ObjectAnimator.ofFloat(beamThree, View.TRANSLATION_X, beamOneLeft - beamThreeLeft);


            beamOneStepTwo = ObjectAnimator.ofFloat(beamOne, View.TRANSLATION_X, beamTwoLeft - beamThreeLeft);
            beamTwoStepTwo = ObjectAnimator.ofFloat(beamTwo, View.TRANSLATION_X, beamOneLeft - beamTwoLeft);
            // Sends beamThree to half the gap between beamTwo and beamOne; with the lefts above
            // that is 20.
            beamThreeStepTwo = ObjectAnimator.ofFloat(beamThree, View.TRANSLATION_X, (beamTwoLeft / 2 - beamOneLeft / 2));

            // Step three returns every image to translationX 0, its laid-out position, which
            // closes the loop.
            beamOneReset = ObjectAnimator.ofFloat(beamOne, View.TRANSLATION_X, 0);
            beamTwoReset = ObjectAnimator.ofFloat(beamTwo, View.TRANSLATION_X, 0);
            beamThreeReset = ObjectAnimator.ofFloat(beamThree, View.TRANSLATION_X, 0);

            // In each step one animator takes 1500 ms and the others 1300 ms, so none outlasts the
            // 1500 ms interval of beamCycle.
            beamOneStepOne.setDuration(1500);
            beamOneStepTwo.setDuration(1300);
            beamOneReset.setDuration(1300);

            beamThreeStepOne.setDuration(1300);
            beamThreeStepTwo.setDuration(1500);
            beamThreeReset.setDuration(1300);

            beamTwoStepOne.setDuration(1300);
            beamTwoStepTwo.setDuration(1300);
            beamTwoReset.setDuration(1500);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast requires state to be the Bundle built in onSaveInstanceState; the base state is
        // unwrapped from it and handed to super.
        Bundle bundle = (Bundle) state;
        Parcelable superState = bundle.getParcelable("save_data");
        beamIndex = bundle.getInt("save_count");
        String countText = "mCount==============" + beamIndex;
        super.onRestoreInstanceState(superState);
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // Wraps the base state with beamIndex so a recreated view resumes the loop at the same
        // step.
        bundle.putParcelable("save_data", super.onSaveInstanceState());
        bundle.putInt("save_count", beamIndex);
        String countText = "mCount==============" + beamIndex;
        return bundle;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (hasWindowFocus) {
            // Removing before posting keeps a single chain of beamCycle; two chains would each
            // advance beamIndex and double the speed.
            handler.removeCallbacks(beamCycle);
            handler.post(beamCycle);
        } else {
            handler.removeCallbacks(beamCycle);
        }
    }

    public void setData(List<BoostInfo> data) {
        if (data != null) {
            int size = data.size();
            // At most three items are used: item 0 goes to beamOne, item 1 to beamThree and item 2
            // to beamTwo, each with its own placeholder. A shorter list leaves the remaining
            // images unchanged, and an empty one loads nothing.
            if (data.size() > 3) {
                size = 3;
            }
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    beamOne.loadImage(data.get(i).imageUrl, R.drawable.icon_beam_im_one);
                } else if (i == 1) {
                    beamThree.loadImage(data.get(i).imageUrl, R.drawable.icon_beam_im_three);
                } else if (i == 2) {
                    beamTwo.loadImage(data.get(i).imageUrl, R.drawable.icon_beam_im_two);
                }
            }
        } else {
            // A null list shows each image's placeholder drawable instead.
            beamOne.displayResource(R.drawable.icon_beam_im_one);
            beamThree.displayResource(R.drawable.icon_beam_im_three);
            beamTwo.displayResource(R.drawable.icon_beam_im_two);
        }
        // The loop restarts from the stored beamIndex, not from step 0.
        handler.removeCallbacks(beamCycle);
        handler.post(beamCycle);
    }

    public Runnable beamCycle = new Runnable() {
        @Override
        public void run() {
            // The step runs in a separately posted runnable, and this runnable reschedules itself
            // after 1500 ms whether or not the step's animators have finished.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Animators are null until the first onLayout, so a step taken before layout
                    // only advances beamIndex.
                    if (beamIndex == 0) {
                        if (beamTwo != null) {
                            // bringToFront makes this image draw above the other two during this
                            // step.
                            beamTwo.bringToFront();
                        }
                        if (beamOneStepOne != null) {
                            beamOneStepOne.start();
                        }
                        if (beamTwoStepOne != null) {
                            beamTwoStepOne.start();
                        }
                        if (beamThreeStepOne != null) {
                            beamThreeStepOne.start();
                        }
                    } else if (beamIndex == 1) {
                        if (beamOne != null) {
                            beamOne.bringToFront();
                        }
                        if (beamOneStepTwo != null) {
                            beamOneStepTwo.start();
                        }
                        if (beamTwoStepTwo != null) {
                            beamTwoStepTwo.start();
                        }
                        if (beamThreeStepTwo != null) {
                            beamThreeStepTwo.start();
                        }
                    } else if (beamIndex == 2) {
                        if (beamThree != null) {
                            beamThree.bringToFront();
                        }
                        if (beamOneReset != null) {
                            beamOneReset.start();
                        }
                        if (beamTwoReset != null) {
                            beamTwoReset.start();
                        }
                        if (beamThreeReset != null) {
                            beamThreeReset.start();
                        }
                    }
                    // Wraps after 2, so the steps repeat 0, 1, 2, 0.
                    beamIndex++;
                    if (beamIndex > 2) {
                        beamIndex = 0;
                    }
                }
            });

            handler.postDelayed(this, 1500);
        }
    };
}
