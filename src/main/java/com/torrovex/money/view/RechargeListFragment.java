/*
 * Shows the recharge page layout, with a back arrow, the account's gold balance, a purchase-record
 * link and several payment-method entries. Every click goes through one handler. That handler
 * drops repeated taps within 500 ms, then closes the host dialog or activity, opens a typed web
 * payment page, or opens the transaction history. The web payment pages are built by appending a
 * numeric type to the host's pay URL and are opened in a title-bar web activity.
 */
package com.torrovex.money.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.jsbridge.AppConfig;
import app.jsbridge.StatReporter;

import app.pay.CommonUtils2;
import app.resources.ResourceProvider;
import app.config2.UrlConfig;
import app.letter.listener2.LetterViewUtils;

import com.app.live.uicommon.R;
import com.app.live.utils.AppHelper;
import com.app.live.utils.CommonsSDK;
import com.app.notification.ActivityAct;
import com.app.user.account.AccountManager2;
import com.app.user.fra.BaseFra;
import com.app.view.BaseImageView;
import com.lorbenix.lmdialogcomponent.LMDialogFragment;

public class RechargeListFragment extends BaseFra implements View.OnClickListener {


    /**
     * Time of the last accepted click in epoch milliseconds; 0 lets the first click through.
     */
    public long lastClickTime = 0;

    public ViewGroup googlePayView;
    public View rootView;

    /**
     * Does nothing when the fragment's activity is no longer alive or when there is no context or
     * URL, so late clicks cannot launch a page.
     */
    public final void openUrl(Context context, String str) {
        if (isActivityAlive() && context != null && !TextUtils.isEmpty(str)) {
            ActivityAct.launchWithTitleBar(context, str, false);
        }
    }

    public static class ProductTag {

    }


    public final void handleTagClick(Object obj) {
        if (obj instanceof ProductTag) {
            if (TextUtils.isEmpty(null)) {
                return;
            }
            openUrl(getContext(), null);
        }
    }

    /**
     * Builds "<host>/app/pay" with the user parameters appended, then "&type=" and the given code.
     * buildPayUrl("31") therefore ends in "&type=31"; the code picks the payment channel on the
     * web page.
     */
    public final String buildPayUrl(String str) {
        String appendUserParams = AppHelper.appendUserParams(UrlConfig.hostUrl() + "/app/pay");
        if (app.jsbridge.AppHelper.sDebugEnabled) {
            appendUserParams = AppHelper.appendUserParams(UrlConfig.hostUrl() + "/app/pay");
        }
        String str2 = "&type=";
        return CommonUtils2.concatThreeStrings(appendUserParams,str2,str);
    }



    @Override
    public void onClick(View view) {
        // Taps within 500 ms of the last accepted one are dropped. A click at 1000 ms accepts,
        // 1400 ms is ignored, and 1600 ms accepts again, because only accepted clicks move
        // lastClickTime.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.lastClickTime <= 500) {
            return;
        }
        this.lastClickTime = currentTimeMillis;
        int id = view.getId();
        if (id == R.id.google_pay) {
        } else if (id == R.id.huawei_iap) {
        } else if (id == R.id.img_left ) {
            // When this fragment lives inside an LMDialogFragment whose proxy is a
            // RechargeDialogFragment, back dismisses that dialog. Otherwise, inside
            // RechargActivity, it finishes with a false result.
            if (getParentFragment() != null && (getParentFragment() instanceof LMDialogFragment) && (((LMDialogFragment) getParentFragment()).proxy instanceof RechargeDialogFragment)) {
                ((RechargeDialogFragment) ((LMDialogFragment) getParentFragment()).proxy).dismiss();
            } else if (getActivity() != null && (getActivity() instanceof RechargActivity)) {
                ((RechargActivity) getActivity()).finishWithResult(false);
            }
        } else if (id == R.id.phone) {
            openUrl(getContext(), buildPayUrl("31"));
        } else if (id == R.id.alfamart_pay) {
            openUrl(getContext(), buildPayUrl("33"));
        } else if (id == R.id.ATM_pay) {
            openUrl(getContext(), buildPayUrl("32"));
        } else if (id == R.id.vietnam_sms) {
            openUrl(getContext(), buildPayUrl("51"));
        } else if (id == R.id.vietnam_card) {
            openUrl(getContext(), buildPayUrl("52"));
        } else if (id == R.id.vietnam_bank) {
            openUrl(getContext(), buildPayUrl("53"));
        } else if (id == R.id.ft_layout) {
            handleTagClick(view.getTag());
        } else if (id == R.id.ptm_layout) {
            handleTagClick(view.getTag());
        } else if (id == R.id.recharge_record) {
            // The record entry opens the transaction history page and reports the statistic 1533.
            ActivityAct.launchWithTitleBar(getContext(), AppConfig.getTransactionUrl(), true);
            StatReporter.reportActivity(1533);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so a recreated view hierarchy reuses the same root instead
        // of inflating again; the view fields below are looked up from this root.
        if (this.rootView == null) {
            this.rootView = View.inflate(getActivity(), R.layout.fragment_new_recharge, null);
        }
        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        BaseImageView leftImage = (BaseImageView) this.rootView.findViewById(R.id.img_left);
        // The dark arrow is used only in the light theme; otherwise the layout's own arrow image
        // stays.
        if (CommonsSDK.isLightTheme()){
            leftImage.setImageResource(R.drawable.black_arrow);
        }
        ((TextView) this.rootView.findViewById(R.id.title_text)).setTextColor(
                ResourceProvider.getInstance().getColor(R.color.black)
        );
        TextView coinsText = (TextView) this.rootView.findViewById(R.id.txt_coins);
        // The balance shown is the current account's gold at view creation and is not refreshed in
        // this fragment.
        LetterViewUtils.appendAndSetText(new StringBuilder(), AccountManager2.INSTANCE.getCurrentAccount().gold, "", coinsText);

        this.rootView.findViewById(R.id.recharge_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonsSDK.isMainApp()){
                    ActivityAct.launchWithTitleBar(getContext(), AppConfig.getTransactionUrl(), true);
                }
                else {
                    ActivityAct.launchWithTitleBar(getContext(), UrlConfig.hostUrl() + "/user/turnover.html",true);
                }

                StatReporter.reportActivity(1533);
            }
        });


        leftImage.setOnClickListener(this);
        this.rootView.findViewById(R.id.recharge_record).setOnClickListener(this);


        ViewGroup viewGroup = (ViewGroup) this.rootView.findViewById(R.id.google_pay);
        this.googlePayView = viewGroup;
        viewGroup.setOnClickListener(this);
    }

}
