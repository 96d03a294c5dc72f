/*
 * Full-screen daily check-in dialog that shows a title, a subtitle, a horizontal list of one day's
 * gift details and a fixed seven-step timeline. onCreate inflates the layout, sets up the two
 * lists and the button listeners, then calls bindCheckInInfo with whatever checkInInfo holds.
 * bindCheckInInfo fills the views, starts a countdown when time remains, and can set up a
 * once-per-user guide overlay with staged fade-ins. Messages on the main-thread handler drive the
 * last guide step through startGuideAnimation. onDismiss stops the timer and any running animator,
 * unlocks the pending result and then tells the dismiss listener.
 */
package com.app.user.task;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.AppHelper2;
import app.jsbridge.CountDownTimer2;

import checkinui.CheckInTaskHelper;
import app.checkin.ui.CallbackExecutor;
import app.checkin.ui.ConsumeTouchListener2;
import app.checkin.ui.TaskAnimationListener;
import app.checkin.ui.TaskCountdownFinishListener;
import app.checkin.ui.TaskFadeInListener;
import app.checkin.ui.TaskFadeOutListener;
import app.checkin.ui.TaskItemDecoration;
import app.checkin.ui.TaskListItemDecoration;

import app.util2.PrefsStore;
import app.chat.media.DialogLock;
import app.dialog3.MemoryDialog;
import app.context.AppState;
import app.pay.CommonUtils2;
import app.resources.ResourceProvider;

import checkin.cms.CheckInInfo;
import checkin.cms.GiftItem;

import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.task.adapter.CheckInAdapterForAR;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.RoundedImageStyle;

public class CheckInDialogForAR extends MemoryDialog implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, CheckInDialogCallback {

    /**
     * Seven labels resolved when the class loads; their length (7) sets the timeline's item count,
     * and the last index, 6, marks the final big-gift day.
     */
    public static final String[] CHECK_IN_DAY_LABELS = new String[]{ResourceProvider.getInstance().getString(R.string.check_in_day_1), ResourceProvider.getInstance().getString(R.string.check_in_day_2), ResourceProvider.getInstance().getString(R.string.check_in_day_3), ResourceProvider.getInstance().getString(R.string.check_in_day_4), ResourceProvider.getInstance().getString(R.string.check_in_day_5), ResourceProvider.getInstance().getString(R.string.check_in_day_6), ResourceProvider.getInstance().getString(R.string.check_in_day_7)};
    public BaseImageView closeButton;
    public TextView positiveButton;
    public View progressLayout;
    public BaseImageView guideShadow;
    /**
     * When this is non-null, onDismiss skips unlocking resultListener.
     */
    public CheckInResultDialog dataHolder;
    public CountDownTimer2 countDownTimer;
    /** Run once the task countdown has ended and been cancelled (TaskCountdownFinishListener). */
    public CallbackExecutor animHelper;
    public CheckInTaskHelper taskHelper;
    public View loadingRoot;
    public DailyCheckInDialog.DismissListener dismissCallback;
    /**
     * Value handed to resultListener.unlock when the dialog is dismissed.
     */
    public Object pendingResult;
    public DialogLock resultListener;
    /**
     * Reported to the dismiss listener together with guideShown.
     */
    public boolean hasCheckedIn = false;
    public RecyclerView detailList;
    public RecyclerView timelineList;
    public CheckInInfo checkInInfo;
    public TextView titleView;
    public TextView descView;
    public ConstraintLayout guideLayout1;
    public ConstraintLayout guideLayout2;
    public ConstraintLayout guideLayout3;
    public RecyclerView guideDetailList;
    public RecyclerView guideTimelineList;
    public BaseImageView guideImg1;
    public BaseImageView guideImg2;
    public BaseImageView guideImg3;
    public TextView guideTxt1;
    public TextView guideTxt2;
    public TextView guideTxt3;
    /**
     * Set only when the guide path runs; onDismiss uses it to clear the shadow background and
     * reports it to the dismiss listener.
     */
    public boolean guideShown;
    /**
     * Created at most once by startGuideAnimation because of its null check; onDismiss cancels and
     * clears it only while it is running.
     */
    public ObjectAnimator alphaAnimator;
    public boolean guideAnimStarted = false;
    public TextView guideCheckButton;
    public Context context;
    /**
     * Every message that reaches this handler, whatever its what or payload, runs
     * startGuideAnimation on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            startGuideAnimation(CheckInDialogForAR.this);
        }
    };

    /**
     * The context is kept for inflating timeline rows and building layout managers.
     */
    public CheckInDialogForAR(@NonNull Context context) {
        super(context, R.style.PhoneEmailDialog);
        this.context = context;
    }

