/*
 * Shows a gift's upgrade state in a panel. setData takes a GiftInfo or GiftItem and reads its
 * upgradeInfo. It fills the current level label and a tip for the next level, with the part after
 * the next-level text colored. It also loads the current and next gift images and updates a
 * four-segment level bar and a nineteen-segment send bar. Taps on the panel or its arrow go
 * through the UpgradeClickListener, which is cast to GiftProgressUpgradeAdapter so that the
 * GiftProgressLayout's listener receives onUpgradeClick.
 */
package com.torrovex.video.chat.gift_v2.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.live.utils.CommonsSDK;
import com.app.livesdk.R;
import com.app.view.LMCommonImageView;
import com.app.view.ServerFrescoImage;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;

import app.gift.QuadeLioModel;
import app.gift2.GiftInfo;
import app.gift2.GiftItem;
import app.gift2.GiftLevelInfo;
import app.resources.ResourceProvider;

public class LMUpGradeGiftLayout extends ConstraintLayout implements View.OnClickListener {

    /**
     * Declares no methods; it only carries a GiftProgressLayout reference to the click handlers
     * below.
     */
    public interface UpgradeClickListener {}

    public LMCommonImageView arrowImage;
    public LMCommonImageView bgImage;
    public TextView levelText;
    public TextView nextLevelText;
    public ServerFrescoImage currentLevelImage;
    public ServerFrescoImage nextLevelImage;
    public LMUpgradgeGiftLevelProgress levelProgress;
    public LMUpgradgeGiftSendProgress sendProgress;
    public UpgradeClickListener upgradeClickListener;

