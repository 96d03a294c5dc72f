/*
 * Shows a full-screen check-in result dialog with up to three reward slots, each an icon group,
 * icon, name and "X"-prefixed amount. Callers set checkInResult and positions before onCreate.
 * onCreate binds the views, hides every slot, then reveals and fills one slot per reward and
 * copies positions into targetPos. When the dialog shows with a non-empty targetPos, onShow queues
 * message 18 for three seconds later, and the main-thread handler then flies each reward's guide
 * image along a curve to the target while shrinking it. onDestroy cancels the running animation
 * and drops pending messages.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.livesdk.R;
import com.app.user.checkin.presenter.info.CheckInResult;
import com.app.user.checkin.presenter.info.RewardItem;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.LowMemImageView;
import com.lorbenix.lmdialogcomponent.DialogExtrasHolder;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

import app.callback.DensityUtil;

import java.util.ArrayList;
import java.util.Objects;

import app.checkin.ui.BezierEvaluator;
import app.checkin.ui.DismissClickListener2;
import app.checkin.ui.FlyPositionListener;
import app.checkin.ui.SignInViewHideListener;

import app.user.callbacks.UiHelper;

public class SignInResultLMDialog extends LMDialogProxy implements LMDialogItem.OnDialogShowListener {
    /**
     * The four view arrays are parallel: entry i of each belongs to reward i, and onCreate fills
     * all three entries of each.
     */
    public final TextView[] descTexts = new TextView[3];
    public final TextView[] nameTexts = new TextView[3];
    public ConstraintLayout contentLayout;
    /**
     * End point of the fly animation, read as x at index 0 and y at index 1. It is only taken from
     * positions in onCreate, and while it is null or empty onShow schedules nothing.
     */
    public int[] targetPos;
    public final LowMemImageView[] iconImages = new LowMemImageView[3];
    public final ViewGroup[] iconGroups = new ViewGroup[3];

    // Flies each reward's guide image from its icon towards the target position.
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every guard below must pass, including the dialog still being shown, or the message
            // has no effect. This covers a message that arrives when no rewards were bound.
            if (18 == msg.what) {
                if (null != SignInResultLMDialog.this.contentLayout) {
                    if (SignInResultLMDialog.this.targetPos != null && SignInResultLMDialog.this.targetPos.length != 0) {
                        if (SignInResultLMDialog.this.guideImages != null) {
                            if (null != SignInResultLMDialog.this.rewardItems && !SignInResultLMDialog.this.rewardItems.isEmpty()) {
                                if (!SignInResultLMDialog.this.isShow()) {
                                    return;
                                }

                                // Hiding the content layout leaves only the guide images on screen
                                // while they fly.
                                SignInResultLMDialog.this.contentLayout.setVisibility(View.INVISIBLE);
                                int arrayLength = SignInResultLMDialog.this.guideImages.length;
                                int rewardCount = SignInResultLMDialog.this.rewardItems.size();

                                // Only the first min(guide slots, rewards) entries animate: with 5
                                // rewards and 3 slots, indices 0 to 2 fly and the rest are
                                // ignored.
                                for (int i = 0; i < arrayLength; ++i) {
                                    if (i >= rewardCount) {
                                        break;
                                    }

                                    ImageView guideImage = SignInResultLMDialog.this.guideImages[i];
                                    if (null != guideImage) {
                                        guideImage.setVisibility(View.VISIBLE);
                                        int[] location = new int[2];
                                        if (i < SignInResultLMDialog.this.iconImages.length) {
                                            ImageView icon = SignInResultLMDialog.this.iconImages[i];
                                            if (icon != null) {
                                                // The start point is the icon's position in the
                                                // window, so each guide image leaves from where its
                                                // icon sits.
                                                icon.getLocationInWindow(location);
                                                int[] target = SignInResultLMDialog.this.targetPos;

                                                Objects.toString(guideImage);
                                                if (target.length == 0) {
                                                    SignInResultLMDialog.this.dismiss();
                                                } else {
                                                    PointF point0 = new PointF();
                                                    PointF point2 = new PointF();
                                                    PointF point1 = new PointF();

                                                    // With the icon at (100, 800), the curve starts
                                                    // there and bends toward (400, 300), which is 300 px
                                                    // right of and 500 px above the start.
                                                    point0.x = location[0];
                                                    point0.y = location[1];
                                                    // The end point sits 20 dp left of and 40 dp above
                                                    // the target. At density 3, a target of (900, 200)
                                                    // gives an end of (840, 80).
                                                    point2.x = target[0] - DensityUtil.dp2px(20f);
                                                    point2.y = target[1] - DensityUtil.dp2px(40f);
                                                    // Control point of the curve
                                                    point1.x = point0.x + 300f;
                                                    point1.y = point0.y - 500f;

                                                    // Both scales and the position move play together
                                                    // for 700 ms, so the image is a tenth of its size
                                                    // when it arrives.
                                                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(guideImage, View.SCALE_X, 1.0f, 0.1f);
                                                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(guideImage, View.SCALE_Y, 1.0f, 0.1f);
                                                    ValueAnimator positionAnimator = ValueAnimator.ofObject(new BezierEvaluator(point1), point0, point2);
                                                    positionAnimator.addUpdateListener(new FlyPositionListener(SignInResultLMDialog.this, guideImage));
                                                    SignInResultLMDialog.this.animatorSet = new AnimatorSet();
                                                    SignInResultLMDialog.this.animatorSet.setDuration(700L);
                                                    SignInResultLMDialog.this.animatorSet.playTogether(scaleX, scaleY, positionAnimator);
                                                    SignInResultLMDialog.this.animatorSet.start();
                                                    SignInResultLMDialog.this.animatorSet.addListener(new SignInViewHideListener(SignInResultLMDialog.this, guideImage));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * Guide images get the same picture as the matching icon and are the views moved by the fly
     * animation. resetViews does not touch them, so their starting visibility comes from the
     * layout.
     */
    public final LMCommonImageView[] guideImages = new LMCommonImageView[3];

    public CheckInResult checkInResult;

    public ArrayList<RewardItem> rewardItems;

    public AnimatorSet animatorSet;

    /**
     * Target coordinates supplied by the caller. onCreate copies them into targetPos only when the
     * check-in result has at least one reward.
     */
    public int[] positions;

    public SignInResultLMDialog(Context context) {
        super(context);
    }

    @Override
    public void onShow(LMDialogItem dialogItem) {
        // The handler null check covers a show after onDestroy has cleared the handler.
        if (null != targetPos && targetPos.length > 0) {
            if (null != handler) {
                handler.sendEmptyMessageDelayed(18, 3000L);
            }
        }
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        // The -1 sizes here and in onCreate request match-parent width and height. showListener =
        // this routes the show event to onShow.
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "CheckResults";
        builder.setContentLayoutSized(R.layout.dialog_check_in_result_b, -1, -1);
        builder.setCancelable(false);
        builder.showListener = this;
        builder.animation = R.style.check_in_dialog_anim;
        return builder.build();
    }

    @Override
    public void onCreate() {
        // The window size is forced only when a dialog helper exists; the helper is cast to
        // DialogWindowHelper.
        DialogExtrasHolder holder = getDialogHelper();
        if (holder != null) {
            DialogWindowHelper windowHelper = (DialogWindowHelper) holder;
            windowHelper.setWindowSize(-1, -1);
        }

        TextView resultTitleTextView = (TextView) findViewById(R.id.check_in_result_title);
        ImageView closeView = (BaseImageView) findViewById(R.id.check_in_result_close);

        iconImages[0] = (LowMemImageView) findViewById(R.id.check_in_result_img1);
        nameTexts[0] = (TextView) findViewById(R.id.reward_name_1);
        descTexts[0] = (TextView) findViewById(R.id.check_in_result_desc1);
        iconGroups[0] = (ViewGroup) findViewById(R.id.cl_check_in_result_img);

        iconImages[1] = (LowMemImageView) findViewById(R.id.check_in_result_img2);
        nameTexts[1] = (TextView) findViewById(R.id.reward_name_2);
        descTexts[1] = (TextView) findViewById(R.id.check_in_result_desc2);
        iconGroups[1] = (ViewGroup) findViewById(R.id.cl_check_in_result_img2);

        iconImages[2] = (LowMemImageView) findViewById(R.id.check_in_result_img3);
        nameTexts[2] = (TextView) findViewById(R.id.reward_name_3);
        descTexts[2] = (TextView) findViewById(R.id.check_in_result_desc3);
        iconGroups[2] = (ViewGroup) findViewById(R.id.cl_check_in_result_img3);

        contentLayout = (ConstraintLayout) findViewById(R.id.content_layout);
        TextView resultPositiveButton = (TextView) findViewById(R.id.check_in_positive);

        // The positive button and the close icon share one listener class, told apart by 0 and 1.
        resultPositiveButton.setOnClickListener(new DismissClickListener2(this, 0));
        closeView.setOnClickListener(new DismissClickListener2(this, 1));

        // resetViews must run after all twelve slot lookups above, since it dereferences every
        // entry. It starts each slot hidden, so only slots with a reward reappear.
        resetViews();

        guideImages[0] = (LMCommonImageView) findViewById(R.id.check_in_guide_img1);
        guideImages[1] = (LMCommonImageView) findViewById(R.id.check_in_guide_img2);
        guideImages[2] = (LMCommonImageView) findViewById(R.id.check_in_guide_img3);

        // Nothing is bound when checkInResult is null or has no rewards. targetPos then stays
        // null, so onShow never schedules the animation.
        if (null != checkInResult) {
            ArrayList<RewardItem> items = checkInResult.rewardItems;
            if (!items.isEmpty()) {
                if (null != positions) {
                    targetPos = positions;
                }

                if (items.isEmpty()) {
                    resetViews();
                    return;
                }

                rewardItems = items;
                int itemCount = items.size();
                // For each non-null reward, slot i is shown and filled in the order group, icon,
                // guide, amount, name. A null view makes continue skip the rest of that slot.
                // Rewards past index 2 fall outside every array and change nothing.
                for (int i = 0; i < itemCount; ++i) {
                    RewardItem item = items.get(i);
                    if (null != item) {
                        if (i < iconGroups.length) {
                            ViewGroup iconGroup = iconGroups[i];
                            if (null == iconGroup) {
                                continue;
                            }
                            iconGroup.setVisibility(View.VISIBLE);
                        }

                        if (i < iconImages.length) {
                            LowMemImageView iconImage = iconImages[i];
                            if (null == iconImage) {
                                continue;
                            }
                            iconImage.setVisibility(View.VISIBLE);
                            iconImage.displayImage(item.imageUrl, 0, null);
                        }

                        if (i < guideImages.length) {
                            LowMemImageView guideImage = guideImages[i];
                            if (null == guideImage) {
                                continue;
                            }
                            // The guide image is loaded but not made visible here; the handler
                            // shows it when its flight starts.
                            guideImage.displayImage(item.imageUrl, 0, null);
                        }

                        if (i < descTexts.length) {
                            TextView descTextView = descTexts[i];
                            if (null == descTextView) {
                                continue;
                            }
                            descTextView.setVisibility(View.VISIBLE);

                            // The amount is written after the "X" prefix, e.g. an amount of 5 shows
                            // as "X5".
                            StringBuilder descBuilder = new StringBuilder("X");
                            UiHelper.appendIntSetText(descBuilder, item.amount, descTextView);
                        }

                        if (i < nameTexts.length) {
                            TextView nameTextView = nameTexts[i];
                            if (null != nameTextView) {
                                nameTextView.setVisibility(View.VISIBLE);
                                nameTextView.setText(item.name);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a running set is cancelled and cleared. Removing all messages before nulling the
        // handler keeps a queued message 18 from firing after destroy.
        if (null != animatorSet && animatorSet.isRunning()) {
            animatorSet.cancel();
            animatorSet = null;
        }

        if (null != handler) {
            handler.removeCallbacksAndMessages((Object) null);
            handler = null;
        }
    }

    /**
     * Hides every icon, amount, name and group slot. It needs every array entry to be non-null,
     * which holds only after onCreate's lookups have found all twelve views.
     */
    public final void resetViews() {
        int i;
        for(i = 0; i < this.iconImages.length; ++i) {
            this.iconImages[i].setVisibility(View.GONE);
        }

        for(i = 0; i < this.descTexts.length; ++i) {
            this.descTexts[i].setVisibility(View.GONE);
        }

        for(i = 0; i < this.nameTexts.length; ++i) {
            this.nameTexts[i].setVisibility(View.GONE);
        }

        for(i = 0; i < this.iconGroups.length; ++i) {
            this.iconGroups[i].setVisibility(View.GONE);
        }
    }
}
