/*
 * Shows a dialog with a live stream's details and lets the host edit its title, check
 * traffic-source status and ask for review. onCreate binds the views, scales the stat backgrounds,
 * calls initData and registers on EventBus. initData fills the cover, title and viewer count from
 * VideoDataInfo, then sends a LiveDetailsRequest. Its reply is posted to the main-thread handler,
 * which stores it in info and fills the counts, duration, tag rows and audit button. onClick and
 * the ReasonHolder event both read and update that same info. onDestroy reports the edited title
 * to DetailsListener, then drops pending handler work and unregisters from EventBus.
 */
package com.torrovex.video.chat.livedetails;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import actions.TaskDispatcher;

import app.callback.DensityUtil;
import app.api.ResultCallback;
import app.context.AppState;
import de.greenrobot.event.EventBus;
import app.util4.ConfigHelper;
import app.jsbridge.CountDownTimer2;
import app.jsbridge.CountryCodeUtil;
import app.jsbridge.StatReporter;
import app.live.details.LiveDetailsData;
import app.live.details.LiveDetailsRequest;
import app.live.details.ReasonHolder;
import app.live.details.ReviewResultCallback;
import app.live.details.VerifyCountdownListener;
import app.live.moderation.AnchorAuditApplyRequest;
import app.pay.CommonUtils2;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;
import app.util2.PrefsStore;

import com.app.common.http.HttpManager;
import com.app.live.activity.VideoDataInfo;
import com.app.live.activity.fragment.UpLivePrepareFragment;
import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.account.BasicUserInfo;
import com.app.view.LMCommonImageView;
import com.app.view.RoundFrameLayout;
import com.app.view.ServerFrescoImage;
import com.lorbenix.lmdialogcomponent.BaseDialog;
import com.lorbenix.lmdialogcomponent.DialogCallbackAdapter;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogFragmentProxy;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.wordcheck.WordChecker;

import java.util.List;
import java.util.Locale;

public class NewUpLiveDetailsDialog extends LMDialogFragmentProxy implements View.OnClickListener {

    public FrameLayout anchorTagsLayout;
    public LinearLayout labelLayout;
    public FrameLayout anchorLabelsLayout;
    public LMCommonImageView coverImage;
    public EditText titleEdit;
    public TextView timeText;
    public TextView diamondText;
    public TextView starsText;
    public TextView funsText;
    public ServerFrescoImage diamondBg;
    public ServerFrescoImage fanBg;
    public ServerFrescoImage starBg;
    public TextView appealText;
    public TextView viewerText;
    public TextView trafficSourceText;
    public RoundFrameLayout starFrame;
    /**
     * Bound to the main looper, so the network reply and the tick runnable both touch views on the
     * UI thread. onDestroy clears every message on it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public VideoDataInfo videoData;


    // Callbacks to the live screen that opened this dialog.
    public interface DetailsListener {
        void onAppeal();

        void onDetailsDismiss(String title, boolean titleChanged);
    }

    /**
     * Set by the caller after construction. While it is null, appeal clicks and the title report
     * on dismiss are skipped.
     */
    public DetailsListener listener;

