/*
 * Shows a full-screen daily check-in dialog. onCreate looks up the views, sets up two horizontal
 * lists, wires the close and check-in buttons, then calls bindCheckInInfo. bindCheckInInfo fills
 * the title, description, the chosen day's reward list and a seven-day timeline, and starts a
 * one-second countdown while time remains. When reminders are enabled and a per-user preference is
 * still false, it also opens a guide overlay whose images fade in over several stages; the last
 * stage runs through playGuideAnimation. onDestroy stops the timer and any running guide animator,
 * and onDestroy2 passes received and guideShown to the dismiss listener.
 */
package com.app.user.task;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.checkin.ui.ArCountdownCallback;
import app.checkin.ui.ArDialogAnimatorListener;
import app.checkin.ui.Callback2;
import app.checkin.ui.DailyCheckInArResultHandler;
import app.checkin.ui.FadeInAnimatorListener;
import app.checkin.ui.FadeInDelayedResetListener;
import app.checkin.ui.LinearSpacingDecoration;
import app.checkin.ui.LinearSpacingDecorationAlt;
import app.jsbridge.AppHelper2;
import app.jsbridge.CountDownTimer2;
import app.context.AppState;
import checkin.cms.CheckInInfo;
import checkin.cms.GiftItem;
import app.util2.PrefsStore;
import app.resources.ResourceProvider;
import checkin.CheckInPresenter;
import app.pay.CommonUtils2;

import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.task.adapter.CheckInAdapterForAR;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.lorbenix.lmdialogcomponent.DialogExtrasHolder;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

public class DailyCheckInLMDialogForAR extends LMDialogProxy implements LMDialogItem.OnDialogDestroyListener, CheckInDialogCallback {

    public Context context;

    public TextView title;

    public TextView desc;

    public RecyclerView detailList;

    public RecyclerView timelineList;

    public TextView positiveButton;

    public View loadingRoot;

    public View progressLayout;

    public Callback2 dataProvider;

    public BaseImageView closeButton;

    public CheckInInfo checkInInfo;

    /**
     * Starts false and is only read here, in onDestroy2, where it is passed to the dismiss
     * listener.
     */
    public boolean received = false;


    public ConstraintLayout guideLayout1;

    public ConstraintLayout guideLayout2;

    public ConstraintLayout guideLayout3;

    public TextView guideCheckButton;

    public BaseImageView guideShadow;

    public BaseImageView guideImage1;

    public TextView guideText1;


    public BaseImageView guideImage2;

    public BaseImageView guideImage3;

    public TextView guideText2;

    public TextView guideText3;

    /**
     * Also marks that the guide's third stage has started: playGuideAnimation returns while it is
     * non-null. onDestroy clears it only if the animation is still running.
     */
    public ObjectAnimator alphaAnimator;
    /**
     * Set to true in bindCheckInInfo once the guide overlay is chosen. onDestroy2 uses it to clear
     * the shadow color and passes it to the listener.
     */
    public boolean guideShown;

    /**
     * Set to true just before the first two guide stages are scheduled. While it is true, a tap on
     * the guide shadow is ignored.
     */
    public boolean guideAnimDone = false;

    public RecyclerView guideDetailList;

    public RecyclerView guideTimelineList;

    public DailyCheckInDialog.DismissListener listener;

    public CheckInResultLMDialog resultDialog;


    @Override
    public void setCallback(DailyCheckInDialog.DismissListener listener) {
        this.listener = listener;
    }

    public DailyCheckInLMDialogForAR(@NonNull Context context, Callback2 dataProvider, CheckInInfo checkInInfo) {
        super(context);
        this.context = context;
        this.checkInInfo = checkInInfo;
        this.dataProvider = dataProvider;
    }

    /**
     * Owned by bindCheckInInfo and released by releaseTimer, so at most one countdown is held at a
     * time.
     */
    public CountDownTimer2 countDownTimer;

    /**
     * Resolved once, when the class is first initialized. Its length of seven sets the timeline's
     * item count and the index of its last day.
     */
    public static final String[] CHECK_IN_DAY_LABELS = {
            ResourceProvider.getInstance().getString(R.string.check_in_day_1),
            ResourceProvider.getInstance().getString(R.string.check_in_day_2),
            ResourceProvider.getInstance().getString(R.string.check_in_day_3),
            ResourceProvider.getInstance().getString(R.string.check_in_day_4),
            ResourceProvider.getInstance().getString(R.string.check_in_day_5),
            ResourceProvider.getInstance().getString(R.string.check_in_day_6),
            ResourceProvider.getInstance().getString(R.string.check_in_day_7)
    };

