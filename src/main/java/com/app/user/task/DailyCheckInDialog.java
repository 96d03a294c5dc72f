/*
 * Shows the daily check-in reward grid with a description, a title, an optional countdown and a
 * pulsing confirm button. Data reaches the views through bindCheckInInfo, which onCreate also
 * calls with checkInData. useAltLayout must be set before onCreate, because that is where it
 * selects the layout, grid width and adapter. The first confirm tap shows the loading group and
 * sends the daily check-in request once. On dismiss the dialog stops the countdown, the button
 * pulse and the adapter's light animators, may release the DialogLock, and tells the
 * DismissListener whether the check-in was requested.
 */
package com.app.user.task;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.CountDownTimer2;

import com.app.livesdk.R;
import com.app.user.task.adapter.CheckInListAdapter;
import com.app.user.task.adapter.CheckInListAdapterB;
import com.app.view.BaseImageView;

import app.context.AppState;
import app.checkin.ui.Callback2;
import checkin.CheckInPresenter;
import checkin.CheckInRewardInfo;
import app.checkin.ui.DailyCheckInResultHandler;
import app.checkin.ui.ConsumeTouchListener;
import app.checkin.ui.GridSpacingDecoration;
import app.checkin.ui.GridSpanSizeLookup;
import app.checkin.ui.TaskCountdownListener;
import checkinlist.CheckInAdapterBase;
import app.dialog3.MemoryDialog;
import app.callback.DensityUtil;
import app.chat.media.DialogLock;
import checkin.cms.CheckInInfo;
import app.resources.ResourceProvider;

