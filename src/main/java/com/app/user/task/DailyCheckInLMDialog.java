/*
 * Shows the daily check-in reward dialog and keeps its views, gift grid, countdown and button
 * pulse in step with a CheckInInfo. The constructor picks one of two styles from the info's abTest
 * field, and that flag then selects the layout, grid shape, adapter and description text. onCreate
 * finds the views, builds the grid, fills it through bindCheckInInfo and starts a repeating pulse
 * on the positive button. The pulse runs as a loop: a handler message starts a scale-up, its
 * listener starts a scale-down, and that listener posts the next message. onDestroy2 marks the
 * dialog dismissed to stop that loop and reports isSigned to the dismiss listener, while onDestroy
 * cancels timers, animators and pending messages.
 */
package com.app.user.task;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.CountDownTimer2;

import app.checkin.ui.CheckInCountdownCallback;
import app.checkin.ui.Callback2;
import app.checkin.ui.DailyCheckInClickListener;
import app.checkin.ui.DailyCheckInSpacingDecoration;
import app.checkin.ui.DailyCheckInSpanSizeLookup;
import checkin.cms.CheckInInfo;
import checkinlist.CheckInAdapterBase;
import com.app.livesdk.R;
import com.app.user.task.adapter.CheckInListAdapter;
import com.app.user.task.adapter.CheckInListAdapterB;
import com.app.view.BaseImageView;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import app.pay.CommonUtils2;
import app.callback.DensityUtil;
import app.context.AppState;
import app.resources.ResourceProvider;

public class DailyCheckInLMDialog extends LMDialogProxy implements LMDialogItem.OnDialogDestroyListener, CheckInDialogCallback {

    public Context context;
    /**
     * Set in onDestroy2 and checked by the handler and both animator listeners, so a pulse step
     * that arrives after dismissal does nothing.
     */
    public boolean isDismissed;
    public Callback2 checkInModel;
    //签到结果弹窗
    public CheckInResultLMDialog checkInResultDialog;
    public Handler handler = new Handler(Looper.getMainLooper());
    public BaseImageView closeButton;
    public DailyCheckInDialog.DismissListener callback;
    public SignInResultLMDialog signInResultDialog;
    public CountDownTimer2 countDownTimer;
    public TextView descText;
    public TextView timerText;
    public TextView titleText;
    public RecyclerView listView;
    public TextView positiveButton;
    public CheckInAdapterBase adapter;
    public static final int DP_4 = DensityUtil.dp2px(4.0F);
    public final int DP_4_5 = DensityUtil.dp2px(4.5F);
    public CheckInInfo checkInInfo;
    public Group loadingGroup;
    /**
     * Sent to the dismiss listener in onDestroy2; stays false unless code outside these methods
     * changes it.
     */
    public boolean isSigned = false;
    /**
     * Chosen once in the constructor; onCreate and bindCheckInInfo branch on it, so changing it
     * after onCreate would leave layout and adapter out of step.
     */
    public boolean isStyleB = false;

    public DailyCheckInLMDialog(Context context, Callback2 checkInModel, CheckInInfo mCheckInInfo) {
        super(context);
        this.context = context;
        this.checkInModel = checkInModel;
        this.checkInInfo = mCheckInInfo;
        // A null info or empty abTest keeps the default style; only an abTest of exactly "a"
        // selects style B.
        if (mCheckInInfo != null && !TextUtils.isEmpty(mCheckInInfo.abTest)) {
            isStyleB = TextUtils.equals(mCheckInInfo.abTest, "a");
        }
    }

    /**
     * Clearing the listener before cancel stops further ticks from reaching the callback, and
     * nulling the field makes a second call do nothing.
     */
    public final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.listener = null;
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void bindCheckInInfo(CheckInInfo checkInInfo) {
        // Before onCreate descText is null, so an early call returns here without storing the info
        // or touching any view.
        if (checkInInfo == null || checkInInfo.giftList == null || checkInInfo.giftList.isEmpty() || descText == null) return;
        this.checkInInfo = checkInInfo;
        if (!isStyleB) {
            // A discontinuity of 1 shows the missed-day text instead of the day-count text.
            boolean b = checkInInfo.discontinuity == 1;
            if (b) descText.setText(R.string.check_in_dialog_desc_miss);
            else if (checkInInfo.count >= 0 && checkInInfo.count < 7) {
                // 按签到天数取 check_in_dialog_desc_1 ~ check_in_dialog_desc_7
                String desc = CommonUtils2.newBuilderWith("check_in_dialog_desc_").append(checkInInfo.count + 1).toString();
                // The string id is looked up by name at run time, e.g. count 2 resolves
                // check_in_dialog_desc_3; a count below 0 or above 6 leaves the text unchanged.
                int resId = ResourceProvider.getInstance().getIdentifier(desc, "string", AppState.application.getPackageName());
                descText.setText(resId);
            }

            // A non-empty subtitle replaces whichever text the branch above set.
            if (!TextUtils.isEmpty(checkInInfo.subtitle)) {
                descText.setText(checkInInfo.subtitle);
            }
        } else {
            String desc = ResourceProvider.getInstance().getString(R.string.sign_in_result_desc);
            descText.setText(desc);
        }
        if (!TextUtils.isEmpty(checkInInfo.title)) {
            titleText.setText(checkInInfo.title);
        }
        if (adapter != null) {
            adapter.setData(checkInInfo.giftList, checkInInfo.count);
        }
        // remainTime is in seconds: 90 gives a 90000 ms timer ticking every 1000 ms. Any earlier
        // timer is cancelled first so a rebind never runs two at once; a value of 0 or less leaves
        // the current timer running.
        if (checkInInfo.remainTime > 0) {
            final Long remain = checkInInfo.remainTime;
            final CheckInCountdownCallback cal = new CheckInCountdownCallback(this);
            cancelCountDown();
            countDownTimer = new CountDownTimer2(remain * 1000, 1000);
            countDownTimer.listener = cal;
            countDownTimer.start();
        }
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "DailyCheckIn";
        builder.setContentLayoutSized(isStyleB ? R.layout.dialog_check_in_b : R.layout.dialog_check_in, -1, -1);
        builder.setCancelable(false);
        builder.animation = R.style.check_in_dialog_anim;
        // Registering this as destroy listener is what makes onDestroy2 run and the dismiss
        // callback fire.
        builder.destroyListener = this;
        return builder.build();
    }