    @Override
    public void bindCheckInInfo(CheckInInfo result) {
        // Null info or an empty gift list leaves the dialog unchanged.
        if (result != null && result.giftList != null && !result.giftList.isEmpty()) {
            // closeButton is only assigned in onCreate, so a call made before the dialog is
            // created returns without storing result.
            if (this.closeButton != null) {
                this.checkInInfo = result;
                this.titleView.setText(result.title);
                this.descView.setText(result.subtitle);
                int curDay = result.count;
                // A count outside 0..7 stops binding after the title and subtitle are set, leaving
                // both lists without adapters.
                if (curDay < 0 || curDay > 7) {
                    return;
                }

                // A count of 7 means the week is done and maps to the last gift; with seven gifts
                // it becomes index 6. For 0..6 the count must be below giftList's size, or get
                // throws.
                if (curDay == 7) {
                    curDay = result.giftList.size() - 1;
                }

                GiftItem gift = result.giftList.get(curDay);
                CheckInAdapterForAR checkInAdapter = new CheckInAdapterForAR(this.context, gift.detailItems);
                this.detailList.setAdapter(checkInAdapter);
                final CheckInDialogForAR.CheckInTimelineAdapter checkInTimelineAdapter = new CheckInDialogForAR.CheckInTimelineAdapter();
                checkInTimelineAdapter.todayIndex = curDay;
                checkInTimelineAdapter.showGift = true;
                this.timelineList.setAdapter(checkInTimelineAdapter);
                // The value is multiplied by 1000 and paired with a 1000 step; for example 90
                // yields a 90000 total ticking every 1000.
                Long remainingTime = result.remainTime;
                if (remainingTime > 0) {
                    TaskCountdownFinishListener listener = new TaskCountdownFinishListener(this);
                    // Any earlier timer is detached and cancelled first, so rebinding never leaves
                    // two timers feeding the finish listener.
                    this.cancelCountDown();
                    this.countDownTimer = new CountDownTimer2(remainingTime * 1000, 1000);
                    this.countDownTimer.listener = listener;
                    this.countDownTimer.start();
                }

                // First-time guide, shown once per user
                if (((AppHelper2) AppState.sessionListener).isRemindEnabled() && !PrefsStore.getInstance(AppState.application).getBoolean(CommonUtils2.newBuilderWith("show_ar_check_in_guide").append(AccountManager2.INSTANCE.getUserId()).toString(), false)) {
                    // The window's dim is removed while the guide is displayed.
                    Window window = this.getWindow();
                    if (window != null) {
                        window.setDimAmount(0.0F);
                    }

                    this.guideShown = true;
                    // The guide views are looked up only on this path, so they stay null
                    // otherwise; startGuideAnimation checks them before use.
                    this.guideShadow = (BaseImageView) this.findViewById(R.id.guide_checkin_ar_shadow);
                    this.guideLayout1 = (ConstraintLayout) this.findViewById(R.id.guide_checkin_ar_layout1);
                    TextView bg1 = (TextView) this.findViewById(R.id.guide_checkin_ar_bg1);
                    this.guideDetailList = (RecyclerView) this.findViewById(R.id.guide_checkin_detail_list);
                    this.guideTimelineList = (RecyclerView) this.findViewById(R.id.guide_checkin_timeline_list);
                    this.guideImg1 = (BaseImageView) this.findViewById(R.id.guide_checkin_ar_img1);
                    this.guideTxt1 = (TextView) this.findViewById(R.id.guide_checkin_ar_txt1);
                    this.guideLayout2 = (ConstraintLayout) this.findViewById(R.id.guide_checkin_ar_layout2);
                    TextView bg2 = (TextView) this.findViewById(R.id.guide_checkin_ar_bg2);
                    this.guideImg2 = (BaseImageView) this.findViewById(R.id.guide_checkin_ar_img2);
                    this.guideTxt2 = (TextView) this.findViewById(R.id.guide_checkin_ar_txt2);
                    this.guideLayout3 = (ConstraintLayout) this.findViewById(R.id.guide_checkin_ar_layout3);
                    this.guideCheckButton = (TextView) this.findViewById(R.id.guide_checkin_ar_check);
                    this.guideImg3 = (BaseImageView) this.findViewById(R.id.guide_checkin_ar_img3);
                    this.guideTxt3 = (TextView) this.findViewById(R.id.guide_checkin_ar_txt3);
                    LinearLayoutManager detailLayoutManager = new LinearLayoutManager(this.context);
                    detailLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    this.guideDetailList.setLayoutManager(detailLayoutManager);
                    this.guideDetailList.addItemDecoration(new TaskItemDecoration(this));
                    // The guide copy uses checkInInfo.count directly as both the gift index and
                    // the timeline's today index.
                    gift = this.checkInInfo.giftList.get(this.checkInInfo.count);
                    checkInAdapter = new CheckInAdapterForAR(this.context, gift.detailItems);
                    checkInAdapter.titleVisible = false;
                    this.guideDetailList.setAdapter(checkInAdapter);
                    LinearLayoutManager timelineLayoutManager = new LinearLayoutManager(this.context);
                    timelineLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    this.guideTimelineList.setLayoutManager(timelineLayoutManager);
                    CheckInDialogForAR.CheckInTimelineAdapter checkInGuideAdapter = new CheckInDialogForAR.CheckInTimelineAdapter();
                    checkInGuideAdapter.todayIndex = this.checkInInfo.count;
                    // With showGift false, onBindViewHolder hides the arrow on every row,
                    // including today's.
                    checkInGuideAdapter.showGift = false;
                    this.guideTimelineList.setAdapter(checkInGuideAdapter);
                    // Only the shadow and the first two guide layouts are made visible here;
                    // guideLayout3 is not.
                    this.guideShadow.setVisibility(View.VISIBLE);
                    this.guideLayout1.setVisibility(View.VISIBLE);
                    this.guideLayout2.setVisibility(View.VISIBLE);
                    this.guideShadow.setOnClickListener(new DailyCheckInDialogForAR$7(this));
                    this.guideCheckButton.setOnClickListener(new DailyCheckInDialogForAR$8(this));
                    // guideShown was just set, so this test comes down to every guide image and
                    // text having been found in the layout.
                    if (this.guideShown && this.guideImg1 != null && this.guideTxt1 != null && this.guideImg2 != null && this.guideTxt2 != null && this.guideImg3 != null && this.guideTxt3 != null) {
                        this.guideAnimStarted = true;
                        // Image 1 fades to full alpha after 500 ms over 300 ms, ending at 800 ms;
                        // image 2 starts at 2100 ms, 1300 ms after image 1 is done.
                        this.guideImg1.animate().alpha(1.0F).setDuration(300).setStartDelay(500).setListener(new TaskFadeOutListener(this)).start();
                        this.guideImg2.animate().alpha(1.0F).setDuration(300).setStartDelay(2100).setListener(new TaskFadeInListener(this)).start();
                    }

                }
            }
        }
    }

