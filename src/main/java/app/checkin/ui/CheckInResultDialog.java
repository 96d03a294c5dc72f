/*
 * Shows a full-screen, non-cancelable result dialog with three reward slots. After the dialog
 * appears, it can fly the matching guide images toward a target point and then close itself.
 * Showing posts message 18 with a 3 s delay, but only when targetLocation has an entry. The
 * handler then hides the content and starts one curved, shrinking flight per reward slot; the end
 * or cancel of a flight dismisses the dialog. On dismissal the dialog forwards to dismissListener,
 * cancels the latest running set and drops the handler, so no delayed flight can start afterwards.
 */
package app.checkin.ui;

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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.callback.DensityUtil;
import com.app.livesdk.R;
import com.app.user.checkin.presenter.info.RewardItem;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import app.dialog3.MemoryDialog;
import app.selvavik.ShortcutClickListener;

import java.util.ArrayList;

public class CheckInResultDialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    public final Context context;
    public DialogInterface.OnDismissListener dismissListener;
    public Dialog dialog;
    public ConstraintLayout contentLayout;
    /**
     * Each array has three slots, and index i in every array belongs to the same reward slot i;
     * the constructor fills them by id.
     */
    public final TextView[] descViews = new TextView[3];
    public final TextView[] rewardNameViews = new TextView[3];
    public final LowMemImageView[] imageViews = new LowMemImageView[3];
    public final ViewGroup[] containerViews = new ViewGroup[3];
    public final LMCommonImageView[] guideImageViews = new LMCommonImageView[3];
    /**
     * Nothing in this class assigns rewards or targetLocation; if either is null or empty when
     * message 18 arrives, no flight starts and the dialog stays open.
     */
    public ArrayList<RewardItem> rewards;
    /**
     * Holds x at index 0 and y at index 1 of the point the flights end near.
     */
    public int[] targetLocation;
    /**
     * This field is reassigned for each flight started, so it refers to the most recent set;
     * onDismiss cancels only that one.
     */
    public AnimatorSet animatorSet;

    /**
     * Main-looper handler; onDismiss clears its queue and sets it to null, and onShow then
     * schedules nothing.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent from onShow to start flying the guide images to the target location
                case 18:
                    // If any needed piece is missing, the handler returns silently and the dialog
                    // keeps showing.
                    if (contentLayout == null || targetLocation == null || targetLocation.length == 0 || guideImageViews == null
                        || rewards == null || rewards.isEmpty()) {
                        return;
                    }
                    boolean flag = false;
                    if (dialog != null) {
                        flag = dialog.isShowing();
                    }
                    if (flag) {
                        // The content becomes INVISIBLE rather than GONE, so the layout keeps its
                        // size and the slot images keep the positions read below.
                        contentLayout.setVisibility(View.INVISIBLE);
                        int itemCount = guideImageViews.length;
                        int rewardSize = rewards.size();
                        // Flies min(3, rewards.size()) images; for example, two rewards fly guide
                        // images 0 and 1 from slots 0 and 1. A null guide image or slot image
                        // skips that slot.
                        for (int i = 0; i < itemCount && i < rewardSize; i++) {
                            LMCommonImageView guideImageView = guideImageViews[i];
                            if (guideImageView == null) {
                                continue;
                            }
                            guideImageView.setVisibility(View.VISIBLE);
                            int[] smallLocation = new int[2];
                            if (i < imageViews.length) {
                                ImageView imageView = imageViews[i];
                                if (imageView == null) {
                                    continue;
                                }
                                // The start point is the slot image's current position in the
                                // window.
                                imageView.getLocationInWindow(smallLocation);
                                int[] bigLocation = targetLocation;
                                if (bigLocation.length == 0) {
                                    dismissDialog();
                                } else {
                                    startAnimation(guideImageView, smallLocation[0], smallLocation[1], bigLocation[0], bigLocation[1]);
                                }
                            }
                        }
                    }
            }
        }
    };

    /**
     * Moves the view along a curve shaped by one control point while shrinking it to a tenth of
     * its size, all within 700 ms.
     */
    private void startAnimation(View object, int startX, int startY, int endX, int endY) {
        PointF startPoint = new PointF();
        PointF endPoint = new PointF();
        PointF controlPoint = new PointF();

        startPoint.x = startX;
        startPoint.y = startY;
        // The end point is pulled dp2px(20) to the left of the target and dp2px(40) above it.
        endPoint.x = endX - DensityUtil.dp2px(20);
        endPoint.y = endY - DensityUtil.dp2px(40);
        // The control point is fixed in pixels at 300 right of and 500 above the start; for
        // example, a start of (100, 800) gives (400, 300), which pulls the path up and to the
        // right.
        controlPoint.x = startX + 300;
        controlPoint.y = startY - 500;

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(object, View.SCALE_X, 1, 0.1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(object, View.SCALE_Y, 1, 0.1f);

        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierEvaluator(controlPoint), startPoint, endPoint);
        valueAnimator.addUpdateListener(new PositionUpdateListener(this, object));

        animatorSet = new AnimatorSet();
        // setDuration on the set applies 700 ms to all three child animators, so the scale and the
        // position finish together.
        animatorSet.setDuration(700);
        animatorSet.playTogether(animator1, animator2, valueAnimator);
        animatorSet.start();
        // The listener is added after start(), which still works because the end callback arrives
        // later on this thread; on end or cancel it hides the view and dismisses the dialog.
        animatorSet.addListener(new DialogViewHideListener(this, object));
    }

    /**
     * Builds the dialog and binds every view once; the click listeners on the positive and close
     * views both receive this dialog, with modes 0 and 1.
     */
    public CheckInResultDialog(Context ctx) {
        this.context = ctx;

        this.dialog = new MemoryDialog(ctx, R.style.PhoneEmailDialog);
        // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before setContentView, or
        // the platform throws.
        this.dialog.requestWindowFeature(1);
        this.dialog.setContentView(R.layout.dialog_check_in_result_b);
        this.dialog.setCancelable(false);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setOnDismissListener(this);
        this.dialog.setOnShowListener(this);

        Window window = this.dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wmlp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            wmlp.x = 0;
            wmlp.y = 0;
            // -1 is MATCH_PARENT, so the window covers the whole screen, centred with zero offset.
            wmlp.width = -1;
            wmlp.height = -1;
            window.setWindowAnimations(R.style.check_in_dialog_anim);
            window.setAttributes(wmlp);
        }

        TextView titleView = dialog.findViewById(R.id.check_in_result_title);
        ImageView closeView = dialog.findViewById(R.id.check_in_result_close);

        imageViews[0] = dialog.findViewById(R.id.check_in_result_img1);
        rewardNameViews[0] = dialog.findViewById(R.id.reward_name_1);
        descViews[0] = dialog.findViewById(R.id.check_in_result_desc1);
        containerViews[0] = dialog.findViewById(R.id.cl_check_in_result_img);

        imageViews[1] = dialog.findViewById(R.id.check_in_result_img2);
        rewardNameViews[1] = dialog.findViewById(R.id.reward_name_2);
        descViews[1] = dialog.findViewById(R.id.check_in_result_desc2);
        containerViews[1] = dialog.findViewById(R.id.cl_check_in_result_img2);

        imageViews[2] = dialog.findViewById(R.id.check_in_result_img3);
        rewardNameViews[2] = dialog.findViewById(R.id.reward_name_3);
        descViews[2] = dialog.findViewById(R.id.check_in_result_desc3);
        containerViews[2] = dialog.findViewById(R.id.cl_check_in_result_img3);

        contentLayout = dialog.findViewById(R.id.content_layout);
        ConstraintLayout resultRoot = dialog.findViewById(R.id.result_root);
        TextView positiveView = dialog.findViewById(R.id.check_in_positive);

        positiveView.setOnClickListener(new DismissClickListener(this, 0));
        resultRoot.setOnClickListener(ShortcutClickListener.NOOP_FOURTH);
        closeView.setOnClickListener(new DismissClickListener(this, 1));

        // All slot views start hidden, and nothing in this class makes them visible again.
        hideRewardViews();

        guideImageViews[0] = dialog.findViewById(R.id.check_in_guide_img1);
        guideImageViews[1] = dialog.findViewById(R.id.check_in_guide_img2);
        guideImageViews[2] = dialog.findViewById(R.id.check_in_guide_img3);
    }

    /**
     * Every one of the twelve slot views must have been found by id; a missing one makes
     * setVisibility throw NullPointerException here.
     */
    public final void hideRewardViews() {
        for (int i = 0, length = imageViews.length; i < length; i++) {
            imageViews[i].setVisibility(View.GONE);
        }

        for (int i = 0, length = descViews.length; i < length; i++) {
            descViews[i].setVisibility(View.GONE);
        }

        for (int i = 0, length = rewardNameViews.length; i < length; i++) {
            rewardNameViews[i].setVisibility(View.GONE);
        }

        for (int i = 0, length = containerViews.length; i < length; i++) {
            containerViews[i].setVisibility(View.GONE);
        }
    }

    /**
     * This null-checked dismiss is shared by the message handler and the flight-end listener.
     */
    public void dismissDialog() {
        Dialog subDialog = dialog;
        if (subDialog != null) {
            subDialog.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The outside listener runs first, then the animation and handler cleanup.
        DialogInterface.OnDismissListener subListener = dismissListener;
        if (subListener != null) {
            subListener.onDismiss(dialog);
        }
        AnimatorSet subAnimatorSet = animatorSet;
        // Only a set that is still running is canceled and cleared; a finished set stays in the
        // field.
        if (subAnimatorSet != null && subAnimatorSet.isRunning()) {
            animatorSet.cancel();
            animatorSet = null;
        }
        Handler subHandler = handler;
        if (subHandler != null) {
            // Removing every pending message, including a delayed 18, and then dropping the
            // handler stops a flight from starting after the dialog is gone.
            subHandler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        int[] subTargetLocation = targetLocation;
        if (subTargetLocation != null && subTargetLocation.length > 0) {
            Handler subHandler = handler;
            if (subHandler != null) {
                // Waits 3000 ms before the flight; the handler checks again that the dialog is
                // still showing.
                int guideTaskAnimTotalDuration = 3000;
                subHandler.sendEmptyMessageDelayed(18, guideTaskAnimTotalDuration);
            }
        }
    }
}