    @Override
    public void setCallback(DailyCheckInDialog.DismissListener callback) {
        this.callback = callback;
    }


    @Override
    public void onDestroy2(LMDialogItem dialog) {

        // The flag is set before the listener runs so pulse callbacks already queued stop at their
        // isDismissed check.
        isDismissed = true;
        if (callback != null)
            callback.onCheckInDialogDismiss(this, isSigned, false);
    }


    @Override
    public void onCreate() {
        DialogWindowHelper helper = (DialogWindowHelper) this.getDialogHelper();
        if (helper != null) helper.setSize(-1, -1);
        closeButton = findViewById(R.id.check_in_close);
        descText = findViewById(R.id.check_in_desc);
        timerText = findViewById(R.id.check_in_timer);
        titleText = findViewById(R.id.check_in_title);
        listView = findViewById(R.id.check_in_list);
        positiveButton = findViewById(R.id.check_in_positive);
        loadingGroup = findViewById(R.id.loading_group);
        // The group ties the three progress views together so one visibility change shows or hides
        // the whole loading overlay.
        loadingGroup.setReferencedIds(new int[]{R.id.layout_progress, R.id.loading_bg, R.id.img_progress});
        closeButton.setOnClickListener(new DailyCheckInClickListener(this, 0));
        positiveButton.setOnClickListener(new DailyCheckInClickListener(this, 1));

        // Style B gets RTLLayoutManager with 5 columns plus a custom span lookup; the default
        // style gets a plain 4-column grid.
        GridLayoutManager mangeOfGrid = isStyleB ? new RTLLayoutManager(context, isStyleB ? 5 : 4) : new GridLayoutManager(context, isStyleB ? 5 : 4);
        listView.setLayoutManager(mangeOfGrid);
        // With no item animator, setData refreshes cells without the default change animations.
        listView.setItemAnimator(null);
        listView.addItemDecoration(new DailyCheckInSpacingDecoration(this));
        if (isStyleB) {
            mangeOfGrid.setSpanSizeLookup(new DailyCheckInSpanSizeLookup(this));
            adapter = new CheckInListAdapterB(context);
        } else adapter = new CheckInListAdapter(context);

        // Called only after the views are found and the adapter exists, so the null checks in
        // bindCheckInInfo pass and the adapter receives the gift list.
        bindCheckInInfo(checkInInfo);

        if (adapter instanceof CheckInListAdapterB)
            listView.setAdapter((CheckInListAdapterB) adapter);
        else listView.setAdapter((CheckInListAdapter) adapter);
        // Starts the pulse loop one second after the dialog is created.
        animHandler.sendEmptyMessageDelayed(1, 1000);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each timer, light animator and pending message is stopped here so none of them touches a
        // view after teardown.
        cancelCountDown();
        if (adapter != null) {
            ObjectAnimator objectAnimator = adapter.getLightAnimator();
            if (objectAnimator != null) objectAnimator.cancel();

            objectAnimator = adapter.getTwoLightAnimator();
            if (objectAnimator != null) objectAnimator.cancel();

            objectAnimator = adapter.getThreeLightAnimator();
            if (objectAnimator != null) objectAnimator.cancel();
        }
        if (positiveButton != null) positiveButton.animate().cancel();
        // Removing every message ends the loop even if a scale-down finishes later and tries to
        // post again.
        animHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Message 1 scales the positive button up to 1.1 over 200 ms; scaleUpListener then scales it
     * back to 1 and scaleDownListener waits another second, so a full cycle takes about 1.4 s.
     */
    public Handler animHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (isDismissed) return;
            if (msg.what == 1) {
                positiveButton.animate().scaleX(1f).scaleY(1f).scaleX(1.1f).scaleY(1.1f).setDuration(200).setListener(scaleUpListener).setInterpolator(new LinearInterpolator()).start();
            }
        }
    };
    public Animator.AnimatorListener scaleUpListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (isDismissed) return;
            // Brings the button back to normal size over 200 ms; scaleDownListener takes over when
            // this ends.
            positiveButton.animate().scaleX(1.1f).scaleY(1.1f).scaleX(0.5f).scaleY(0.5f).scaleX(1f).scaleY(1f).setDuration(200).setListener(scaleDownListener).setInterpolator(new LinearInterpolator()).start();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    public Animator.AnimatorListener scaleDownListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (isDismissed) return;
            // Posting message 1 again closes the loop; it stops only through isDismissed or the
            // message removal in onDestroy.
            animHandler.sendEmptyMessageDelayed(1, 1000);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };
}
