/*
 * Bottom-anchored subscribe dialog that shows a price, a rule line with a clickable terms span and
 * a banner of question-and-answer items, and hands both button actions to the NFT activity. The
 * caller supplies a builder with a context, an optional custom price and a listener that must be
 * the NFTActivity. createDialog registers this object as create listener. onCreate binds the views
 * and calls refreshContent, which fills the price, the rule text and the banner. The formatted
 * price is kept in a field so that the close click can pass it on to the activity.
 */
package com.app.nft.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.livesdk.R;
import com.app.nft.NFTActivity;
import com.app.view.LMCommonImageView;
import com.app.widget.banner.RecyclerViewBanner;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.torrovex.tasksystem.banner.BannerData;
import com.torrovex.tasksystem.banner.BannerItemData;

import java.util.ArrayList;
import java.util.List;

import app.nft.NftResources;
import app.resources.ResourceProvider;
import app.letter.chat.StatsReporter;

public class LMNftSubscribeDialog extends LMDialogProxy implements LMDialogItem.OnDialogCreateListener, View.OnClickListener {
    /**
     * Cast to NFTActivity in onClick; when it is null, clicks do nothing.
     */
    public SubscribeListener listener;

    /**
     * Optional; when it is null or empty, refreshContent falls back to US$2.99.
     */
    public String  customPrice;
    /**
     * The formatted price line, written by refreshContent and read by the close click.
     */
    public String  price;
    public TextView priceText;
    public TextView ruleText;

    public LMCommonImageView closeButton;
    public RecyclerViewBanner banner;
    public LMCommonImageView subscribeButton;

    public interface SubscribeListener {

    }

    public static class SubscribeDialogBuilder {
        public String           customPrice;
        public SubscribeListener listener;
        public Context          context;

        public SubscribeDialogBuilder(Context ctx) {
            this.context = ctx;
        }


    }

    public LMNftSubscribeDialog(LMNftSubscribeDialog.SubscribeDialogBuilder _builder) {
        super(_builder.context);
        this.customPrice = _builder.customPrice;
        this.listener = _builder.listener;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
        builder.id = "NftSubscribe";
        builder.setContentLayoutSized(
                R.layout.dialog_nft_subscribe,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        builder.animation = Gravity.BOTTOM | Gravity.FILL_HORIZONTAL;
        builder.setCancelable(true);
        builder.createListener = this;
        // Follows setCancelable(true), so false is the value the builder holds when build runs.
        builder.setCancelable(false);
        return builder.build();
    }

    @Override
    public void onCreate(LMDialogItem dialog, View contentView) {
        closeButton = contentView.findViewById(R.id.iv_close);
        priceText = contentView.findViewById(R.id.tv_prise);
        ruleText = contentView.findViewById(R.id.tv_nft_rule);
        subscribeButton = contentView.findViewById(R.id.iv_btn);
        closeButton.setOnClickListener(this);
        subscribeButton.setOnClickListener(this);
        // Unlike the other views, the banner is found through the proxy's findViewById rather than
        // contentView; it must resolve before refreshContent sets its data.
        banner = (RecyclerViewBanner) findViewById(R.id.recycler_banner);
        refreshContent();

        refreshContent();
    }

    @Override
    public void onClick(View v) {
        if (listener == null) return;
        if (v == closeButton) {
            // Read before dismissal, so the activity receives the same formatted price the dialog
            // showed.
            String currentPrice = price;
            NFTActivity activity = (NFTActivity) listener;
            LMDialogProxy subscribeDialog = activity.subscribeDialog;
            // Dismisses through the activity's own dialog reference, and only while it is showing;
            // the activity is then updated with true and the price.
            if (subscribeDialog != null && subscribeDialog.isShow()) {
                activity.subscribeDialog.dismiss();
            }
            activity.updateSubscribeState(true, currentPrice);
        } else if (v == subscribeButton) {
            NFTActivity activity = (NFTActivity) listener;
            // Billing is created on the first subscribe tap only; pendingSubscribe is set before
            // connectBilling(true), so the flag is already true when the connection starts.
            if (activity.billingService == null) {
                activity.initBilling();
            }
            activity.pendingSubscribe = true;
            StatsReporter.report(104);
            activity.connectBilling(true);
        }
    }

    public final void refreshContent() {
        // Example: a null or "" customPrice fills the template with US$2.99; a customPrice of
        // "US$4.99" fills it with that text instead.
        if (TextUtils.isEmpty(customPrice)) {
            price = ResourceProvider.getInstance().getFormattedString(R.string.nft_subscribe_price, "US$2.99");
        } else {
            price = ResourceProvider.getInstance().getFormattedString(R.string.nft_subscribe_price, customPrice);
        }
        priceText.setText(price);

        String rule = ResourceProvider.getInstance().getString(R.string.nft_dialog_subscribe_rule);
        SpannableString spannableString = new SpannableString(rule);
        try {
            String ruleKey = ResourceProvider.getInstance().getString(R.string.nft_dialog_subscribe_rule_key);
            ProtocolTermsSpan protocolTermsSpan = new ProtocolTermsSpan(LMNftSubscribeDialog.this);
            // For the rule "Read Terms now" and the key "Terms", start is 5 and end is 10. If the
            // key is absent, indexOf gives -1, setSpan throws, and the empty catch leaves the rule
            // without styling.
            int start = rule.indexOf(ruleKey);
            int end = start + ruleKey.length();
            spannableString.setSpan(protocolTermsSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            //设置前景色
            spannableString.setSpan(new ForegroundColorSpan(ResourceProvider.getInstance().getColor(R.color.color_0E44D8)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //去掉文字点击选择背景色
            ruleText.setHighlightColor(ResourceProvider.getInstance().getColor(R.color.transparent));
        } catch (Exception e) {
        }
        //设置mvoementMethod 不然 LinkMovementMethod不起作用
        ruleText.setMovementMethod(LinkMovementMethod.getInstance());
        // Runs after the try block, so the rule text appears whether or not the spans were
        // attached.
        ruleText.setText(spannableString);

        BannerData bannerData = new BannerData();
        String[] privilegeImages = NftResources.privilegeImages;
        List<NftResources> nftResourcesList = new ArrayList<>();
        // answerImages sets the count; questionTitles and answerTexts are read at the same index
        // and must be at least that long.
        for (int i = 0; i < NftResources.answerImages.length; i++) {
            NftResources nftResources = new NftResources();
            nftResources.label = NftResources.answerImages[i];
            nftResources.sortOrder = NftResources.questionTitles[i];
            nftResources.rank = NftResources.answerTexts[i];
            nftResourcesList.add(nftResources);
        }
        ArrayList<BannerItemData> bannerItemDataList = new ArrayList<>();
        for (int i = 0; i < nftResourcesList.size(); i++) {
            BannerItemData bannerItemData = BannerItemData.convertNftToBannerItemData(nftResourcesList.get(i));
            bannerItemData.setCustomType(4);
            bannerItemDataList.add(bannerItemData);
        }
        bannerData.data = bannerItemDataList;
        banner.setBannerData(bannerData);
    }
}