    @Override
    public LMDialogItem createDialog(Context context) {
        // Builds a match-parent content layout with this dialog as its destroy listener, so
        // onDestroy2 runs when the item is destroyed.
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);

        builder.id = "DailyCheckInForAR";
        builder.setContentLayoutSized(R.layout.dialog_check_in_for_ar, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        builder.setCancelable(false);

        builder.dimAmount = R.style.check_in_dialog_anim;
        builder.destroyListener = this;

        return builder.build();
    }

    /**
     * Clears the guide shadow's background color only when the guide was opened, because otherwise
     * guideShadow was never looked up. It then reports the received and guideShown flags to the
     * listener, if one is set.
     */
    @Override
    public void onDestroy2(LMDialogItem dlg) {


        if (guideShown && guideShadow != null) {
            guideShadow.setBackgroundColor(Color.TRANSPARENT);
        }

        if (listener != null) {

            listener.onCheckInDialogDismiss(this, received, guideShown);
        }

    }

    @Override
    public void onCreate() {

        // The window helper may be null. In that case the size is left as the builder set it.
        DialogExtrasHolder dialogHelper = getDialogHelper();
        if (dialogHelper != null) {
            ((DialogWindowHelper) dialogHelper).setWindowSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Views are looked up only here. bindCheckInInfo returns early while closeButton is still null,
        // so a bind before onCreate does nothing.
        closeButton = findViewById(R.id.checkin_ar_close);

        title = findViewById(R.id.checkin_ar_title);

        desc = findViewById(R.id.checkin_ar_desc);

        detailList = findViewById(R.id.checkin_ar_detaillist);
        timelineList = findViewById(R.id.checkin_ar_timeline);
        positiveButton = findViewById(R.id.checkin_ar_positive);
        loadingRoot = findViewById(R.id.checin_ar_loading_root);
        progressLayout = findViewById(R.id.checin_ar_layout_progress);

        // Both lists scroll horizontally. Only the detail list gets the spacing decoration.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        detailList.setLayoutManager(layoutManager);
        //item 간 간격추가
        LinearSpacingDecoration itemDecoration = new LinearSpacingDecoration(this);
        detailList.addItemDecoration(itemDecoration);

        LinearLayoutManager timeLayoutManager = new LinearLayoutManager(context);
        timeLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        timelineList.setLayoutManager(timeLayoutManager);


        // Closing dismisses the dialog directly, because createDialog made it non-cancelable.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // Shows the loading overlay before the request starts. The presenter receives a
        // DailyCheckInArResultHandler bound to this dialog, so the result is handled outside this
        // class.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogExtrasHolder helper = getDialogHelper();
                if (helper != null) {
                    ((DialogWindowHelper) helper).setGravity(0);
                }

                if (loadingRoot != null && progressLayout != null) {
                    progressLayout.setVisibility(View.VISIBLE);
                    loadingRoot.setVisibility(View.VISIBLE);
                }
                CheckInPresenter.Holder.INSTANCE.checkInDaily(new DailyCheckInArResultHandler(DailyCheckInLMDialogForAR.this));
            }
        });


        // Binds the info passed to the constructor. A later call with newer info replaces
        // this.checkInInfo and rebinds the lists.
        bindCheckInInfo(checkInInfo);
    }


    /**
     * Returns early when the info is null, when it has no gifts, or when onCreate has not yet
     * looked up the views. In those cases the previous checkInInfo is kept.
     */
    @Override
    public void bindCheckInInfo(CheckInInfo checkInInfo) {

        if (checkInInfo == null) {
            return;
        }

        if (checkInInfo.giftList == null || checkInInfo.giftList.isEmpty()) {
            return;
        }

        if (closeButton == null) {
            return;
        }


        this.checkInInfo = checkInInfo;
        title.setText(checkInInfo.title);
        desc.setText(checkInInfo.subtitle);

        int grantedDay = 0;

        // Counts outside 0 to 7 change only the title and description. The lists, timer and guide
        // are left as they were.
        if (checkInInfo.count >= 0 && checkInInfo.count <= 7) {

            grantedDay = checkInInfo.count;

            // Example: count 7 with seven gifts gives grantedDay 6. Count 3 gives index 3, so
            // giftList.get(3) supplies the detail items.
            if (checkInInfo.count == 7) {
                //마지막 날짜 예외처리
                grantedDay = checkInInfo.giftList.size() - 1;
            }

            GiftItem dto = checkInInfo.giftList.get(grantedDay);

            CheckInAdapterForAR adapter = new CheckInAdapterForAR(context, dto.detailItems);
            detailList.setAdapter(adapter);


            CheckInTimelineAdapter timelineAdapter = new CheckInTimelineAdapter();
            // The main timeline marks grantedDay as the current day, and showDetail keeps its
            // arrow visible.
            timelineAdapter.selectedDay = grantedDay;
            timelineAdapter.showDetail = true;
            timelineList.setAdapter(timelineAdapter);


            //남은 시간 체크
            if (checkInInfo.remainTime > 0L) {
                // remainTime is treated as seconds. For example, 90 becomes a 90000 ms countdown
                // that ticks every 1000 ms, and each tick goes to ArCountdownCallback.
                Long remainTime = checkInInfo.remainTime;

                ArCountdownCallback timeListener = new ArCountdownCallback(this);

                // Drops any earlier timer and detaches its listener before a rebind starts a new
                // one, so two countdowns never update the same dialog.
                releaseTimer();
                countDownTimer = new CountDownTimer2(remainTime * 1000L, 1 * 1000L);
                countDownTimer.listener = timeListener;
                countDownTimer.start();

            }


            // The guide opens only when reminders are enabled and the key "show_ar_check_in_guide"
            // followed by the user id is false in preferences. This method only reads that
            // preference and never writes it.
            if (((AppHelper2) AppState.sessionListener).isRemindEnabled()) {

                String key = CommonUtils2.newBuilderWith("show_ar_check_in_guide").append(AccountManager2.INSTANCE.getUserId()).toString();
                if (!PrefsStore.getInstance(AppState.application).getBoolean(key, false)) {

                    DialogExtrasHolder dialogHelper = getDialogHelper();
                    if (dialogHelper != null) {
                        ((DialogWindowHelper) dialogHelper).setGravity(0);
                    }

                    // Set before the guide views are looked up, so onDestroy2 clears the shadow
                    // even if a view turns out to be missing.
                    guideShown = true;


                    guideShadow = findViewById(R.id.guide_checkin_ar_shadow);

                    guideLayout1 = findViewById(R.id.guide_checkin_ar_layout1);

                    TextView bg1 = findViewById(R.id.guide_checkin_ar_bg1);

                    guideDetailList = findViewById(R.id.guide_checkin_detail_list);
                    guideTimelineList = findViewById(R.id.guide_checkin_timeline_list);

                    guideImage1 = findViewById(R.id.guide_checkin_ar_img1);
                    guideText1 = findViewById(R.id.guide_checkin_ar_txt1);


                    guideLayout2 = findViewById(R.id.guide_checkin_ar_layout2);
                    TextView bg2 = findViewById(R.id.guide_checkin_ar_bg2);

                    guideImage2 = findViewById(R.id.guide_checkin_ar_img2);
                    guideText2 = findViewById(R.id.guide_checkin_ar_txt2);


                    guideLayout3 = findViewById(R.id.guide_checkin_ar_layout3);

                    guideCheckButton = findViewById(R.id.guide_checkin_ar_check);

                    guideImage3 = findViewById(R.id.guide_checkin_ar_img3);
                    guideText3 = findViewById(R.id.guide_checkin_ar_txt3);


                    LinearLayoutManager layoutManager2 = new LinearLayoutManager(context);
                    layoutManager2.setOrientation(RecyclerView.HORIZONTAL);
                    guideDetailList.setLayoutManager(layoutManager2);
                    //item 간 간격추가
                    LinearSpacingDecorationAlt itemDecoration2 = new LinearSpacingDecorationAlt(this);
                    guideDetailList.addItemDecoration(itemDecoration2);

                    //가이드 상세 리스트도 보여줘야 한다.
                    GiftItem guideDto = checkInInfo.giftList.get(grantedDay);
                    CheckInAdapterForAR guideAdapter = new CheckInAdapterForAR(context, guideDto.detailItems);
                    // The guide's copy of the reward list hides item titles. Otherwise it uses the
                    // same day's items as the main list.
                    guideAdapter.titleVisible = false;

                    guideDetailList.setAdapter(guideAdapter);

                    LinearLayoutManager timeLayoutManager = new LinearLayoutManager(context);
                    timeLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                    guideTimelineList.setLayoutManager(timeLayoutManager);

                    CheckInTimelineAdapter guideTimelineAdapter = new CheckInTimelineAdapter();
                    // This uses the raw count rather than grantedDay. With count 7, selectedDay is
                    // 7, so all seven items are colored as received and none of them gets the
                    // current-day styling.
                    guideTimelineAdapter.selectedDay = checkInInfo.count;
                    // With showDetail false the adapter hides the arrow on every item.
                    guideTimelineAdapter.showDetail = false;
                    guideTimelineList.setAdapter(guideTimelineAdapter);

                    //가이드용 표현
                    guideShadow.setVisibility(View.VISIBLE);
                    guideLayout1.setVisibility(View.VISIBLE);
                    guideLayout2.setVisibility(View.VISIBLE);

                    // A tap clears every pending handler message, so the delayed third stage
                    // cannot run twice. It then plays that stage at once.
                    guideShadow.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (guideAnimDone) {
                                return;
                            }


                            handler.removeMessages(1);
                            handler.removeCallbacksAndMessages(null);

                            playGuideAnimation(DailyCheckInLMDialogForAR.this);

                        }
                    });

                    // The guide's check button reuses the main button's click handler, so both
                    // start the same check-in request.
                    guideCheckButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            positiveButton.performClick();
                        }
                    });

                    // guideShown is always true at this point. The check only makes sure that
                    // every guide image and text was found before animating.
                    if (!guideShown || guideImage1 == null || guideText1 == null || guideImage2 == null || guideText2 == null || guideImage3 == null || guideText3 == null) {

                        return;
                    }

                    guideAnimDone = true;


                    //가이드 첫번째, 두번째 단계 페이드인
                    guideImage1.animate().alpha(1.0f)
                            .setDuration(300)
                            .setStartDelay((long) 500)
                            .setListener(new FadeInAnimatorListener(DailyCheckInLMDialogForAR.this))
                            .start();

                    // Image 1 fades in from 500 to 800 ms and image 2 from 2100 to 2400 ms. The
                    // third stage waits for playGuideAnimation.
                    guideImage2.animate().alpha(1.0f)
                            .setDuration(300)
                            .setStartDelay((long) 2100)
                            .setListener(new FadeInDelayedResetListener(DailyCheckInLMDialogForAR.this))
                            .start();

                }
            }

        }


    }

    //메시지를 받으면 가이드 세번째 단계 표시
    public android.os.Handler handler = new android.os.Handler(Looper.getMainLooper()) {
        // Any message, whatever its what value, plays the guide's third stage on the main thread.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            playGuideAnimation(DailyCheckInLMDialogForAR.this);
        }
    };

    /**
     * Static and operates on the given dialog. It returns if any guide view is missing or the
     * animator already exists; otherwise it fades image 3 from alpha 0 to 1 over 300 ms. So it
     * runs at most once unless onDestroy cancels the animator and clears it.
     */
    public static void playGuideAnimation(DailyCheckInLMDialogForAR checkInDialogForAR) {

        if (checkInDialogForAR.guideLayout1 == null || checkInDialogForAR.guideLayout2 == null) {
            return;
        }

        if (checkInDialogForAR.guideLayout3 == null) {
            return;
        }

        if (checkInDialogForAR.guideImage3 == null || checkInDialogForAR.guideText3 == null || checkInDialogForAR.guideLayout3 == null) {
            return;
        }

        //이미 실행된 경우 다시 시작하지 않음
        if (checkInDialogForAR.alphaAnimator != null) {
            return;
        }

        checkInDialogForAR.alphaAnimator = ObjectAnimator.ofFloat(checkInDialogForAR.guideImage3, View.ALPHA, 0f, 1f);
        checkInDialogForAR.alphaAnimator.setDuration(300);

        checkInDialogForAR.alphaAnimator.addListener(new ArDialogAnimatorListener(checkInDialogForAR));
        checkInDialogForAR.alphaAnimator.start();
    }

    /**
     * Stops the countdown first so no tick reaches torn-down views. A guide animator that has
     * already finished is not cancelled and stays set.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();

        releaseTimer();

        if (alphaAnimator != null && alphaAnimator.isRunning()) {
            alphaAnimator.cancel();
            alphaAnimator = null;
        }

    }

    /**
     * Detaches the listener before cancelling, so a pending tick cannot call back into the dialog.
     * It can be called repeatedly, because the field is cleared.
     */
    public final void releaseTimer() {
        if (countDownTimer != null) {
            countDownTimer.listener = null;
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Draws a fixed seven-day timeline. Items at or before selectedDay are colored and show the
     * received gift; the selected item gets extra styling.
     */
    public class CheckInTimelineAdapter extends RecyclerView.Adapter {

        /**
         * Zero-based index of the current day. Positions at or below it count as received.
         */
        public int selectedDay;

        public boolean showDetail;

        public class TimelineViewHolder extends RecyclerView.ViewHolder {

            public LMCommonImageView arrow;
            public View leftLine;
            public View rightLine;
            public LMCommonImageView giftBox;
            public TextView giftDay;

            public TimelineViewHolder(@NonNull View itemView) {
                super(itemView);

                arrow = (LMCommonImageView) itemView.findViewById(R.id.checkin_arrow);
                leftLine = itemView.findViewById(R.id.checkin_left_line);
                rightLine = itemView.findViewById(R.id.checkin_right_line);
                giftBox = (LMCommonImageView) itemView.findViewById(R.id.checkin_gift_box);
                giftDay = (TextView) itemView.findViewById(R.id.checkin_gift_day);

            }
        }

        @Override
        public int getItemCount() {
            return CHECK_IN_DAY_LABELS.length;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            TimelineViewHolder timelineHolder = (TimelineViewHolder) holder;

            // The arrow is hidden on every bind because views are recycled. Only the selected item
            // shows it again.
            timelineHolder.arrow.setVisibility(View.GONE);


            //받은 경우. 색칠한다.
            if (position <= selectedDay) {

                timelineHolder.leftLine.setBackgroundColor(ResourceProvider.getInstance().getColor(R.color.color_theme1_ff));
                timelineHolder.rightLine.setBackgroundColor(ResourceProvider.getInstance().getColor(R.color.color_theme1_ff));
                // With no shape options, no URL is available, so the gift image is left unchanged.
                if (timelineHolder.giftBox.shapeOptions != null) {
                    String url = timelineHolder.giftBox.shapeOptions.getBaseUrl();
                    timelineHolder.giftBox.loadImageWithRetry(url, "ic_checkin_ar_gift_receive.webp", 0);

                }


            }

            //첫번째 아이템은 좌측 라인 없음..
            if (position == 0) {
                timelineHolder.leftLine.setVisibility(View.GONE);
            } else timelineHolder.leftLine.setVisibility(View.VISIBLE);

            //체크인 할 예정
            if (position == selectedDay) {

                timelineHolder.arrow.setVisibility(View.VISIBLE);

                if (timelineHolder.giftBox.shapeOptions != null) {

                    String url = timelineHolder.giftBox.shapeOptions.getBaseUrl();
                    timelineHolder.giftBox.loadImageWithRetry(url, "ic_checkin_ar_gift_receive_big.webp", 0);
                }


                // The line after the current day is grey because the next day has not been
                // received yet.
                timelineHolder.rightLine.setBackgroundColor(android.graphics.Color.parseColor("#ECECEC"));
                timelineHolder.giftDay.setTextColor(ResourceProvider.getInstance().getColor(R.color.color_theme1_ff));

            }

            //마지막 아이템에는 오른쪽 표식이 달려 있으면 안됨.
            if (position == CHECK_IN_DAY_LABELS.length - 1) {
                // The last day's icon is set after the received icon, so it replaces that icon
                // whenever day 7 is not the current day.
                timelineHolder.rightLine.setVisibility(View.GONE);

                if (timelineHolder.giftBox.shapeOptions != null) {
                    String url = timelineHolder.giftBox.shapeOptions.getBaseUrl();
                    timelineHolder.giftBox.loadImageWithRetry(url, "ic_checkin_ar_big_gift_pending.webp", 0);
                }
            }


            //마지막 날 체크인 예정
            if (position == CHECK_IN_DAY_LABELS.length - 1) {

                // This branch runs last, so when day 7 is the current day its big received icon
                // replaces both the big pending icon and the regular big received icon.
                if (position == selectedDay) {

                    if (timelineHolder.giftBox.shapeOptions != null) {

                        String url = timelineHolder.giftBox.shapeOptions.getBaseUrl();
                        timelineHolder.giftBox.loadImageWithRetry(url, "ic_checkin_ar_big_gift_receive.webp", 0);

                    }
                }
            }

            //가이드 화면에서
            if (!showDetail) {

                // Applied after the selected-day branch, so the guide timeline never shows the
                // arrow.
                timelineHolder.arrow.setVisibility(View.GONE);
            }


            //기본 보여 줌
            timelineHolder.giftDay.setText(CHECK_IN_DAY_LABELS[position]);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Inflated without a parent, so the item layout's own root layout parameters are not
            // applied from a parent.
            View itemView = View.inflate(context, R.layout.item_checkin_ar_timeline, null);
            return new TimelineViewHolder(itemView);
        }
    }
}
