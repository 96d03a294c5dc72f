/*
 * Shows a time-limited gift package and lets the user buy it. onCreateView finds the views and
 * starts with the buy button disabled. onViewCreated reads the activity and template ids and
 * requests the package. The reply is bound on mBaseHandler by bindGiftInfo: banner, countdown,
 * gift rows, price texts with a coin image, lock state and unlock hint. Tapping buy either opens
 * recharge when the balance is below the price or sends a purchase request; a successful purchase
 * marks the package as bought, rebinds without resetting the timer and requests fresh data. When
 * the countdown finishes the button is disabled.
 */
package com.app.market.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.analytics.EventReporter;
import app.context.AppState;
import app.market.handler.AccountResultCallback;
import app.market.handler.ItemResultCallback;
import app.market.handler.ResultCallback;
import app.letter.model.SimpleInfo;
import app.letter.model.StringPair;
import app.activity3.BuyPackageRequest;
import app.activity3.TimePackageRequest;
import app.guardian.ui.CenteredImageSpan;
import app.ui.toast.ToastUtils;
import tracking.ReportUtils;
import app.callback.DensityUtil;

import com.app.common.http.HttpManager;
import com.app.market.view.TimeCountDownView;
import com.app.notification.ActivityAct;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.view.LowMemImageView;
import com.app.view.FrescoImageWarpper;
import com.app.view.ServerFrescoImage;
import com.europe.live.R;
import com.torrovex.money.view.RechargActivity;

import app.device.DeviceInfo;

import java.util.List;

import app.resources.ResourceProvider;

/**
 * Fragment that will be used to show gifts buying package
 */