    public LMUpGradeGiftLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LMUpGradeGiftLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this view must come before initView, whose findViewById calls look up the
        // inflated children; addListener in turn needs arrowImage from initView.
        LayoutInflater.from(context).inflate(R.layout.layout_upgrade_gift, this);
        initView();
        addListener();
        setBackgroundColor(0xFF051F3C);
    }

    private void initView() {
        arrowImage = findViewById(R.id.gift_upgradge_arrow);
        bgImage = findViewById(R.id.lm_upgradge_bg);
        levelText = findViewById(R.id.tv_upgradge_level);
        nextLevelText = findViewById(R.id.tv_next_level);
        currentLevelImage = findViewById(R.id.current_level_img);
        nextLevelImage = findViewById(R.id.next_level_img);
        levelProgress = findViewById(R.id.level_progress);
        sendProgress = findViewById(R.id.send_progress);
    }

    private void addListener() {
        // Tapping anywhere on the panel has the same effect as tapping the arrow.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (upgradeClickListener != null) {
                    // The cast is unchecked: the listener must be a GiftProgressUpgradeAdapter.
                    GiftProgressLayout.GiftProgressListener listener = ((GiftProgressUpgradeAdapter) upgradeClickListener).progress.listener;
                    if (listener != null) {
                        listener.onUpgradeClick();
                    }
                }
            }
        });
        arrowImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the arrow is registered with this handler, so the id check passes just for arrow
        // clicks.
        int i = v.getId();
        if (i == R.id.gift_upgradge_arrow) {
            if (upgradeClickListener != null) {
                // Forward the click to the gift fragment's upgrade handler
                GiftProgressLayout.GiftProgressListener listener = ((GiftProgressUpgradeAdapter) upgradeClickListener).progress.listener;
                if (listener != null) {
                    listener.onUpgradeClick();
                }
            }
        }
    }

    public void setData(QuadeLioModel.PanelHost data) {
        // When CommonsSDK.isRapidClick() returns true the whole update is skipped and the views
        // keep showing the previous gift.
        if (CommonsSDK.isRapidClick()) {
            return;
        }
        GiftInfo giftInfo = null;
        // Any host that is not a GiftInfo is treated as a GiftItem, and its gift field is used.
        if (data instanceof GiftInfo) {
            giftInfo = (GiftInfo) data;
        } else {
            giftInfo = ((GiftItem) data).gift;
        }

        // Gifts without upgrade data leave the panel untouched.
        if (giftInfo == null || giftInfo.upgradeInfo == null) {
            return;
        }

        int upgradeLevel = giftInfo.upgradeInfo.upgradeLevel;
        int nextUpgradeLevel = giftInfo.upgradeInfo.upgradeNextLevel;

        bgImage.loadImageWithListener(giftInfo.tipBannerUrl, R.drawable.lm_upgrade_gift_plane, null);

        ResourceProvider resProvider = ResourceProvider.getInstance();
        String upLevelStr = resProvider.getString(R.string.upgradge_gift_level, upgradeLevel);
        String nextUpLevelStr = resProvider.getString(R.string.upgradge_gift_level, nextUpgradeLevel);
        levelText.setText(upLevelStr);

        int highlightIndex = 0;
        String nextTipStr;
        // Equal current and next levels mark the top level; then the tip and the send bar show the
        // next total as both sent and required, e.g. 50 of 50, so the bar is full.
        boolean isLastLevel = upgradeLevel == nextUpgradeLevel;
        if (isLastLevel) {
            nextTipStr = resProvider.getString(R.string.upgradge_banner_tips, nextUpgradeLevel, giftInfo.upgradeInfo.upgradeNextTotalNum, giftInfo.upgradeInfo.upgradeNextTotalNum);
        } else {
            nextTipStr = resProvider.getString(R.string.upgradge_banner_tips, nextUpgradeLevel, giftInfo.upgradeInfo.upgradeSendNum, giftInfo.upgradeInfo.upgradeNextTotalNum);
        }
        // Coloring starts right after the next-level text inside the tip; e.g. if that text sits
        // at index 8 and is 4 chars long, characters from 12 to the end are colored. If it is not
        // found, highlightIndex stays 0 and the whole tip is colored.
        int levelIndex = nextTipStr.indexOf(nextUpLevelStr);
        if (levelIndex >= 0) {
            highlightIndex = levelIndex + nextUpLevelStr.length();
        }
        SpannableString spStr = new SpannableString(nextTipStr);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff01FFFF"));
        spStr.setSpan(colorSpan, highlightIndex, nextTipStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        nextLevelText.setText(spStr);

        currentLevelImage.loadImage(giftInfo.giftImage, -1);
        // Stays empty when levelGifts is null or has no entry for the next level, and the empty
        // string is then passed to the next image.
        String nextGiftimg = "";
        if (isLastLevel) {
            nextGiftimg = giftInfo.giftImage;
        } else {
            if (giftInfo.levelGifts != null) {
                // Entries are looked up by a key built from upgrade type, lock type and the next
                // level.
                GiftLevelInfo levelInfo = giftInfo.levelGifts.get(GiftLevelInfo.buildKey(giftInfo.upgradeType, giftInfo.lockType, nextUpgradeLevel));
                if (levelInfo != null) {
                    nextGiftimg = levelInfo.img;
                }
            }
        }
        nextLevelImage.loadImage(nextGiftimg, -1);

        // The level bar fills one of its four segments per reached level.
        levelProgress.setData(upgradeLevel);

        if (isLastLevel) {
            sendProgress.setProgress(giftInfo.upgradeInfo.upgradeNextTotalNum, giftInfo.upgradeInfo.upgradeNextTotalNum);
        } else {
            sendProgress.setProgress(giftInfo.upgradeInfo.upgradeSendNum, giftInfo.upgradeInfo.upgradeNextTotalNum);
        }
    }

    /**
     * Overloads View.setOnClickListener by parameter type; it only stores the upgrade listener and
     * does not replace the panel's own click handler.
     */
    public void setOnClickListener(UpgradeClickListener upgradgeClickListener) {
        this.upgradeClickListener = upgradgeClickListener;
    }
}