    @Override
    public void setCallback(DailyCheckInDialog.DismissListener callback) {
        // The listener is called once in onDismiss with the check-in and guide flags.
        this.dismissCallback = callback;
    }

    /**
     * The listener is cleared before cancel so no later tick or finish reaches it; with no timer
     * the call does nothing.
     */
    public final void cancelCountDown() {
        if (this.countDownTimer != null) {
            this.countDownTimer.listener = null;
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or the lookups return null.
        this.setContentView(R.layout.dialog_check_in_for_ar);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            lp.x = 0;
            lp.y = 0;
            // -1 is MATCH_PARENT, so together with zero offsets the window fills the screen.
            lp.width = -1;
            lp.height = -1;
            window.setWindowAnimations(R.style.check_in_dialog_anim);
            window.setAttributes(lp);
        }

        ConstraintLayout contentRoot = (ConstraintLayout) this.findViewById(R.id.content_root);
        this.closeButton = (BaseImageView) this.findViewById(R.id.checkin_ar_close);
        this.titleView = (TextView) this.findViewById(R.id.checkin_ar_title);
        this.descView = (TextView) this.findViewById(R.id.checkin_ar_desc);
        this.detailList = (RecyclerView) this.findViewById(R.id.checkin_ar_detaillist);
        this.timelineList = (RecyclerView) this.findViewById(R.id.checkin_ar_timeline);
        this.positiveButton = (TextView) this.findViewById(R.id.checkin_ar_positive);
        this.loadingRoot = this.findViewById(R.id.checin_ar_loading_root);
        this.progressLayout = this.findViewById(R.id.checin_ar_layout_progress);
        this.progressLayout.setOnTouchListener(new ConsumeTouchListener2(this));
        LinearLayoutManager detailLayoutManager = new LinearLayoutManager(this.context);
        detailLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.detailList.setLayoutManager(detailLayoutManager);
        // The item decoration is added once here; bindCheckInInfo only swaps adapters, so
        // rebinding does not stack decorations on this list.
        this.detailList.addItemDecoration(new TaskListItemDecoration(this));
        LinearLayoutManager timelineLayoutManager = new LinearLayoutManager(this.context);
        timelineLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.timelineList.setLayoutManager(timelineLayoutManager);
        this.closeButton.setOnClickListener(new DailyCheckInDialogForAR$4(this));
        this.positiveButton.setOnClickListener(new DailyCheckInDialogForAR$5(this));
        // Rebinds whatever checkInInfo holds at creation time; a null value is ignored by
        // bindCheckInInfo.
        this.bindCheckInInfo(this.checkInInfo);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The shadow exists only if the guide ran, so both the flag and the view are checked.
        if (this.guideShown && this.guideShadow != null) {
            this.guideShadow.setBackgroundColor(0);
        }

        // Stops the countdown so its finish listener cannot run against a dismissed dialog.
        this.cancelCountDown();
        if (this.dataHolder == null && this.resultListener != null) {
            this.resultListener.unlock(this.pendingResult);
        }

        // A finished animator is left non-null, which keeps startGuideAnimation from building a
        // new one on this dialog.
        if (this.alphaAnimator != null && this.alphaAnimator.isRunning()) {
            this.alphaAnimator.cancel();
            this.alphaAnimator = null;
        }

        // The listener is notified last, after the timer and animator have been stopped.
        if (this.dismissCallback != null) {
            this.dismissCallback.onCheckInDialogDismiss(dialog, this.hasCheckedIn, this.guideShown);
        }

    }

