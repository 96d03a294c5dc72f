/*
 * Fills an anchor reward screen from one reward result when run. The result's banner, live-time
 * and diamond figures, coupon data and exchange items are copied into fields of the fragment
 * reached through the callback. Those fields then drive every view update that follows, and the
 * list adapter is handed the same items. The loading bar is hidden first, and the content layout
 * is made visible only once everything is bound.
 */
package com.app.market.fragment;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.market.task.AnchorExcitationCallback;
import app.context.AppState;
import app.letter.model.ConfigInfo;
import app.letter.model.StringPair;
import app.activity3.IncentiveActiveRequest;
import app.guardian.ui.CenteredImageSpan;
import app.callback.DensityUtil;

import com.app.common.resource.LMBitmapHelper;
import com.app.market.view.AnchorRewardAdapter;
import com.app.notification.ActivityAct;

import java.util.ArrayList;

import app.resources.ResourceProvider;

public class AnchorRewardUpdater implements Runnable {

    /**
     * Holder whose fragment field is the target of every write in run().
     */
    public final AnchorExcitationCallback fragment;
    public final IncentiveActiveRequest.IncentiveActiveResult rewardData;

    public AnchorRewardUpdater(AnchorExcitationCallback fragment, IncentiveActiveRequest.IncentiveActiveResult rewardData) {
        this.fragment = fragment;
        this.rewardData = rewardData;
    }

    @Override
    public void run() {
        // A null result leaves the fragment untouched, so the loading bar stays visible and the
        // content stays hidden.
        if (null == rewardData) {
            return;
        }
        final AnchorExcitationFragment fragment = this.fragment.fragment;
        fragment.rewards = rewardData.topImages;
        fragment.imageUrl = rewardData.activeCoupon;
        fragment.unitText = rewardData.couponName;
        fragment.totalSeconds = rewardData.livePreTime;
        fragment.selectedIndex = rewardData.liveMax;
        fragment.elapsedSeconds = rewardData.liveLength;
        fragment.diamondTotal = rewardData.diamondPre;
        fragment.diamondDone = rewardData.diamondSum;
        fragment.levelLimit = rewardData.currentCoupon;
        // Requires items to be null or an ArrayList; any other List type makes this cast throw.
        fragment.exchangeItems = (ArrayList<ConfigInfo>) rewardData.items;
        fragment.loadingBar.setVisibility(View.GONE);
        if (null == fragment.rewards || fragment.rewards.size() <= 0) {
            fragment.topImage.setVisibility(View.GONE);
        } else {
            // Only the first banner is used: first is the image URL, second is the link opened on
            // tap.
            StringPair banner = fragment.rewards.get(0);
            if (null == banner || TextUtils.isEmpty(banner.first)) {
                fragment.topImage.setVisibility(View.GONE);
            } else {
                // The link is captured in a final local so the click listener uses this banner's
                // value even if the rewards list is replaced later.
                final String tag = banner.second;
                fragment.topImage.setVisibility(View.VISIBLE);
                // Loads the image scaled to the full screen width.
                fragment.topImage.loadImageWithWidth(banner.first, 0, DensityUtil.getScreenWidth());
                fragment.topImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            if (TextUtils.isEmpty(tag)) {
                                return;
                            }
                            // Exceptions from the launch are swallowed, so a tap that cannot open
                            // the link does nothing.
                            ActivityAct.launchWithTitleBar(fragment.getContext(), tag, true);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }
        // The first argument is totalSeconds divided by 60, so the title shows minutes rather than
        // seconds.
        fragment.liveTitle.setText(ResourceProvider.getInstance().formatString(
                com.europe.live.R.string.center_anchor_live_title,
                "" + fragment.totalSeconds / 60, fragment.unitText));
        fragment.liveTip.setText(ResourceProvider.getInstance().formatString(
                com.europe.live.R.string.center_anchor_live_tip,
                "" + fragment.selectedIndex));
        // Called after both live texts are set, since it reads the same fragment fields.
        fragment.refreshLiveView();
        // Add diamond title
        String diamondTip = ResourceProvider.getInstance().formatString(
                com.europe.live.R.string.center_anchor_diamond_title,
                "" + fragment.diamondTotal, fragment.unitText);
        SpannableStringBuilder ss = new SpannableStringBuilder(diamondTip);
        String flag = "diamond_image";
        // Finds the literal marker "diamond_image" in the formatted text, for example at 4 in "Get
        // diamond_image 100", giving the range 4 to 17. If the marker is absent, start is -1 and
        // no span is added.
        int start = ss.toString().indexOf(flag);
        int end = start + flag.length();
        if (start >= 0) {
            Bitmap bitmap = LMBitmapHelper.decodeResource(com.europe.live.R.drawable.k_diamond);
            if (null != bitmap) {
                // The diamond bitmap is resized to 15dp square before it replaces the marker text.
                bitmap = LMBitmapHelper.resizeBitmap(bitmap,
                        DensityUtil.dpToPx(15),
                        DensityUtil.dpToPx(15),
                        null,
                        true);
                // Insert diamond
                CenteredImageSpan imageSpan = new CenteredImageSpan(AppState.application, bitmap, 0);
                // The span covers exactly the marker's characters, so those characters are drawn
                // as the image instead of as text.
                ss.setSpan(imageSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        fragment.diamondTitle.setText(ss);
        fragment.refreshDiamondView();
        fragment.couponTitle.setText(ResourceProvider.getInstance().formatString(
                com.europe.live.R.string.center_anchor_mycoupon_title,
                fragment.unitText));
        fragment.couponIcon.loadImage(fragment.imageUrl, 0, null);
        fragment.couponNum.setText(fragment.levelLimit + "");
        ViewGroup.LayoutParams layoutParams = fragment.exchangeList.getLayoutParams();
        if (null != fragment.exchangeItems && fragment.exchangeItems.size() > 0) {
            // Items are laid out three per row; a partial last row counts as a full row. For
            // example, 7 items give 7/3 = 2 plus 1 = 3 rows, while 6 items give exactly 2.
            int weight = fragment.exchangeItems.size() % 3 == 0 ? 0 : 1;
            int lines = fragment.exchangeItems.size() / 3 + weight;
            // Each row is 155dp high, so the list is sized to show every row without scrolling.
            layoutParams.height = DensityUtil.dpToPx(155) * lines;
        } else {
            // With no items the list collapses to zero height.
            layoutParams.height = 0;
        }
        AnchorRewardAdapter adapter = fragment.rewardAdapter;
        adapter.iconUrl = fragment.imageUrl;
        adapter.couponCount = fragment.levelLimit;
        // The adapter shares the fragment's list reference rather than a copy.
        adapter.rewards = fragment.exchangeItems;
        adapter.notifyDataSetChanged();
        // Revealed last, so the user never sees partly bound content.
        fragment.contentLayout.setVisibility(View.VISIBLE);
    }
}