    /**
     * initData loads nothing when videoData is null, so the dialog then keeps its layout defaults.
     */
    public NewUpLiveDetailsDialog(VideoDataInfo videoData, String feedback) {
        this.videoData = videoData;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        // The content layout is sized to full screen width and to its own content height.
        LMDialogItem.BaseBuilder baseBuilder = new LMDialogItem.BaseBuilder<>(context);
        baseBuilder.id = "NewUpLiveDetails";
        baseBuilder.setContentLayoutSized(R.layout.new_dialog_uplive_details, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        LMDialogItem.Builder styleBuilder = new LMDialogItem.Builder(baseBuilder, 2);
        styleBuilder.alpha = 0.f;
        return styleBuilder.build();
    }

    /**
     * Seconds of live duration taken from the reply. updateCountdown formats it.
     */
    public long endTime = 0;
    /**
     * Starts as an empty object, so onClick and updateFollowButton work before the reply arrives:
     * an empty status makes the traffic-source click return at once.
     */
    public LiveDetailsData info = new LiveDetailsData();
    public Runnable tickRunnable = new TaskDispatcher(this, 28);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout rootView = (FrameLayout) findViewById(R.id.rootview);
        timeText = (TextView) findViewById(R.id.details_time);
        coverImage = (LMCommonImageView) findViewById(R.id.details_cover);
        titleEdit = (EditText) findViewById(R.id.details_title);
        viewerText = (TextView) findViewById(R.id.tv_viewer);
        trafficSourceText = (TextView) findViewById(R.id.uplive_details_traffic_source);
        trafficSourceText.setOnClickListener(this);
        anchorTagsLayout = (FrameLayout) findViewById(R.id.uplive_anchor_tags);
        labelLayout = (LinearLayout) findViewById(R.id.uplive_ll_label);
        anchorLabelsLayout = (FrameLayout) findViewById(R.id.uplive_anchor_lables);
        titleEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatReporter.reportActivity(5014);
            }
        });
        diamondText = (TextView) findViewById(R.id.details_diamond);
        starsText = (TextView) findViewById(R.id.details_stars);
        funsText = (TextView) findViewById(R.id.details_funs);
        appealText = (TextView) findViewById(R.id.txt_appeal);
        diamondBg = (ServerFrescoImage) findViewById(R.id.diamond_bg);
        fanBg = (ServerFrescoImage) findViewById(R.id.fan_bg);
        starBg = (ServerFrescoImage) findViewById(R.id.star_bg);
        starFrame = (RoundFrameLayout) findViewById(R.id.rf_star);
        starFrame.setVisibility(View.VISIBLE);
        // The screen width is passed in pixels, which matches the 375dp reference that
        // adjustImageSize converts to pixels.
        adjustImageSize(DensityUtil.getScreenWidth());
        initData();

        // The guard keeps a repeated onCreate from registering twice. onDestroy undoes this
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void initData() {
        if (videoData != null) {
            String poster = videoData.videoCapture;
            // The account avatar replaces the stream capture when either the capture or the small
            // cover is empty.
            if (TextUtils.isEmpty(poster) || TextUtils.isEmpty(videoData.smallCover)) {
                final BasicUserInfo info = AccountManager2.INSTANCE.getCurrentAccount();
                if (info != null) {
                    poster = info.face;
                }
            }

            coverImage.displayImage(poster, R.drawable.default_icon, null);
            titleEdit.setText(videoData.title);
            // Locale.US keeps the count in ASCII digits whatever the device locale is.
            viewerText.setText(String.format(Locale.US, "%d", videoData.watchNumber));

            final LiveDetailsRequest request = new LiveDetailsRequest(videoData.vid, AccountManager2.INSTANCE.getUserId(), new ResultCallback() {
                @Override
                public void onResult(final int code, final Object obj) {
                    // The callback may run off the UI thread, so all view work is moved to the
                    // main handler.
                    handler.post(new Runnable() {
                        @Override
                        @SuppressLint("StringFormatMatches")
                        public void run() {
                            // Only result code 1 is handled. The isDestroyed check below keeps a
                            // late reply from touching views after the dialog has closed.
                            if(code == 1) {
                                if(obj != null && obj instanceof LiveDetailsData && !isDestroyed()) {
                                    info = (LiveDetailsData) obj;
                                    if(info != null) {
                                        diamondText.setText(CommonsSDK.formatCount(info.diamonds));
                                        starsText.setText(CommonsSDK.formatCount(info.stars));
                                        funsText.setText(CommonsSDK.formatCount(info.fans));
                                        endTime = info.liveTime;
                                        updateTrafficSourceIcon(info.status);
                                        List<String> tags = info.locations;
                                        if(anchorTagsLayout != null && tags != null && tags.isEmpty() == false) {
                                            anchorTagsLayout.removeAllViews();
                                            // Tags are laid out left to right and wrap to a new row when the width runs out.
                                            int topMargin = 0;
                                            int leftMargin = DensityUtil.dp2px(8.f);
                                            // The container's current width is the wrap limit. If
                                            // the container has not been laid out yet, this width
                                            // is 0, so every tag starts a new row.
                                            int maxWidth = anchorTagsLayout.getWidth();
                                            for(int i = 0; i < tags.size(); i++) {
                                                String tag = tags.get(i);
                                                String s = "";
                                                TextView textView = new TextView(mContext);
                                                textView.setBackgroundResource(R.drawable.uplive_details_tag_backgroud);
                                                int p = DensityUtil.dp2px(12.f);
                                                textView.setPaddingRelative(p, DensityUtil.dp2px(2.f), p, DensityUtil.dp2px(2.f));
                                                textView.setSingleLine();
                                                textView.setGravity(Gravity.CENTER);
                                                textView.setTextSize(12);
                                                textView.setTextColor(Color.parseColor("#999999"));
                                                textView.setIncludeFontPadding(false);
                                                // Known location keys map to localized labels. Any
                                                // other key keeps the empty initial text.
                                                switch (tag) {
                                                    case "featured":
                                                        s = ResourceProvider.getInstance().getString(R.string.uplive_detail_traffic_sourc_tag_featured);
                                                        break;
                                                    case "new":
                                                        s = ResourceProvider.getInstance().getString(R.string.uplive_detail_traffic_sourc_tag_new);
                                                        break;
                                                    case "nearby":
                                                        s = ResourceProvider.getInstance().getString(R.string.uplive_detail_traffic_sourc_tag_nearby);
                                                        break;
                                                    case "followed":
                                                        s = ResourceProvider.getInstance().getString(R.string.uplive_detail_traffic_sourc_tag_follow);
                                                        break;
                                                    case "none":
                                                        s = ResourceProvider.getInstance().getString(R.string.none);
                                                        break;
                                                }
                                                textView.setText(s);
                                                float textWidth = textView.getPaint().measureText(s);
                                                // The width is the text width plus 12dp of padding
                                                // on each side, which matches the padding set above.
                                                int textViewWidth = (int)(textWidth + DensityUtil.dp2px(12.f) * 2);
                                                textView.setLayoutParams(new FrameLayout.LayoutParams(textViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                                                textView.measure(-2, -2);
                                                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)textView.getLayoutParams();
                                                // Wraps when the next tag would reach the right
                                                // edge. For example, with maxWidth 300 and
                                                // leftMargin 250, a 60px tag wraps: leftMargin
                                                // resets to 8dp and topMargin grows by the tag
                                                // height plus 8dp.
                                                if(leftMargin + textView.getMeasuredWidth() >= maxWidth) {
                                                    leftMargin = DensityUtil.dp2px(8.f);
                                                    topMargin += textView.getMeasuredHeight() + DensityUtil.dp2px(8.f);
                                                }
                                                layoutParams.leftMargin = leftMargin;
                                                layoutParams.topMargin = topMargin;
                                                // Moves the cursor past this tag plus an 8dp gap for
                                                // the next one.
                                                leftMargin += textView.getMeasuredWidth() + DensityUtil.dp2px(8.f);

                                                anchorTagsLayout.addView(textView);
                                            }
                                        }

                                        //标签
                                        List<UpLiveDetailsDataTag> tag = info.tags;
                                        // Labels are shown only for users in the tag test group.
                                        // Otherwise the whole label row is hidden.
                                        if(!UpLivePrepareFragment.isInTagTestGroup()){
                                            labelLayout.setVisibility(View.GONE);
                                        }else {
                                            if(labelLayout == null || anchorLabelsLayout == null){
                                                labelLayout.setVisibility(View.GONE);
                                            }else {
                                                if(tag != null && tag.isEmpty() == false) {
                                                    labelLayout.setVisibility(View.VISIBLE);
                                                    anchorLabelsLayout.removeAllViews();
                                                    int topMargin = 0;
                                                    int leftMargin = DensityUtil.dp2px(8.f);
                                                    int maxWidth = anchorLabelsLayout.getWidth();

                                                    for(int i = 0; i < tag.size(); i++) {
                                                        final UpLiveDetailsDataTag tg = tag.get(i);
                                                        // Null entries are skipped, so they take no room in
                                                        // the flow.
                                                        if(tg == null) {
                                                            continue;
                                                        }
                                                        String s = tg.text;

                                                        TextView textView = new TextView(mContext);
                                                        textView.setBackgroundResource(R.drawable.uplive_details_tag_backgroud);
                                                        int p = DensityUtil.dp2px(12.f);
                                                        textView.setPaddingRelative(p, DensityUtil.dp2px(2.f), p, DensityUtil.dp2px(2.f));
                                                        textView.setSingleLine();
                                                        textView.setGravity(Gravity.CENTER);
                                                        textView.setTextSize(12);
                                                        textView.setTextColor(Color.parseColor("#999999"));
                                                        textView.setIncludeFontPadding(false);
                                                        textView.setText(s);

                                                        float textWidth = textView.getPaint().measureText(s);
                                                        int textViewWidth = (int)(textWidth + DensityUtil.dp2px(12.f) * 2);
                                                        textView.setLayoutParams(new FrameLayout.LayoutParams(textViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                                                        textView.measure(-2, -2);
                                                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)textView.getLayoutParams();
                                                        // Uses the same wrapping rule as the location tags
                                                        // above, measured against the label container's
                                                        // width.
                                                        if(leftMargin + textView.getMeasuredWidth() >= maxWidth) {
                                                            leftMargin = DensityUtil.dp2px(8.f);
                                                            topMargin += textView.getMeasuredHeight() + DensityUtil.dp2px(8.f);
                                                        }
                                                        layoutParams.leftMargin = leftMargin;
                                                        layoutParams.topMargin = topMargin;
                                                        leftMargin += textView.getMeasuredWidth() + DensityUtil.dp2px(8.f);

                                                        anchorLabelsLayout.addView(textView);
                                                    }
                                                } else {
                                                    labelLayout.setVisibility(View.GONE);
                                                }
                                            }

                                        }

                                        updateCountdown(endTime);
                                        // Any earlier pending tick is removed first, so a second
                                        // reply does not schedule a second tick.
                                        handler.removeCallbacks(tickRunnable);
                                        handler.postDelayed(tickRunnable, 1000);

                                        updateFollowButton();
                                    }
                                }
                            }
                        }
                    });

                }
            });
            HttpManager.getInstance().sendMessage(request);
        }
    }

    /**
     * Compares the stream's country code, lowercased, with "us". The result picks the region flag
     * for the policy dialog.
     */
    public final boolean isUsRegion() {
        if (videoData == null) {
            return false;
        }

        return videoData.countryCode.toLowerCase().equals("us");
    }


    /**
     * The argument is in pixels. On screens narrower than 375dp, the 105x66dp backgrounds shrink
     * in proportion. For example, a 360dp screen gives a scale of 0.96, so about 100.8x63.4dp.
     * Wider screens keep the base size.
     */
    public final void adjustImageSize(int screenWithDp) {
        int diamondStarsBgSize_width = DensityUtil.dp2px(105.f);
        int diamondStarsBgSize_height = DensityUtil.dp2px(66.f);
        int normalScreenWidth = DensityUtil.dp2px(375.f);
        if(normalScreenWidth > screenWithDp) {
            int width = (int)(diamondStarsBgSize_width * (float) (screenWithDp * 1.0f / normalScreenWidth));
            int height = (int)(diamondStarsBgSize_height * (float) (screenWithDp * 1.0f / normalScreenWidth));
            diamondStarsBgSize_width = width;
            diamondStarsBgSize_height = height;
        }

        if(diamondBg != null) {
            diamondBg.getLayoutParams().height = diamondStarsBgSize_height;
            diamondBg.getLayoutParams().width = diamondStarsBgSize_width;
        }
        if(fanBg != null) {
            fanBg.getLayoutParams().height = diamondStarsBgSize_height;
            fanBg.getLayoutParams().width = diamondStarsBgSize_width;
        }
        if(starBg != null) {
            starBg.getLayoutParams().height = diamondStarsBgSize_height;
            starBg.getLayoutParams().width = diamondStarsBgSize_width;
        }

    }

    /**
     * The button follows auditStatus. 2 shows a grey, unclickable "reviewing" state. 1 or 3 shows
     * a clickable white request button. Any other value hides it.
     */
    public final void updateFollowButton() {
        if(info == null) {
            return;
        }

        if(info.auditStatus == 2) {
            appealText.setVisibility(View.VISIBLE);
            appealText.setBackgroundResource(R.drawable.bg_bottom_follow);
            appealText.setTextColor(0xFFB5B5B5);
            appealText.setClickable(false);
            // A positive auditExpire is put into the timed review text. Zero or less shows the
            // plain reviewing text.
            if(info.auditExpire <= 0) {
                appealText.setText(R.string.text_reviewing);
            } else {
                appealText.setText(ResourceProvider.getInstance().formatString(R.string.text_review_timing, info.auditExpire));
            }
        } else if(info.auditStatus == 1 || info.auditStatus == 3) {
            appealText.setVisibility(View.VISIBLE);
            appealText.setBackgroundResource(R.drawable.bg_bottom_unfollow);
            appealText.setText(R.string.title_verify_request);
            appealText.setTextColor(0xFFFFFFFF);
            appealText.setClickable(true);
            appealText.setOnClickListener(this);
        } else {
            appealText.setVisibility(View.GONE);
        }
    }

    /**
     * "1" clears the leading icon, and "2" or "3" show the obtained-data icon. Any other value
     * leaves the icon as it was.
     */
    public final void updateTrafficSourceIcon(String status) {
        if(trafficSourceText == null || TextUtils.isEmpty(status)) {
            return;
        }

        switch (status) {
            case "1":
                trafficSourceText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
                break;
            case "2":
            case "3":
                trafficSourceText.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(AppState.application, R.drawable.studio_data_obtained_icon), null, null, null);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.uplive_details_traffic_source) {
            if(info == null || TextUtils.isEmpty(info.status)) {
                return;
            }

            String status = info.status;
            // Status "3" shows the server's offReason when there is one, with the region flag off.
            // Otherwise it falls back to the generic tip with the US flag.
            if(status.equals("3")) {
                StatReporter.reportActivity(5013);
                if(TextUtils.isEmpty(info.offReason)) {
                    showPolicyViolationDialog(ResourceProvider.getInstance().getString(R.string.uplive_status_no_pass_tip_text), isUsRegion());
                } else {
                    showPolicyViolationDialog(info.offReason, false);
                }

            } else if(status.equals("2")) {
                StatReporter.reportActivity(5012);
                showPolicyViolationDialog(ResourceProvider.getInstance().getString(R.string.uplive_status_no_pass_tip_text), isUsRegion());

            }

        } else if(v.getId() == R.id.txt_appeal) {
            // Status 3 hands the appeal to the listener. The other clickable state, status 1, goes
            // through the review cooldown below.
            if(info.auditStatus == 3) {
                if(listener != null) {
                    listener.onAppeal();
                }

            } else {
                StatReporter.reportActivity(5015);
                CountryCodeUtil.load();
                // The cooldown start is read from prefs in milliseconds. The window comes from
                // config in seconds, 180 by default. For example, with a start 60s ago, validTime
                // is 180 - 60 = 120, so a 120-second countdown dialog opens. With no start stored
                // (0), the elapsed time is huge, so the request is sent at once.
                long startTime = PrefsStore.getInstance(mContext).getLong("verify_time_start", 0L);
                long time = ConfigHelper.getLong("examineTime", "time", 180L);
                long currentTime = System.currentTimeMillis();
                long endTime = (currentTime - startTime) / 1000;
                long validTime = time - endTime;
                if(validTime <= 0) {
                    final AnchorAuditApplyRequest request = new AnchorAuditApplyRequest(videoData.vid, new ReviewResultCallback(this));
                    HttpManager.getInstance().sendMessage(request);
                } else {
                    final VerifyTimeDialog verifyTimeDialog = new VerifyTimeDialog(mContext);
                    // A fresh dialog is created here, so this cancel only matters if the
                    // constructor itself starts a task.
                    if(verifyTimeDialog.verifyTask != null) {
                        verifyTimeDialog.verifyTask.cancel();
                        verifyTimeDialog.verifyTask = null;
                    }
                    // Counts down the remaining seconds in 1-second ticks, which drive the
                    // countdown dialog through VerifyCountdownListener.
                    CountDownTimer2 timer = new CountDownTimer2(validTime * 1000, 1000);
                    verifyTimeDialog.verifyTask = timer;
                    timer.listener = new VerifyCountdownListener(verifyTimeDialog);
                    timer.start();
                    verifyTimeDialog.show();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard if a text field still has focus, so it does not stay open after
        // the dialog closes.
        View focusView = ((DialogWindowHelper) getDialogHelper()).getContentView().findFocus();
        if (focusView != null && (focusView instanceof TextView || focusView instanceof EditText)) {
            InputMethodManager manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }

        if (listener != null && titleEdit != null) {
            boolean needNotify = false;
            String text = titleEdit.getText().toString();
            if (videoData != null) {
                String newTitle = titleEdit.getEditableText().toString();
                boolean isValid = true;
                // checkText returning true marks the title as containing blocked words. The
                // listener then gets titleChanged false and a toast is shown.
                if (WordChecker.getInstance().checkText(newTitle)) {
                    isValid = false;
                }
                if (isValid) {
                    // The title counts as changed only if it differs from the original, ignoring
                    // case.
                    needNotify = !CommonUtils2.appendTwoStrings(new StringBuilder(), videoData.title, "").equalsIgnoreCase(titleEdit.getText().toString());
                } else {
                    ToastUtils.showText(AppState.application, ResourceProvider.getInstance().getString(R.string.contain_bad_words), Toast.LENGTH_LONG);
                    needNotify = false;
                }
            } else {
                ToastUtils.showText(AppState.application, ResourceProvider.getInstance().getString(R.string.contain_bad_words), Toast.LENGTH_LONG);
                needNotify = false;
            }
            // The raw edited text is always passed back, and the flag decides whether the caller
            // should treat it as a new title.
            listener.onDetailsDismiss(text, needNotify);
        }



        // Stops the pending tick and any queued reply update before the views go away.
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A status pushed over EventBus replaces info.status, so later traffic-source clicks and the
     * icon follow the new value.
     */
    public void onEventMainThread(ReasonHolder holder) {
        if(holder != null && !TextUtils.isEmpty(holder.text)) {
            if(info != null) {
                info.status = holder.text;
            }
            updateTrafficSourceIcon(holder.text);
        }
    }

    /**
     * Splits the seconds into days, hours, minutes and seconds, each zero-padded to two digits.
     * For example, 90061 becomes 1 day, 1 h, 1 min, 1 s, shown as "01:01:01:01". 3725 has no day
     * part and shows "01:02:05".
     */
    public final void updateCountdown(long endTime) {
        if(timeText != null) {
            long hour = endTime / 3600 / 24;
            endTime = endTime % 86400;
            long hour1 = endTime / 3600;
            endTime = endTime % 3600;

            long minute = endTime / 60;
            endTime = endTime % 60;

            long second = endTime;

            String hourStr = hour < 10 ? "0" + hour : "" + hour;
            String hourStr1 = hour1 < 10 ? "0" + hour1 : "" + hour1;
            String minuteStr = minute < 10 ? "0" + minute : "" + minute;
            String secondStr = second < 10 ? "0" + second : "" + second;

            String target = null;
            // The day field is shown only when at least one full day has passed.
            if(hour > 0l) {
                target = CommonUtils2.appendTwoStrings(CommonUtils2.newBuilderFive(hourStr, ":", hourStr1, ":", minuteStr), ":", secondStr);
            } else {
                target = CommonUtils2.concatFiveStrings(hourStr1, ":", minuteStr, ":", secondStr);
            }

            timeText.setText(target);
        }
    }


    /**
     * Opens a dialog the user cannot cancel. The text and region flag go to DialogCallbackAdapter,
     * which sets up the content when the dialog is created.
     */
    public final void showPolicyViolationDialog(String contentStr, boolean usRegion) {
        LMDialogItem.Builder baseBuilder = new LMDialogItem.Builder(mContext);
        baseBuilder.id = "PolicyViolation";
        baseBuilder.setContentLayout(R.layout.dialog_tip_obtained);
        baseBuilder.setCancelable(false);
        baseBuilder.createListener = new DialogCallbackAdapter(this, usRegion, contentStr, 1);

        BaseDialog dialog = (BaseDialog) baseBuilder.build();
        dialog.show();
    }

    /**
     * On a configuration change, such as rotation, the stat backgrounds are resized. The width is
     * converted from dp to pixels to match adjustImageSize.
     */
    public void onEventMainThread(Configuration configuration) {
        if(configuration == null) {
            return;
        }
        if(isDestroyed()) {
            return;
        }

        adjustImageSize(DensityUtil.dp2px(configuration.screenWidthDp));
    }
}
