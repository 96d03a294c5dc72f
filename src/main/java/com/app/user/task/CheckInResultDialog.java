/*
 * Shows the outcome of a check-in in a full-screen, undimmed dialog with up to three reward slots,
 * then flies copies of the reward icons toward a point on screen. The caller fills the slots with
 * showResult, which also stores the target point, and then calls show. onShow posts message 18
 * three seconds later, but only when a target point is stored. The handler then hides the reward
 * panel and runs one curved, shrinking animation per reward. onDismiss forwards to
 * dismissListener, stops a running animation and releases the handler, so later shows schedule no
 * flight.
 */
package com.app.user.task;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.livesdk.R;
import com.app.user.checkin.presenter.info.CheckInResult;
import com.app.user.checkin.presenter.info.RewardItem;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;

import app.checkin.ui.BezierEvaluator;
import app.checkin.ui.DismissAnimatorListener;
import app.checkin.ui.PointAnimatorUpdater;
import app.dialog3.MemoryDialog;
import app.callback.DensityUtil;
import app.resources.ResourceProvider;
import app.user.callbacks.UiHelper;

import java.util.ArrayList;
import java.util.Objects;

public class CheckInResultDialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
    public DialogInterface.OnDismissListener dismissListener;
    public Context context;
    public Dialog dialog;
    
    public ConstraintLayout contentLayout;
    public ConstraintLayout rootLayout;
    public TextView titleView;
    public BaseImageView closeButton;
    public LMCommonImageView topBgView;
    public TextView[] descViews = new TextView[3];
    public TextView[] nameViews = new TextView[3];
    public LowMemImageView[] imageViews = new LowMemImageView[3];
    public ArrayList<RewardItem> rewards;
    /**
     * Window x,y coordinates the reward icons fly to: index 0 is read as x and index 1 as y, so a
     * non-empty array needs at least two entries. Only showResult sets it, and only with a
     * non-null array.
     */
    public int[] targetPosition;

    /**
     * Length in milliseconds of each flight animation set, applied to the scale and path animators
     * together.
     */
    public int animDuration;
    /**
     * Copies of the reward images that fly to targetPosition; showResult loads their images, but
     * only the handler makes them visible.
     */
    public LMCommonImageView[] guideImageViews;
    /**
     * Each reward's flight replaces this field, so it refers to the last set started; onDismiss
     * cancels that one if it is still running.
     */
    public AnimatorSet animatorSet;
    /**
     * Delivers message 18, the flight. onDismiss sets it to null, so onShow no longer schedules
     * anything after a dismiss.
     */
    public Handler handler;
    public boolean dismissed;
    /** Set by the caller when the dialog shows the result of a check-in. */
    public boolean fromCheckIn;
    /** Whether a confirm tap is still taken; the first one turns it off, so repeated taps do nothing. */
    public boolean confirmEnabled = true;
    
    public CheckInResultDialog(Context context) {
        new Handler(Looper.getMainLooper());
        animDuration = 700;
        guideImageViews = new LMCommonImageView[3];
        dismissed = false;
        // The no-argument Handler binds to the looper of the constructing thread, so this
        // constructor has to run on a thread with a looper, normally the main thread.
        handler = new Handler() {
        @Override
            public void handleMessage(@androidx.annotation.NonNull Message msg) {
                super.handleMessage(msg);
                // Message 18 is the only one handled; onShow sends it three seconds after the
                // dialog appears.
                if (msg.what == 18) {
                    if (contentLayout == null) {
                        return;
                    }
                    if (targetPosition == null || targetPosition.length == 0) {
                        return;
                    }
                    if (guideImageViews == null) {
                        return;
                    }
                    if (rewards == null || rewards.isEmpty()) {
                        return;
                    }

                    // The delayed message can arrive after a dismiss; nothing is animated unless
                    // the dialog is still on screen.
                    boolean isShow = dialog != null && dialog.isShowing();
                    if (!isShow) {
                        return;
                    }

                    // Hides the reward panel so that only the flying copies remain visible; it
                    // stays invisible afterwards.
                    contentLayout.setVisibility(View.INVISIBLE);

                    int guideCount = guideImageViews.length;
                    int count = rewards.size();
                    // Runs once per reward, up to the three guide views; for example, two rewards
                    // animate guide views 0 and 1 and leave view 2 untouched.
                    for (int i = 0; i < guideCount && i < count; i++) {
                        ImageView viewToAnimate = guideImageViews[i];
                        if (viewToAnimate == null) {
                            continue;
                        }
                        viewToAnimate.setVisibility(View.VISIBLE);
                        int[] startPosition = new int[2];
                        if (i < imageViews.length) {
                            ImageView imageView = imageViews[i];
                            if (imageView == null) {
                                continue;
                            }
                            // The flight starts where the visible reward image sits in the window,
                            // so the copy appears to lift off from it.
                            imageView.getLocationInWindow(startPosition);
                            int[] xPositions = targetPosition;
                            Objects.toString(viewToAnimate);
                            if (xPositions.length == 0) {
                                dismissDialog();
                                continue;
                            }

                            PointF startPoint = new PointF();
                            PointF endPoint = new PointF();
                            PointF controlPoint = new PointF();
                            startPoint.x = startPosition[0];
                            startPoint.y = startPosition[1];
                            // The end point sits above and to the left of the target: with target
                            // (600, 200) and dp2px returning 60 and 120 for 20 and 40, the copy
                            // ends at (540, 80).
                            endPoint.x = xPositions[0] - DensityUtil.dp2px(20.0f);
                            endPoint.y = xPositions[1] - DensityUtil.dp2px(40.0f);
                            // The Bezier control point is 300 pixels right of and 500 pixels above
                            // the start, in raw pixels rather than dp: start (100, 800) gives
                            // control (400, 300), so the path arcs up and right before bending
                            // toward the end.
                            controlPoint.x = startPoint.x + 300.0f;
                            controlPoint.y = startPoint.y - 500.0f;


                            // The copy shrinks to a tenth of its size while moving, over the same
                            // animDuration as the path.
                            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(viewToAnimate, View.SCALE_X, new float[]{1.0f, 0.1f});
                            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(viewToAnimate, View.SCALE_Y, new float[]{1.0f, 0.1f});

                            // The evaluator yields points along the curve from startPoint to
                            // endPoint, bent by controlPoint; PointAnimatorUpdater receives each
                            // update for viewToAnimate.
                            ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(controlPoint), startPoint, endPoint);
                            animator.addUpdateListener(new PointAnimatorUpdater(CheckInResultDialog.this, viewToAnimate));
                            animatorSet = new AnimatorSet();
                            animatorSet.setDuration(animDuration);
                            animatorSet.playTogether(scaleXAnim, scaleYAnim, animator);
                            animatorSet.start();
                            animatorSet.addListener(new DismissAnimatorListener(CheckInResultDialog.this, viewToAnimate));
                        }
                    }
                }
            }
        };

        this.context = context;
        // Builds the dialog and looks up its views once here, so every method below expects these
        // views from dialog_check_in_result to exist.
        dialog = new MemoryDialog(this.context, R.style.PhoneEmailDialog);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_check_in_result);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setOnDismissListener(this);
        dialog.setOnShowListener(this);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();

            window.setGravity(Gravity.CENTER);
            params.x = 0;
            params.y = 0;
            // -1 is MATCH_PARENT, so the window covers the whole screen; with a dim amount of 0,
            // the screen behind is not darkened.
            params.width = -1;
            params.height = -1;
            window.setAttributes(params);
            window.setDimAmount(0.0f);
        }

        titleView = dialog.findViewById(R.id.check_in_result_title);
        closeButton = dialog.findViewById(R.id.check_in_result_close);
        imageViews[0] = dialog.findViewById(R.id.check_in_result_img1);
        nameViews[0] = dialog.findViewById(R.id.reward_name_1);
        descViews[0] = dialog.findViewById(R.id.check_in_result_desc1);

        imageViews[1] = dialog.findViewById(R.id.check_in_result_img2);
        nameViews[1] = dialog.findViewById(R.id.reward_name_2);
        descViews[1] = dialog.findViewById(R.id.check_in_result_desc2);

        imageViews[2] = dialog.findViewById(R.id.check_in_result_img3);
        nameViews[2] = dialog.findViewById(R.id.reward_name_3);
        descViews[2] = dialog.findViewById(R.id.check_in_result_desc3);
        contentLayout = dialog.findViewById(R.id.content_layout);
        rootLayout = dialog.findViewById(R.id.result_root);
        topBgView = dialog.findViewById(R.id.result_top_bg);

        // A tap anywhere on the root hides the reward images, amounts and names; showResult is
        // what makes them visible again.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideRewardViews();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        dialog.findViewById(R.id.check_in_positive).setOnClickListener(new CheckInResultDialog$1(this));

        // All slots start hidden; showResult reveals only the slots that have a reward.
        hideRewardViews();

        guideImageViews[0] = dialog.findViewById(R.id.check_in_guide_img1);
        guideImageViews[1] = dialog.findViewById(R.id.check_in_guide_img2);
        guideImageViews[2] = dialog.findViewById(R.id.check_in_guide_img3);
    }

    /**
     * The confirm tap: taken once, it closes the result dialog.
     */
    public void handleConfirm() {
        confirmEnabled = false;
        dismissDialog();
    }

    /**
     * Dismissing triggers onDismiss below, which does the cleanup.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Hides the nine reward views without null checks, so all of them must have been found in the
     * layout.
     */
    public final void hideRewardViews() {
        int length = imageViews.length;
        for (int i = 0; i < length; i++) {
            imageViews[i].setVisibility(View.GONE);
        }

        int length2 = descViews.length;
        for (int i = 0; i < length2; i++) {
            descViews[i].setVisibility(View.GONE);
        }

        int length3 = nameViews.length;
        for (int i = 0; i < length3; i++) {
            nameViews[i].setVisibility(View.GONE);
        }
    }

    /**
     * Fills the title, header and reward slots. Call it before show, because onShow only schedules
     * the flight when targetPosition is already set. A null result or an empty reward list returns
     * before anything changes.
     */
    public void showResult(CheckInResult checkInResult, int[] targetPos, int style) {
        if (checkInResult == null) {
            return;
        }
        ArrayList<RewardItem> rewardItems = checkInResult.rewardItems;
        if (rewardItems.isEmpty()) {
            return;
        }
        // The title is formatted with the check-in count; style 2 replaces it below with a fixed
        // string.
        this.titleView.setText(ResourceProvider.getInstance().formatString(R.string.check_in_result_title, Integer.valueOf(checkInResult.checkInCount)));
        // Style 1 uses the bundled header drawable. Style 2 loads a header image from
        // shapeOptions' base URL when shapeOptions is set. Any other style keeps the current
        // header.
        if (style == 1) {
            this.topBgView.setImageResource(R.drawable.bg_check_in_result_top);
        } else if (style == 2) {
            if (this.topBgView.shapeOptions != null) {
                this.topBgView.loadImageWithRetry(this.topBgView.shapeOptions.getBaseUrl(), "ic_royal_checkin_title_bg.webp", 0);
            }
            this.titleView.setText(ResourceProvider.getInstance().getString(R.string.check_in_result_ar_title));
        }
        // A null targetPos keeps the target from an earlier call.
        if (targetPos != null) {
            this.targetPosition = targetPos;
        }

        if (rewardItems.isEmpty()) {
            hideRewardViews();
        } else {
            this.rewards = rewardItems;

            int size = rewardItems.size();
            // Item i fills slot i of each view array, and items past the third are skipped by the
            // bounds checks. A null view in a slot ends that item's pass through continue, so its
            // later views stay unfilled.
            for (int i2 = 0; i2 < size; i2++) {
                RewardItem rewardItem = rewardItems.get(i2);
                if (rewardItem != null) {
                    LowMemImageView[] imageViewArray = this.imageViews;
                    if (i2 < imageViewArray.length) {
                        LowMemImageView imageView = imageViewArray[i2];
                        if (imageView == null) {
                            continue;
                        }
                        imageView.setVisibility(View.VISIBLE);
                        imageView.displayImage(rewardItem.imageUrl, 0, null);
                    }

                    LMCommonImageView[] guideViewArray = this.guideImageViews;
                    if (i2 < guideViewArray.length) {
                        LMCommonImageView imageView2 = guideViewArray[i2];
                        if (imageView2 == null) {
                            continue;
                        }
                        // The guide copy gets the same image but stays as it is until the handler
                        // shows it for the flight.
                        imageView2.displayImage(rewardItem.imageUrl, 0, null);
                    }

                    TextView[] descViewArray = this.descViews;
                    if (i2 < descViewArray.length) {
                        TextView textView = descViewArray[i2];
                        if (textView == null) {
                            continue;
                        }
                        textView.setVisibility(View.VISIBLE);
                        // The amount text is built from an "X" prefix and rewardItem.amount.
                        UiHelper.appendIntSetText(new StringBuilder().append("X"), rewardItem.amount, textView);
                    }

                    TextView[] nameViewArray = this.nameViews;
                    if (i2 < nameViewArray.length) {
                        TextView textView2 = nameViewArray[i2];
                        if (textView2 == null) {
                            continue;
                        }
                        textView2.setVisibility(View.VISIBLE);
                        textView2.setText(rewardItem.name);
                    }
                }
            }
        }
    }

    /**
     * Does nothing if the dialog is already showing, so onShow and the delayed flight are not
     * triggered twice.
     */
    public void show() {
        if (dialog != null) {
            boolean showing = dialog.isShowing();
            if (!showing) {
                dialog.show();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The external listener is told first, before the animation and handler are released.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }

        if (animatorSet != null) {
            boolean running = animatorSet.isRunning();
            if (running) {
                // Cancels only while the set is running; a finished set is left in the field.
                animatorSet.cancel();
                animatorSet = null;
            }
        }

        if (handler != null) {
            // Drops a pending flight message, so the handler cannot touch views after the dialog
            // is gone; nulling it also stops onShow from scheduling again.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The flight is scheduled only when showResult stored a non-empty target and the handler
        // has not been released; it starts 3000 ms after the dialog appears.
        if (targetPosition != null) {
            int length = targetPosition.length;
            if (length > 0 && handler != null) {
                handler.sendEmptyMessageDelayed(18, 3000L);
            }
        }
    }
    
}