    @Override
    public void onShow(DialogInterface dialog) {
    }


    /**
     * Static helper that fades guideImg3 from alpha 0 to 1 over 300 ms. It does nothing unless all
     * three guide layouts and the third image and text were found, and the null check on
     * alphaAnimator means repeated handler messages start it only once.
     */
    public static void startGuideAnimation(CheckInDialogForAR dialog) {
        if (dialog.guideLayout1 != null && dialog.guideLayout2 != null && dialog.guideLayout3 != null && dialog.guideImg3 != null && dialog.guideTxt3 != null) {
            if (dialog.alphaAnimator == null) {
                dialog.alphaAnimator = ObjectAnimator.ofFloat(dialog.guideImg3, View.ALPHA, new float[]{0.0F, 1.0F});
                dialog.alphaAnimator.setDuration(300L);
                dialog.alphaAnimator.addListener(new TaskAnimationListener(dialog));
                dialog.alphaAnimator.start();
            }

        }
    }




    /**
     * Always shows seven rows from the day labels, regardless of giftList's size; set todayIndex
     * and showGift before attaching it.
     */
    public class CheckInTimelineAdapter extends RecyclerView.Adapter {
        public int todayIndex;
        public boolean showGift;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = View.inflate(CheckInDialogForAR.this.context, R.layout.item_checkin_ar_timeline, null);
            return new TimelineViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            // The arrow is reset on every bind because recycled holders keep their last
            // visibility.
            TimelineViewHolder viewHolder = (TimelineViewHolder) holder;
            viewHolder.arrowView.setVisibility(View.GONE);
            String path;
            RoundedImageStyle imageStyle;
            // Rows up to and including today get theme-colored connectors and the received gift
            // icon.
            if (position <= this.todayIndex) {
                viewHolder.leftLine.setBackgroundColor(ResourceProvider.getInstance().getColor(R.color.color_theme1_ff));
                viewHolder.rightLine.setBackgroundColor(ResourceProvider.getInstance().getColor(R.color.color_theme1_ff));
                imageStyle = viewHolder.giftBox.shapeOptions;
                if (imageStyle != null) {
                    path = imageStyle.getBaseUrl();
                    viewHolder.giftBox.loadImageWithRetry(path, "ic_checkin_ar_gift_receive.webp", 0);
                }
            }

