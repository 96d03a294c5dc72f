/*
 * Shows a full-screen check-in result dialog with up to three reward slots, then flies each
 * reward's guide image towards a point on screen. Callers set result, style and startPosition
 * before onCreate reads them. onCreate binds the views, hides every slot, reveals one slot per
 * reward and copies startPosition into targetPosition. onShow posts message 18 three seconds
 * later, and the handler then hides the card and moves each guide image from its icon's window
 * location along a curve while shrinking it. onDestroy cancels the stored animation and drops
 * pending messages.
 */
package com.app.user.task;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.callback.DensityUtil;
import app.checkin.ui.BezierEvaluator;
import app.checkin.ui.ResultDismissAnimatorListener;
import app.checkin.ui.ResultPointAnimatorUpdater;
import app.user.callbacks.UiHelper;
import com.app.livesdk.R;
import com.app.user.checkin.presenter.info.CheckInResult;
import com.app.user.checkin.presenter.info.RewardItem;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.app.view.RoundedImageStyle;
import com.lorbenix.lmdialogcomponent.DialogExtrasHolder;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

import app.resources.ResourceProvider;

import java.util.ArrayList;

public class CheckInResultLMDialog extends LMDialogProxy implements LMDialogItem.OnDialogShowListener {

    /**
     * Length, in milliseconds, of each guide image's flight and shrink.
     */
    public int animDuration = 700;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the
     * dialog.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int i = msg.what;
            if (i == 18) {
                // Skips the flight if onCreate filled nothing, if there is no target, or if
                // isShow() reports the dialog is no longer shown after the delay.
                if (contentLayout == null || targetPosition == null || targetPosition.length == 0
                        || guideImages == null || rewardItems == null || rewardItems.isEmpty()) {
                    return;
                }
                if (!isShow()) {
                    return;
                }
                // INVISIBLE keeps the layout space, so the icon positions read below stay where
                // the user saw them.
                contentLayout.setVisibility(View.INVISIBLE);
                ImageView imageView;
                int[] location = new int[2];
                int[] targetPositionTemp = targetPosition;
                int guideImagesLength = guideImages.length;
                int rewardSize = rewardItems.size();
                // Each guide image flies from its reward slot along a curve towards the target position
                for (int j = 0; j < guideImagesLength; j++) {
                    // At most min(3, reward count) images move. A guide image is made visible even
                    // when its icon is missing, and it then stays in place without animating.
                    if (j >= rewardSize) {
                        break;
                    }
                    imageView = guideImages[j];
                    if (imageView == null) {
                        continue;
                    }
                    imageView.setVisibility(View.VISIBLE);
                    if (j >= iconViews.length) {
                        continue;
                    }
                    ImageView imageView1 = iconViews[j];
                    if (imageView1 == null) {
                        continue;
                    }
                    // The single location array is reused, and each call overwrites it with this
                    // icon's window coordinates.
                    imageView1.getLocationInWindow(location);
                    if (targetPositionTemp.length == 0) {
                        dismiss();
                    } else {
                        PointF startPoint = new PointF();
                        PointF endPoint = new PointF();
                        PointF controlPoint = new PointF();
                        startPoint.x = location[0];
                        startPoint.y = location[1];
                        // If dpToPx gives 40 px for 20 and 80 px for 40, an icon at (100, 800)
                        // with a target of (500, 200) starts at (100, 800), bends towards the
                        // control point (400, 300) and ends at (460, 120).
                        endPoint.x = targetPositionTemp[0] - DensityUtil.dpToPx(20.0f);
                        endPoint.y = targetPositionTemp[1] - DensityUtil.dpToPx(40.0f);
                        controlPoint.x = startPoint.x + 300.0f;
                        controlPoint.y = startPoint.y - 500.0f;
                        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(imageView, View.SCALE_X, new float[]{1.0f, 0.1f});
                        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(imageView, View.SCALE_Y, new float[]{1.0f, 0.1f});
                        // BezierEvaluator interpolates from start to end using controlPoint, and
                        // ResultPointAnimatorUpdater receives each interpolated point for this
                        // image.
                        ValueAnimator pathAnimator = ValueAnimator.ofObject(new BezierEvaluator(controlPoint), startPoint, endPoint);
                        pathAnimator.addUpdateListener(new ResultPointAnimatorUpdater(CheckInResultLMDialog.this, imageView));
                        (animatorSet = new AnimatorSet()).setDuration(animDuration);
                        animatorSet.playTogether(scaleXAnimator, scaleYAnimator, pathAnimator);
                        animatorSet.start();
                        animatorSet.addListener(new ResultDismissAnimatorListener(CheckInResultLMDialog.this, imageView));
                    }
                }
            }
        }
    };




    /**
     * Value 1 selects the bundled header image, and 2 selects a remote header and the alternate
     * title; any other value keeps the layout defaults.
     */
    public int style;
    public TextView titleView;
    public BaseImageView closeButton;
    /**
     * The slot arrays run in parallel, indexed by reward position, so rewards past index 2 get no
     * slot.
     */
    public LowMemImageView[] iconViews = new LowMemImageView[3];
    public TextView[] nameViews = new TextView[3];
    public TextView[] descViews = new TextView[3];
    public LMCommonImageView[] guideImages = new LMCommonImageView[3];
    public ConstraintLayout contentLayout;
    public LMCommonImageView topBgImage;
    public AnimatorSet animatorSet;
    public CheckInResult result;
    /**
     * onCreate copies startPosition into targetPosition, whose first two values are the window x
     * and y the guide images fly to.
     */
    public int[] startPosition;
    public int[] targetPosition;


    /**
     * Set in onCreate only when the result has rewards; the handler does not animate while this is
     * null or empty.
     */
    public ArrayList<RewardItem> rewardItems;

    public CheckInResultLMDialog(Context context) {
        super(context);
        new Handler(Looper.getMainLooper());
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder baseBuilder = new LMDialogItem.BaseBuilder<>(context);
        baseBuilder.id = "CheckResults";
        // Sizes of -1 (match parent) make the content fill the window. The dialog is not
        // cancelable, and it registers itself as show listener so onShow can schedule the flight.
        baseBuilder.setContentLayoutSized(R.layout.dialog_check_in_result, -1, -1);
        baseBuilder.setCancelable(false);
        baseBuilder.showListener = this;
        baseBuilder.alpha = 0.0f;
        return baseBuilder.build();
    }

    @Override
    public void onCreate() {
        DialogExtrasHolder helper = getDialogHelper();
        // The window itself is stretched to full size as well.
        if (helper != null) {
            ((DialogWindowHelper) helper).setWindowSize(-1, -1);
        }

        titleView = (TextView) findViewById(R.id.check_in_result_title);
        closeButton = (BaseImageView) findViewById(R.id.check_in_result_close);
        iconViews[0] = (LowMemImageView) findViewById(R.id.check_in_result_img1);
        nameViews[0] = (TextView) findViewById(R.id.reward_name_1);
        descViews[0]= (TextView) findViewById(R.id.check_in_result_desc1);
        iconViews[1] = (LowMemImageView) findViewById(R.id.check_in_result_img2);
        nameViews[1] = (TextView) findViewById(R.id.reward_name_2);
        descViews[1]= (TextView) findViewById(R.id.check_in_result_desc2);
        iconViews[2] = (LowMemImageView) findViewById(R.id.check_in_result_img3);
        nameViews[2] = (TextView) findViewById(R.id.reward_name_3);
        descViews[2]= (TextView) findViewById(R.id.check_in_result_desc3);

        contentLayout = (ConstraintLayout) findViewById(R.id.content_layout);
        topBgImage = (LMCommonImageView) findViewById(R.id.result_top_bg);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckInResultLMDialog.this.dismiss();
            }
        });
        // Every slot starts hidden, and the loop below reveals only slots that hold a reward. This
        // relies on every slot view having been found, because hideRewardViews does not skip
        // nulls.
        hideRewardViews();
        guideImages[0] = (LMCommonImageView) findViewById(R.id.check_in_guide_img1);
        guideImages[1] = (LMCommonImageView) findViewById(R.id.check_in_guide_img2);
        guideImages[2] = (LMCommonImageView) findViewById(R.id.check_in_guide_img3);
        // With no result, or an empty reward list, the layout's default title stays and every slot
        // stays hidden; result.rewardItems must not be null.
        if (result != null) {
            ArrayList<RewardItem> rewardItemsTMP = result.rewardItems;
            if (!rewardItemsTMP.isEmpty()) {
                titleView.setText(ResourceProvider.getInstance().formatString(R.string.check_in_result_title, Integer.valueOf(result.checkInCount)));

                if (style == 1) {
                    topBgImage.setImageResource(R.drawable.bg_check_in_result_top);
                } else if (style == 2) {
                    RoundedImageStyle shapeOptions = topBgImage.shapeOptions;
                    if (shapeOptions != null) {
                        // The remote header is loaded only when the view has shape options, from
                        // their base url plus a fixed file name.
                        topBgImage.loadImageWithRetry(shapeOptions.getBaseUrl(), "ic_royal_checkin_title_bg.webp", 0);
                    }
                    titleView.setText(ResourceProvider.getInstance().getString(R.string.check_in_result_ar_title));
                }
                if (startPosition != null) {
                    // A null startPosition leaves targetPosition null, so onShow schedules no
                    // flight.
                    targetPosition = startPosition;
                }


                if (!rewardItemsTMP.isEmpty()) {
                    rewardItems = rewardItemsTMP;
                    ImageView iconView;
                    TextView descView;
                    TextView nameView;
                    int rewardSize = rewardItemsTMP.size();
                    for (int i = 0; i < rewardSize; i++) {
                        RewardItem item = rewardItemsTMP.get(i);
                        // A null view in any slot skips the rest of that reward's views, because
                        // continue jumps to the next reward; a missing icon also leaves its guide
                        // image, amount and name unset.
                        if(item == null) continue;
                        if (i < iconViews.length) {
                            iconView = iconViews[i];
                            if (iconView == null) continue;
                            iconView.setVisibility(View.VISIBLE);
                            ((LowMemImageView)iconView).loadImageWithCallback(item.imageUrl, 0, null);
                        }

                        if (i < guideImages.length) {
                            LowMemImageView guideImageView = guideImages[i];
                            if (guideImageView == null) continue;
                            guideImageView.loadImageWithCallback(item.imageUrl, 0, null);
                        }

                        if (i < descViews.length) {
                            descView = descViews[i];
                            if (descView == null) continue;
                            descView.setVisibility(View.VISIBLE);
                            // The amount view gets a buffer that starts with "X", handed to
                            // UiHelper.appendIntSetText together with item.amount.
                            StringBuilder b = new StringBuilder().append("X");
                            UiHelper.appendIntSetText(b, item.amount, descView);

                        }
                        if (i < nameViews.length) {
                            nameView = nameViews[i];
                            if (nameView == null) {
                                continue;
                            }
                            nameView.setVisibility(View.VISIBLE);
                            nameView.setText(item.name);
                        }
                    }
                } else {
                    hideRewardViews();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The set is cancelled only if it is still running.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
            animatorSet = null;
        }

        if (handler != null) {
            // Removing all messages drops a pending message 18, and nulling handler stops onShow
            // from posting again.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Hides the icon, amount and name views of every slot but not the guide images; each slot view
     * must be non-null.
     */
    public final void hideRewardViews() {
        int iconLength = iconViews.length;
        for (int i = 0; i < iconLength; i++) {
            iconViews[i].setVisibility(View.GONE);
        }
        int descLength = descViews.length;
        for (int j = 0; j < descLength; j++) {
            descViews[j].setVisibility(View.GONE);
        }
        int nameLength = nameViews.length;
        for (int k = 0; k < nameLength; k++) {
            nameViews[k].setVisibility(View.GONE);
        }
    }

    @Override
    public void onShow(LMDialogItem dialog) {
        // Without a target no flight is scheduled; otherwise the rewards stay on screen for three
        // seconds before the handler starts it.
        if (targetPosition != null && targetPosition.length > 0) {
            if(handler != null){
                handler.sendEmptyMessageDelayed(18, 3000);
            }
        }
    }
}