public class DailyCheckInDialog extends MemoryDialog implements DialogInterface.OnDismissListener,
        DialogInterface.OnShowListener, CheckInDialogCallback {

    /**
     * Spacing in pixels, converted from 4dp once when the class loads.
     */
    public static final int ITEM_SPACING;
    public CheckInInfo checkInData;

    public TextView timerView;
    public TextView titleView;
    public BaseImageView closeButton;
    public TextView descView;
    public RecyclerView rewardList;
    public TextView positiveButton;

    public Group loadingGroup;
    public CheckInAdapterBase adapter;
    public CountDownTimer2 countDownTimer;

    public CheckInRewardInfo rewardInfo;
    /**
     * Lock released through releaseCallback, with callbackKey as its key.
     */
    public DialogLock callback;
    public Object callbackKey;
    /** Run once the task countdown has shown its zero time (TaskCountdownListener). */
    public Callback2 callback2;
    /**
     * Receives dismiss reports. The close button calls it without a null check, so it must be set
     * through setCallback before that button can be tapped.
     */
    public DismissListener listener;
    public app.checkin.ui.CheckInResultDialog resultDialog;

    public Context context;

    public final int itemOffset = DensityUtil.dp2px(4.5f);
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * dismissed1 records that the check-in was requested, not that the dialog closed; it is passed
     * to DismissListener as checkedIn. dismissed2 marks the dialog as closed and stops the pulse
     * loop.
     */
    public boolean dismissed1 = false;

    public boolean dismissed2;
    public boolean useAltLayout = false;

    /**
     * Message 1 starts one pulse of the confirm button. The chain is: scale up here, scale back in
     * scaleUpListener, wait one second in pulseDelayListener, then message 1 again. Each stage
     * checks dismissed2, so the loop ends once the dialog closes.
     */
    public Handler pulseHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            if (!DailyCheckInDialog.this.dismissed2) {
                int i = message.what;
                if (i == 1) {
                    // For a ViewPropertyAnimator the last scaleX and scaleY values applied win, so
                    // this animates to 1.1 over 200 ms.
                    DailyCheckInDialog.this.positiveButton.animate().scaleX(1.0f).scaleY(1.0f).scaleX(1.1f).scaleY(1.1f).setDuration(200).setListener(DailyCheckInDialog.this.scaleUpListener).setInterpolator(new LinearInterpolator()).start();
                }
            }
        }
    };
    public Animator.AnimatorListener scaleUpListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }

        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            if (!DailyCheckInDialog.this.dismissed2) {
                // Again only the final values count: the button returns to 1.0 over 200 ms, then
                // pulseDelayListener queues the next pulse, so a full cycle takes about 200 + 200
                // + 1000 ms.
                DailyCheckInDialog.this.positiveButton.animate().scaleX(1.1f).scaleY(1.1f).scaleX(0.5f).scaleY(0.5f).scaleX(1.0f).scaleY(1.0f).setDuration(200).setListener(DailyCheckInDialog.this.pulseDelayListener).setInterpolator(new LinearInterpolator()).start();
            }
        }
    };

    public Animator.AnimatorListener pulseDelayListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }

        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            if (!DailyCheckInDialog.this.dismissed2) {
                // One-second pause between pulses.
                DailyCheckInDialog.this.pulseHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    static {
        ITEM_SPACING = DensityUtil.dp2px(4.0f);
    }

    @Override
    public void setCallback(DismissListener dismissCallback) {
        this.listener = dismissCallback;
    }

    /**
     * Clears the listener before cancelling so TaskCountdownListener gets no further callbacks,
     * then drops the timer so a new one can start.
     */
    public final void cancelCountDown() {
        CountDownTimer2 countDownTimer2 = this.countDownTimer;
        if (countDownTimer2 != null) {
            countDownTimer2.listener = null;
            countDownTimer2.cancel();
            this.countDownTimer = null;
        }
    }

    
    /**
     * Unlocks the DialogLock under callbackKey when a lock was set; otherwise nothing happens.
     */
    public final void releaseCallback() {
        DialogLock lockVar = this.callback;
        if (lockVar != null) {
            lockVar.unlock(this.callbackKey);
        }
    }

    public DailyCheckInDialog(Context context) {
        super(context, R.style.PhoneEmailDialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout is chosen only here, so changing useAltLayout after onCreate does not affect
        // it.
        if (this.useAltLayout) {
            setContentView(R.layout.dialog_check_in_b);
        } else {
            setContentView(R.layout.dialog_check_in);
        }
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();

            window.setGravity(Gravity.CENTER);
            attributes.x = 0;
            attributes.y = 0;
            attributes.width = -1;
            attributes.height = -1;

            window.setWindowAnimations(R.style.check_in_dialog_anim);
            window.setAttributes(attributes);
        }

        this.closeButton = findViewById(R.id.check_in_close);
        this.descView = findViewById(R.id.check_in_desc);
        this.timerView = findViewById(R.id.check_in_timer);
        this.titleView = findViewById(R.id.check_in_title);
        this.rewardList = findViewById(R.id.check_in_list);
        this.positiveButton = findViewById(R.id.check_in_positive);
        this.loadingGroup = findViewById(R.id.loading_group);

        this.loadingGroup.setReferencedIds(new int[]{R.id.layout_progress, R.id.loading_bg, R.id.img_progress});
        findViewById(R.id.layout_progress).setOnTouchListener(new ConsumeTouchListener(this));
        this.closeButton.setOnClickListener(new CloseClickListener());
        this.positiveButton.setOnClickListener(new PositiveClickListener());

        GridLayoutManager gridLayoutManager;
        // The alternate layout uses a five-column RTLLayoutManager with a span size lookup and
        // CheckInListAdapterB; the default uses four columns and CheckInListAdapter.
        if (useAltLayout) {
            gridLayoutManager = new RTLLayoutManager(context, useAltLayout ? 5 : 4);
        } else {
            gridLayoutManager = new GridLayoutManager(context, useAltLayout ? 5 : 4);
        }
        this.rewardList.setLayoutManager(gridLayoutManager);
        // With no item animator, data updates redraw rows without change animations.
        this.rewardList.setItemAnimator(null);
        this.rewardList.addItemDecoration(new GridSpacingDecoration(this));

        if (useAltLayout) {
            gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));
            this.adapter = new CheckInListAdapterB(context);
        } else {
            this.adapter = new CheckInListAdapter(context);
        }

        // Data given before onCreate is ignored by bindCheckInInfo because descView is still null; it
        // must be stored in checkInData beforehand to be bound here.
        bindCheckInInfo(this.checkInData);

        if (this.adapter instanceof CheckInListAdapterB) {
            this.rewardList.setAdapter((CheckInListAdapterB)this.adapter);
        } else {
            this.rewardList.setAdapter((CheckInListAdapter)this.adapter);
        }
        // Starts the pulse loop one second after creation.
        pulseHandler.sendEmptyMessageDelayed(1, 1000L);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Set first so that animation-end callbacks fired by the cancels below do not schedule
        // another pulse.
        this.dismissed2 = true;
        cancelCountDown();
        // The lock is released when no result dialog is attached or no callback2 is pending; when
        // both are null, unlock runs twice.
        if (this.resultDialog == null) {
            releaseCallback();
        }
        if (this.callback2 == null) {
            releaseCallback();
        }
        if (this.listener != null) {
            // Reports whether the check-in was requested; closedByButton is false here even when
            // the close button started the dismiss.
            this.listener.onCheckInDialogDismiss(dialogInterface, this.dismissed1, false);
        }
        if (this.adapter != null) {
            // Stops the adapter's three light animators so they do not keep running after the
            // dialog is gone.
            ObjectAnimator animator = this.adapter.getLightAnimator();
            if (animator != null) {
                animator.cancel();
            }

            ObjectAnimator animator2 = this.adapter.getTwoLightAnimator();
            if (animator2 != null) {
                animator2.cancel();
            }

            ObjectAnimator animator3 = this.adapter.getThreeLightAnimator();
            if (animator3 != null) {
                animator3.cancel();
            }
        }

        if (this.positiveButton != null) {
            this.positiveButton.animate().cancel();
        }
        // Removes any queued pulse message, which the dismissed2 check would otherwise have to
        // ignore.
        this.pulseHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
    }

    @Override
    public void bindCheckInInfo(CheckInInfo checkInInfo) {
        // Null data or an empty gift list is ignored and leaves the previous data in place. Before
        // onCreate descView is null, so the data is neither shown nor stored.
        if (checkInInfo != null) {
            if (checkInInfo.giftList != null && !checkInInfo.giftList.isEmpty()) {
                if (this.descView == null) {
                    return;
                }
                this.checkInData = checkInInfo;
                if (!this.useAltLayout) {
                    // A discontinuity value of 1 selects the missed-day text. Otherwise a count
                    // from 0 to 6 picks the string resource check_in_dialog_desc_(count+1), so
                    // count 2 gives check_in_dialog_desc_3; any other count leaves the text
                    // unchanged.
                    boolean z = checkInInfo.discontinuity == 1;
                    if (z) {
                        this.descView.setText(R.string.check_in_dialog_desc_miss);
                    } else {
                        int i = checkInInfo.count;
                        if (i >= 0 && i < 7) {
                            this.descView.setText(ResourceProvider.getInstance().getIdentifier("check_in_dialog_desc_" + (checkInInfo.count + 1), "string", AppState.application.getPackageName()));
                        }
                    }

                    // A non-empty subtitle overrides either description chosen above.
                    if (!TextUtils.isEmpty(checkInInfo.subtitle)) {
                        this.descView.setText(checkInInfo.subtitle);
                    }
                } else {
                    this.descView.setText(ResourceProvider.getInstance().getString(R.string.sign_in_result_desc));
                }

                if (!TextUtils.isEmpty(checkInInfo.title)) {
                    this.titleView.setText(checkInInfo.title);
                }

                CheckInAdapterBase checkInAdapterBase = this.adapter;
                if (checkInAdapterBase != null) {
                    checkInAdapterBase.setData(checkInInfo.giftList, checkInInfo.count);
                }

                // remainTime is in seconds: 90 gives a 90000 ms timer that ticks every second. Any
                // earlier timer is cancelled first so only one runs. With remainTime 0 or less no
                // timer is started, and an earlier one keeps running.
                if (checkInInfo.remainTime > 0) {
                    TaskCountdownListener countdownListener = new TaskCountdownListener(this);
                    cancelCountDown();
                    CountDownTimer2 countDownTimer = new CountDownTimer2(checkInInfo.remainTime * 1000L, 1000L);
                    this.countDownTimer = countDownTimer;
                    countDownTimer.listener = countdownListener;
                    countDownTimer.start();
                }
            }
        }
    }

    class CloseClickListener implements View.OnClickListener {
        CloseClickListener() {
        }

        @Override
        public void onClick(View view) {
            // dismiss() already makes onDismiss report with closedByButton false, and this call
            // reports the same dismiss with closedByButton true, so the listener hears a
            // close-button dismiss twice.
            DailyCheckInDialog.this.dismiss();
            DailyCheckInDialog.this.listener.onCheckInDialogDismiss(DailyCheckInDialog.this, DailyCheckInDialog.this.dismissed1, true);
        }
    }

    class PositiveClickListener implements View.OnClickListener {
        PositiveClickListener() {
        }

        @Override
        public void onClick(View view) {
            // dismissed1 guards against repeated taps: only the first tap sends the request, and
            // the flag stays set for the dismiss report.
            if (!DailyCheckInDialog.this.dismissed1) {
                DailyCheckInDialog.this.dismissed1 = true;

                // The loading group covers the list while the request is pending.
                DailyCheckInDialog.this.loadingGroup.setVisibility(View.VISIBLE);
                // The daily check-in request, answered through DailyCheckInResultHandler (as the
                // split-out handler DailyCheckInDialog$4 sends it).
                CheckInPresenter.Holder.INSTANCE.checkInDaily(new DailyCheckInResultHandler(DailyCheckInDialog.this));
            }
        }
    }

    public interface DismissListener {
        void onCheckInDialogDismiss(DialogInterface dialog, boolean checkedIn, boolean closedByButton);
    }
}