            // The first row has no left connector.
            if (position == 0) {
                viewHolder.leftLine.setVisibility(View.GONE);
            } else {
                viewHolder.leftLine.setVisibility(View.VISIBLE);
            }

            // Today's row overrides the earlier styling: arrow shown, big received icon, grey
            // right connector and theme-colored day text.
            if (position == this.todayIndex) {
                viewHolder.arrowView.setVisibility(View.VISIBLE);
                imageStyle = viewHolder.giftBox.shapeOptions;
                if (imageStyle != null) {
                    path = imageStyle.getBaseUrl();
                    viewHolder.giftBox.loadImageWithRetry(path, "ic_checkin_ar_gift_receive_big.webp", 0);
                }

                viewHolder.rightLine.setBackgroundColor(Color.parseColor("#ECECEC"));
                viewHolder.giftDayText.setTextColor(ResourceProvider.getInstance().getColor(R.color.color_theme1_ff));
            }

            // The last row, index 6, drops its right connector and shows the pending big gift.
            if (position == CheckInDialogForAR.CHECK_IN_DAY_LABELS.length - 1) {
                viewHolder.rightLine.setVisibility(View.GONE);
                imageStyle = viewHolder.giftBox.shapeOptions;
                if (imageStyle != null) {
                    path = imageStyle.getBaseUrl();
                    viewHolder.giftBox.loadImageWithRetry(path, "ic_checkin_ar_big_gift_pending.webp", 0);
                }
            }

            // When today is the last row, loads run in the order received, big received, big
            // pending, then big received again, so the final request is the received big gift.
            if (position == CheckInDialogForAR.CHECK_IN_DAY_LABELS.length - 1 && position == this.todayIndex) {
                imageStyle = viewHolder.giftBox.shapeOptions;
                if (imageStyle != null) {
                    path = imageStyle.getBaseUrl();
                    viewHolder.giftBox.loadImageWithRetry(path, "ic_checkin_ar_big_gift_receive.webp", 0);
                }
            }

            // Applied after every other step, so with showGift false no row, today's included,
            // keeps its arrow.
            if (!this.showGift) {
                viewHolder.arrowView.setVisibility(View.GONE);
            }

            // position always lies in 0..6 because getItemCount returns the label count.
            viewHolder.giftDayText.setText(CheckInDialogForAR.CHECK_IN_DAY_LABELS[position]);
        }

        @Override
        public int getItemCount() {
            return CheckInDialogForAR.CHECK_IN_DAY_LABELS.length;
        }

        /**
         * Holds the arrow, the two connectors, the gift image and the day label of one timeline
         * row.
         */
        public class TimelineViewHolder extends RecyclerView.ViewHolder {
            public LMCommonImageView arrowView;
            public View leftLine;
            public View rightLine;
            public LMCommonImageView giftBox;
            public TextView giftDayText;

            public TimelineViewHolder(View view) {
                super(view);
                this.arrowView = (LMCommonImageView) view.findViewById(R.id.checkin_arrow);
                this.leftLine = view.findViewById(R.id.checkin_left_line);
                this.rightLine = view.findViewById(R.id.checkin_right_line);
                this.giftBox = (LMCommonImageView) view.findViewById(R.id.checkin_gift_box);
                this.giftDayText = (TextView) view.findViewById(R.id.checkin_gift_day);
            }
        }
    }
}