public class TimeLimitGiftsFragment extends ActivityFragmentBase implements View.OnClickListener,
        TimeCountDownView.CountDownListener {

    /**
     * Used only to give both ids the default string "0".
     */
    public static final int DEFAULT_INDEX = 0;
    /** The values are taken from the fragment arguments */
    public String activityId = DEFAULT_INDEX + "";
    /**
     * Replaced by the fragment arguments in onViewCreated; Bundle.getString returns null for a
     * missing key, so an id can become null.
     */
    public String templateId = DEFAULT_INDEX + "";
    public LowMemImageView topImage;
    public LinearLayout giftsContainer;
    public View lockLayout;
    public TimeCountDownView countDownView;
    public TextView originalPriceView;
    public View deleteLineView;
    public TextView unlockHintView;
    public TextView buyButton;
    public LayoutInflater inflater;
    /**
     * Last bound package; the buy handler reads its gold and packageId, and it is null until the
     * first successful request.
     */
    public TimePackageRequest.TimePackageInfo giftInfo;
    public ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_* attributes on the layout's root are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_time_limit_gifts, null);
        topImage = (LowMemImageView) view.findViewById(R.id.time_limit_top);
        topImage.setOnClickListener(this);
        giftsContainer = (LinearLayout) view.findViewById(R.id.gifts_container);
        lockLayout = view.findViewById(R.id.time_limit_lock_layout);
        countDownView = (TimeCountDownView) view.findViewById(R.id.time_limit_timer);
        countDownView.setCountDownListener(this);
        originalPriceView = (TextView) view.findViewById(R.id.original_price_textview);
        deleteLineView = view.findViewById(R.id.delete_line_view);
        unlockHintView = (TextView) view.findViewById(R.id.time_limit_recharge_to_unlock);
        buyButton = (TextView) view.findViewById(R.id.time_limit_buy_btn);
        buyButton.setOnClickListener(this);
        // The button stays disabled until bindGiftInfo finds the package purchasable.
        setBuyButtonEnabled(false);
        progressDialog = new ProgressDialog(getContext());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept for bindGiftInfo, which inflates gift rows with it; binding can only happen after
        // this point.
        inflater = LayoutInflater.from(getContext());
        Bundle args = getArguments();
        if (null != args) {
            activityId = args.getString("extra_activity_id");
            templateId = args.getString("extra_template_id");
        }
        // Sent after the arguments are read so the request carries the real ids.
        requestGiftInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != countDownView) {
            // Cancelled so the countdown can no longer fire onCountDownFinish after destruction.
            countDownView.cancelCountDown();
            countDownView = null;
        }
        if (null != progressDialog) {
            // Dismissed if still showing so the dialog does not outlive the fragment.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * Static, acting on the fragment passed in. A null info keeps the previous binding. With
     * updateCountDown false the running timer is left alone, which the post-purchase rebind relies
     * on.
     */
    public static void bindGiftInfo(TimeLimitGiftsFragment fragment, final TimePackageRequest.TimePackageInfo info,
            boolean updateCountDown) {
        if (null == info) {
            return;
        }

        fragment.giftInfo = info;
        // Buid banners image
        List<StringPair> banners = info.banners;
        if (null == banners || banners.size() <= 0) {
            fragment.topImage.setVisibility(View.GONE);
        } else {
            StringPair banner = banners.get(0);
            if (null == banner || TextUtils.isEmpty(banner.first)) {
                fragment.topImage.setVisibility(View.GONE);
            } else {
                fragment.topImage.loadImageWithWidth(banner.first, 0, DensityUtil.getScreenWidth());
                // The link is stored as the view's tag and read back by onClick for the banner id.
                fragment.topImage.setTag(banner.second);
                fragment.topImage.setVisibility(View.VISIBLE);
            }
        }
        // Show expire of this package or not
        if (info.showExpire) {
            fragment.countDownView.setVisibility(View.VISIBLE);
        } else {
            fragment.countDownView.setVisibility(View.GONE);
        }
        // reset timer
        if (updateCountDown) {
            fragment.countDownView.cancelCountDown();
            // expiration is in seconds and the timer takes milliseconds; for example, 90 becomes
            // 90000.
            long expiration = info.expiration * 1000L;
            fragment.countDownView.setTime(expiration);
            fragment.countDownView.startCountDown();
        }
        // add gifts
        fragment.giftsContainer.removeAllViews();
        List<SimpleInfo> gifts = info.items;
        if (null != gifts && !gifts.isEmpty()) {
            for (SimpleInfo gift: info.items) {
                View giftItem = fragment.inflater.inflate(R.layout.time_limit_gift_layout, null);
                ServerFrescoImage giftImage = (ServerFrescoImage) giftItem.findViewById(R.id.time_limit_gitf_img);
                TextView giftCount = (TextView) giftItem.findViewById(R.id.time_limit_gitf_count);
                // Each gift's name is loaded as the image URI and its value shown as a count, for
                // example "x3".
                giftImage.loadUri(Uri.parse(gift.name), FrescoImageWarpper.DEFAULT_FLAG, null);
                giftCount.setText("x" + gift.value);
                fragment.giftsContainer.addView(giftItem);
            }
        }
        // bind buy button info
        String buttonText = ResourceProvider.getInstance().getString(R.string.time_limit_activity_buy_now);
        // The first format argument is the literal "*##*" marker, which buildPriceText swaps for a
        // coin image; the second is the price in gold.
        buttonText = String.format(buttonText,"*##*", String.valueOf(info.gold));
        fragment.buyButton.setText(fragment.buildPriceText(buttonText, 18));
        // A flag of 0 means the package can be bought. Any other value disables the button, and
        // the lock is shown only while expiration is positive; otherwise its visibility is left as
        // it was.
        if (info.limitBuyFlag == 0) {
            fragment.lockLayout.setVisibility(View.GONE);
            fragment.setBuyButtonEnabled(true);
        } else {
            if (info.expiration > 0) {
                fragment.lockLayout.setVisibility(View.VISIBLE);
            }
            fragment.setBuyButtonEnabled(false);
        }
        // bind original price
        String originalPrice = ResourceProvider.getInstance().getString(R.string.time_limit_activity_original_price);
        originalPrice = String.format(originalPrice, "*##*", String.valueOf(info.oldGold));
        // Uses a 17dp coin, slightly smaller than the 18dp coin on the buy button.
        fragment.originalPriceView.setText(fragment.buildPriceText(originalPrice, 17));
        fragment.deleteLineView.setVisibility(View.VISIBLE);
        // bind hint
        String hint = ResourceProvider.getInstance().getString(R.string.time_limit_activity_recharge_to_unlock);
        // The hint template takes a single argument, the limits value.
        hint = String.format(hint, String.valueOf(info.limits));
        fragment.unlockHintView.setText(hint);
    }

    /**
     * Coin image span whose drawable is sized by the given dp value
     */
    public static class CoinSpan extends CenteredImageSpan {

        /**
         * Coin width and height in dp; converted to pixels each time the drawable is fetched.
         */
        public int sizeDp;

        public CoinSpan(Context context, int resourceId, int size) {
            super(context, resourceId);
            sizeDp = size;
        }

        @Override
        public Drawable getDrawable() {
            // The constructor's resourceId is not used here: the coin drawable is always loaded
            // and bounded to sizeDp square, for example 18dp by 18dp.
            int size = DeviceInfo.dpToPx(sizeDp);
            Drawable drawable = ResourceProvider.getInstance().getDrawable(R.drawable.com_coin);
            if (null != drawable) {
                drawable.setBounds(0, 0, size, size);
                return drawable;
            }
            return drawable;

        }
    }

    /**
     * Replaces the "*##*" placeholder in the text with a coin image
     */
    public final SpannableString buildPriceText(String sourceText, int size) {
        // Empty or null input yields an empty span string.
        if (TextUtils.isEmpty(sourceText)) {
            return new SpannableString("");
        }
        SpannableString ss = new SpannableString(sourceText);
        try {
            CoinSpan imageSpan = new CoinSpan(AppState.application, R.drawable.com_coin, size);
            // If the marker is missing, start is -1 and setSpan throws, so the catch returns the
            // text unchanged, with no coin.
            int start = sourceText.indexOf("*##*");
            // 4 is the length of "*##*", so the coin covers exactly the marker.
            ss.setSpan(imageSpan, start, start + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            sourceText = sourceText.replace("*##*", "");
            ss = new SpannableString(sourceText);
        }
        return ss;
    }

    public final void requestGiftInfo() {
        TimePackageRequest request = new TimePackageRequest(new ItemResultCallback(
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        final TimePackageRequest.TimePackageInfo info = (TimePackageRequest.TimePackageInfo) result;
                        // Binding is posted to mBaseHandler, and isAdded guards against touching
                        // views after the fragment is detached.
                        mBaseHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isAdded()) {
                                    return;
                                }
                                // true restarts the countdown from the fresh expiration.
                                bindGiftInfo(TimeLimitGiftsFragment.this, info, true);
                            }
                        });
                    }
                    @Override
                    public void onFail() {
                    }
                }), activityId, templateId);
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * Set button is enabled or not, and set text color, background
     */
    public final void setBuyButtonEnabled(boolean enabled) {
        // Clickability, not setEnabled, is what blocks taps; colour and background only show the
        // state.
        if (enabled) {
            buyButton.setClickable(true);
            buyButton.setTextColor(0xFFFFFFFF);
            buyButton.setBackgroundResource(R.drawable.pink_button_bg_radius_33);
        } else {
            buyButton.setClickable(false);
            buyButton.setTextColor(0xFFD3D3D3);
            buyButton.setBackgroundResource(R.drawable.gray_button_bg_radius_33);
        }
    }

    @Override
    public void onCountDownTick(long millisUntilFinished) {
        // Nothing to do
    }

    @Override
    public void onCountDownFinish() {
        // Posted for the same detached-fragment guard as the network replies; once time runs out
        // the package can no longer be bought from this screen.
        mBaseHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                setBuyButtonEnabled(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time_limit_buy_btn:
                if (null == giftInfo) {
                    return;
                }
                AccountInfo accountInfo = AccountManager2.INSTANCE.getCurrentAccount();
                // A null account skips the balance check and goes straight to the purchase branch.
                if (accountInfo != null && accountInfo.gold < giftInfo.gold) {
                    RechargActivity.startRecharge(getActivity(), -1, 8, 100, null);
                    EventReporter report = new EventReporter("kewl_activity_center");
                    report.setTrackEnabled(true);
                    report.put("page_show", "0");
                    report.put("template_id", "0");
                    report.put("template_type", "0");
                    report.put("activity_id", "0");
                    report.put("activity_count", "0");
                    // click_action is built with 1 on the recharge path and 2 on the purchase
                    // path; the other fields are fixed values.
                    String strClickAction = ReportUtils.buildClickAction("", 1);
                    report.put("click_action", strClickAction != null ? strClickAction : "");
                    String uid = AccountManager2.INSTANCE.getUserId();
                    report.put("userid2", uid != null ? uid : "");
                    report.put("version", "1");
                    report.report();
                } else {
                    EventReporter report = new EventReporter("kewl_activity_center");
                    report.setTrackEnabled(true);
                    report.put("page_show", "0");
                    report.put("template_id", "0");
                    report.put("template_type", "0");
                    report.put("activity_id", "0");
                    report.put("activity_count", "0");
                    String strClickAction = ReportUtils.buildClickAction("", 2);
                    report.put("click_action", strClickAction != null ? strClickAction : "");
                    String uid = AccountManager2.INSTANCE.getUserId();
                    report.put("userid2", uid != null ? uid : "");
                    report.put("version", "1");
                    report.report();
                    if (null != progressDialog) {
                        // Shown until the purchase reply arrives; both reply paths dismiss it.
                        progressDialog.show();
                    }
                    BuyPackageRequest req = new BuyPackageRequest(
                            new AccountResultCallback(new ResultCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            mBaseHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isAdded()) {
                                        return;
                                    }
                                    if (null != progressDialog) {
                                        progressDialog.dismiss();
                                    }
                                    // giftInfo is checked again because the reply arrives
                                    // asynchronously.
                                    if (null == giftInfo) {
                                        return;
                                    }
                                    ToastUtils.show(AppState.application, R.string.time_limit_buy_success_toast, Toast.LENGTH_SHORT);
                                    // Setting the flag locally makes the rebind disable the button
                                    // at once. requestGiftInfo then replaces it with server data
                                    // and restarts the timer.
                                    giftInfo.limitBuyFlag = 1;
                                    bindGiftInfo(TimeLimitGiftsFragment.this, giftInfo, false);
                                    requestGiftInfo();
                                }
                            });
                        }

                        @Override
                        public void onFail() {
                            mBaseHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isAdded()) {
                                        return;
                                    }
                                    if (null != progressDialog) {
                                        progressDialog.dismiss();
                                    }
                                    // On failure the package binding is left as it was, so the
                                    // user can try again.
                                    ToastUtils.show(AppState.application, R.string.transaction_failed_toast, Toast.LENGTH_SHORT);
                                }
                            });
                        }
                    }), String.valueOf(giftInfo.packageId), activityId);
                    HttpManager.getInstance().sendMessage(req);
                }
                break;
            case R.id.time_limit_top:
                // Only a String tag, set by bindGiftInfo, is treated as a link.
                if (null == v.getTag() || !(v.getTag() instanceof String)) {
                    return;
                }
                try {
                    String url = (String) v.getTag();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    // Launch exceptions are swallowed, so a failing link does nothing.
                    ActivityAct.launchWithTitleBar(getContext(), url, false);
                } catch (Exception e) {
                }
                break;
        }
    }
}
