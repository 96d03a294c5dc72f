/*
 * Binds the header card of a ranking list from one home-page entry. Its VideoDataExtendInfo
 * payload supplies a diamond count and an anchor avatar, and the first video in its list supplies
 * the cover, user name, description, hot label and country. createViewHolder inflates the layout
 * and a CurrentRankHolder that tags its own view; bindViewHolder finds that holder through the
 * tag, resets pieces that may not apply, then shows them again only when the data has them. Build
 * variant checks choose between a trapezoid label and a left label, and between shadowed and
 * backgrounded country and diamond text. The card height is fixed to 260 dp.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import app.counter.VideoEntry;
import app.config3.SharedHolder;
import app.global.CountryCodes;
import app.jsbridge.DrawableUtils;
import app.jsbridge.LocaleState;
import app.letter.chat.StatsReporter;
import app.letter.listener2.LetterViewUtils;

import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.CommonsSDK;
import com.app.user.VideoListDownloader;
import com.app.user.World.bean.VideoDataExtendInfo;
import com.app.user.view.UserAvartView;
import com.app.view.FrescoImageWarpper;
import com.app.view.LMCommonImageView;
import com.app.view.ListAnimImageView;
import com.app.view.LowMemImageView;
import com.app.view.ServerFrescoImage;
import com.app.view.TrapezoidDrawable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RankHeadCard extends HomeCommonCard {
    public VideoListDownloader userManager;
    public StatsReporter cardHelper = new StatsReporter();

    @Override
    public int getItemHeight() {
        // 260 dp converted to pixels for the current screen; the holder constructor uses this
        // value to set the view height.
        return DensityUtil.dpToPx(260.0f);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String type) {
        if (holder == null || holder.itemView == null || context == null) {
            return;
        }
        int dataCount = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, type).size();
        // Valid positions are 0 to size-1, and an empty list rejects every position.
        if (position < 0 || position > dataCount - 1) {
            return;
        }
        VideoEntry entry = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, type).get(position);
        final View convertView = holder.itemView;
        // Height is reapplied on every bind, not only when the holder is created.
        adjustHeight(convertView);
        this.currentItem = entry;
        Object tag = convertView.getTag();
        if (tag instanceof CurrentRankHolder) {
            CurrentRankHolder currentRankHolder = (CurrentRankHolder) tag;
            // Unchecked cast: entries for this card must carry a VideoDataExtendInfo payload or
            // null.
            VideoDataExtendInfo extendInfo = (VideoDataExtendInfo) entry.payload;
            final ArrayList<VideoDataInfo> currentListData = entry.videos;
            // Anchor views start hidden and are re-shown only when the first outlay entry has a
            // non-empty icon URL, so a recycled view does not keep the previous entry's anchor.
            currentRankHolder.anchorBg.setVisibility(View.GONE);
            currentRankHolder.anchorAvatar.setVisibility(View.GONE);
            if (extendInfo != null) {
                // A positive type value is shown in the diamond text, and zero or a negative value
                // hides it.
                if (extendInfo.type > 0) {
                    currentRankHolder.diamondText.setVisibility(View.VISIBLE);
                    LetterViewUtils.appendAndSetText(new StringBuilder(), extendInfo.type, "", currentRankHolder.diamondText);
                } else {
                    currentRankHolder.diamondText.setVisibility(View.GONE);
                }
                List<VideoDataExtendInfo.OutlayListBean> outlayList = extendInfo.outlayList;
                // Only the first outlay entry is used; a null first entry or an empty icon URL
                // leaves the anchor views hidden.
                if (outlayList != null && outlayList.size() > 0) {
                    VideoDataExtendInfo.OutlayListBean firstData = outlayList.get(0);
                    if (firstData != null) {
                        String iconUrl = firstData.iconUrl;
                        if (!TextUtils.isEmpty(iconUrl)) {
                            currentRankHolder.anchorBg.setVisibility(View.VISIBLE);
                            currentRankHolder.anchorAvatar.setVisibility(View.VISIBLE);
                            // The avatar uses the icon URL, with the HIVE_AVART scene when the
                            // entry is selected. The background comes from the entry's extra URL
                            // with no placeholder.
                            currentRankHolder.anchorAvatar.loadAvatar(iconUrl, R.drawable.default_round_img, firstData.selected ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
                            currentRankHolder.anchorBg.displayImage(firstData.extraUrl, 0, null);
                            // The border is 0.5 dp wide in the colour #FFCF0C.
                            currentRankHolder.anchorAvatar.setBorder(DensityUtil.dpToPx(0.5f), Color.parseColor("#FFCF0C"));
                        }
                    }
                }
            } else {
                // Without extended info the diamond and avatar are hidden; the anchor background
                // was already hidden above.
                currentRankHolder.diamondText.setVisibility(View.GONE);
                currentRankHolder.anchorAvatar.setVisibility(View.GONE);
            }
            if (currentListData != null && currentListData.size() > 0) {
                final VideoDataInfo curVideoFirst = currentListData.get(0);
                if (curVideoFirst != null) {
                    // Visibility is passed to the cover view before its image is requested.
                    currentRankHolder.shotView.setIsVisibleToUser(isVisibleToUser());
                    ListAnimImageView.ImageInfo2 imageInfo2 = ListAnimImageView.newImageInfo(currentRankHolder.shotView, true);
                    imageInfo2.url = getVideoTitle(curVideoFirst);
                    // The position in the image info is 1-based: adapter position 0 is sent as 1.
                    imageInfo2.position = position  + 1;
                    // The timestamp is the wall-clock time of this bind.
                    imageInfo2.timestamp = System.currentTimeMillis();
                    currentRankHolder.shotView.loadImage(imageInfo2, null);
                    // The user name is set even when it is null or empty.
                    currentRankHolder.userNameText.setText(curVideoFirst.userName);
                    if (TextUtils.isEmpty(curVideoFirst.description)) {
                        currentRankHolder.videoDescText.setVisibility(View.GONE);
                    } else {
                        currentRankHolder.videoDescText.setVisibility(View.VISIBLE);
                        currentRankHolder.videoDescText.setText(curVideoFirst.description);
                    }
                    // A label is drawn only when getHotLabel() returns a label whose isValidType()
                    // is true and whose type is 3; every other case hides both label styles.
                    VideoDataInfo.LabelInfo labelInfo = curVideoFirst.getHotLabel();
                    if (labelInfo != null && labelInfo.isValidType()) {
                        if (labelInfo.type == 3) {
                            // Variant builds draw the label as a trapezoid and hide the left
                            // label, and other builds do the reverse.
                            if (CommonsSDK.isVariantBuild() || CommonsSDK.isSecondVariantBuild()){
                                currentRankHolder.leftLabelGroup.setVisibility(View.GONE);
                                currentRankHolder.leftLabelImage.setVisibility(View.GONE);
                                if (labelInfo.type == 3) {
                                    // The trapezoid is set up only when both the colour and the
                                    // text are non-empty.
                                    if (!TextUtils.isEmpty(labelInfo.color)
                                            && !TextUtils.isEmpty(labelInfo.text)) {
                                        // Semi-transparent black defaults, used when the colour
                                        // string does not yield two parsable colours.
                                        int startColor = 0x99000000;
                                        int endColor = 0x99000000;
                                        String color = labelInfo.color;
                                        try {
                                            // The colour must be two comma-separated values:
                                            // "#FF0000, #0000FF" trims to two parsable colours,
                                            // while "#FF0000" alone keeps both defaults. If the
                                            // first part parses but the second throws, the start
                                            // colour keeps the parsed value and the end colour
                                            // keeps the default.
                                            String[] colorsArr = color.split(",");
                                            if (colorsArr.length == 2) {
                                                startColor = Color.parseColor(colorsArr[0].trim());
                                                endColor = Color.parseColor(colorsArr[1].trim());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        currentRankHolder.trapezoidView.setColors(startColor, endColor);
                                        currentRankHolder.trapezoidView.setVisibility(View.VISIBLE);
                                        // The icon is hidden when no image URL is given; otherwise
                                        // it is loaded with the leaderboard cover placeholder.
                                        if (TextUtils.isEmpty(labelInfo.img)) {
                                            currentRankHolder.trapezoidIcon.setVisibility(View.GONE);
                                        } else {
                                            currentRankHolder.trapezoidIcon.setVisibility(View.VISIBLE);
                                            currentRankHolder.trapezoidIcon.displayImage(labelInfo.img, R.drawable.leadboard_cover_default, null);
                                        }
                                        currentRankHolder.trapezoidVideoText.setText(labelInfo.text);
                                        currentRankHolder.trapezoidVideoText.setVisibility(View.VISIBLE);
                                        currentRankHolder.trapezoidView.setRadius(0f);
                                    }
                                }
                            }else {
                                // The trapezoid views are hidden and the left label is shown
                                // first, then hidden again below if the label has no colour.
                                currentRankHolder.trapezoidView.setVisibility(View.GONE);
                                currentRankHolder.trapezoidVideoText.setVisibility(View.GONE);
                                currentRankHolder.trapezoidIcon.setVisibility(View.GONE);
                                currentRankHolder.leftLabelGroup.setVisibility(View.VISIBLE);
                                currentRankHolder.leftLabelImage.setVisibility(View.VISIBLE);
                                if (labelInfo.type == 3) {
                                    if (TextUtils.isEmpty(labelInfo.color)) {
                                        currentRankHolder.leftLabelGroup.setVisibility(View.GONE);
                                        currentRankHolder.leftLabelImage.setVisibility(View.GONE);
                                    } else {
                                        // Both corner radii are 4 dp.
                                        float leftRadius = DensityUtil.dpToPx(4.0f);
                                        Objects.requireNonNull(SharedHolder.getInstance().store);
                                        float rightRadius = DensityUtil.dpToPx(4.0f);
                                        if (LocaleState.isRtlLayout()) { // rtl逻辑
                                            // In right-to-left layouts the two radius values are
                                            // passed to createGradientDrawable in swapped order,
                                            // together with the label's colour string.
                                            currentRankHolder.leftLabelBg.setBackground(DrawableUtils.createGradientDrawable(rightRadius, leftRadius, rightRadius, leftRadius, labelInfo.color));
                                        } else {
                                            currentRankHolder.leftLabelBg.setBackground(DrawableUtils.createGradientDrawable(leftRadius, rightRadius, leftRadius, rightRadius, labelInfo.color));
                                        }
                                        // The image and the text are each hidden when their field
                                        // is empty and shown otherwise.
                                        if (TextUtils.isEmpty(labelInfo.img)) {
                                            currentRankHolder.leftLabelImage.setVisibility(View.GONE);
                                        } else {
                                            currentRankHolder.leftLabelImage.setVisibility(View.VISIBLE);
                                            currentRankHolder.leftLabelImage.loadImageWithPlaceholder(labelInfo.img, R.drawable.leadboard_cover_default);
                                        }
                                        if (TextUtils.isEmpty(labelInfo.text)) {
                                            currentRankHolder.leftLabelText.setVisibility(View.GONE);
                                        } else {
                                            currentRankHolder.leftLabelText.setVisibility(View.VISIBLE);
                                            currentRankHolder.leftLabelText.setText(labelInfo.text);
                                        }
                                    }
                                }
                            }
                        } else {
                            currentRankHolder.trapezoidView.setVisibility(View.GONE);
                            currentRankHolder.trapezoidVideoText.setVisibility(View.GONE);
                            currentRankHolder.trapezoidIcon.setVisibility(View.GONE);
                            currentRankHolder.leftLabelGroup.setVisibility(View.GONE);
                            currentRankHolder.leftLabelImage.setVisibility(View.GONE);
                        }
                    } else {
                        currentRankHolder.trapezoidView.setVisibility(View.GONE);
                        currentRankHolder.trapezoidVideoText.setVisibility(View.GONE);
                        currentRankHolder.trapezoidIcon.setVisibility(View.GONE);
                        currentRankHolder.leftLabelGroup.setVisibility(View.GONE);
                        currentRankHolder.leftLabelImage.setVisibility(View.GONE);
                    }
                    // The country row is shown whenever a first video exists, with the flag from
                    // CountryCodes.getCountryStaticPath (default_bmp placeholder) and the raw
                    // country code as text.
                    currentRankHolder.countryLayout.setVisibility(View.VISIBLE);
                    currentRankHolder.countryImage.displayImage(CountryCodes.getCountryStaticPath(curVideoFirst.countryCode), R.drawable.default_bmp, null);
                    currentRankHolder.countryText.setText(curVideoFirst.countryCode);

                    // Variant builds remove the country and diamond backgrounds and use text
                    // shadows, a 14 sp diamond text and a 3 dp start margin. Other builds give
                    // both views the bg_world_diamond background.
                    if (CommonsSDK.isVariantBuild() || CommonsSDK.isSecondVariantBuild()){
                        currentRankHolder.countryLayout.setBackground(null);
                        // 阴影
                        currentRankHolder.countryText.setShadowLayer(2, 0, 1, 0x99000000);

                        currentRankHolder.diamondText.setBackground(null);
                        currentRankHolder.diamondText.setShadowLayer(2, 0, 1, 0x80000000);
                        currentRankHolder.diamondText.setTextSize(14f);
                        // The cast requires the diamond text's parent to be a ConstraintLayout,
                        // and the margin is written back with setLayoutParams so it takes effect.
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) currentRankHolder.diamondText.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.setMarginStart(DensityUtil.dpToPx(3.0f));
                            currentRankHolder.diamondText.setLayoutParams(layoutParams);
                        }
                    }else {
                        currentRankHolder.countryLayout.setBackgroundResource(R.drawable.bg_world_diamond);
                        currentRankHolder.diamondText.setBackgroundResource(R.drawable.bg_world_diamond);
                    }
                }
            }
            // Set on every bind that finds the holder, even when the video list is null or empty;
            // the listener receives the list as it is.
            currentRankHolder.itemView.setOnClickListener(new VideoWorldHeadCard$1(this, currentListData, context, currentRankHolder, position));
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int position, Context context, String type) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.card_world_current_rank, parent, false);
        convertView.setTag(R.id.card_id, this);
        CurrentRankHolder holder = new CurrentRankHolder(convertView);
        return holder;
    }

    /**
     * Holds the header card's views; a Group ties the label background and text together, while
     * the label image is toggled on its own.
     */
    public class CurrentRankHolder extends HomeCommonCard.HomeCommonCardHolder {
        public ListAnimImageView shotView;
        public TextView videoDescText;
        public TextView diamondText;
        public TextView userNameText;
        public LMCommonImageView countryImage;
        public TextView countryText;
        public Group leftLabelGroup;
        public FrescoImageWarpper leftLabelImage;
        public TextView leftLabelText;
        public View leftLabelBg;
        public TrapezoidDrawable trapezoidView;
        public TextView trapezoidVideoText;
        public LowMemImageView trapezoidIcon;
        public View countryLayout;
        public UserAvartView anchorAvatar;
        public LMCommonImageView anchorBg;

        public CurrentRankHolder(View itemView) {
            super(itemView);
            shotView = (ListAnimImageView) itemView.findViewById(R.id.current_shot);
            leftLabelGroup = (Group) itemView.findViewById(R.id.left_label_layout);
            leftLabelImage = (FrescoImageWarpper) itemView.findViewById(R.id.left_label_img);
            leftLabelText = (TextView) itemView.findViewById(R.id.left_label_txt);
            leftLabelBg = (View) itemView.findViewById(R.id.top_left_label_layout_bg);
            diamondText = (TextView) itemView.findViewById(R.id.current_diamond);
            videoDescText = (TextView) itemView.findViewById(R.id.current_video_desc);
            ServerFrescoImage verifyImage = (ServerFrescoImage) itemView.findViewById(R.id.current_verify_img);
            userNameText = (TextView) itemView.findViewById(R.id.current_user_name);

            anchorAvatar = (UserAvartView) itemView.findViewById(R.id.current_anchor_img);
            anchorBg = (LMCommonImageView) itemView.findViewById(R.id.current_anchor_bg);

            countryLayout = itemView.findViewById(R.id.country_layout);
            countryImage = (LMCommonImageView) itemView.findViewById(R.id.country_img);
            countryText = (TextView) itemView.findViewById(R.id.country_txt);

            trapezoidView = (TrapezoidDrawable) itemView.findViewById(R.id.trapezoid_view);
            trapezoidIcon = (LowMemImageView) itemView.findViewById(R.id.trapezoid_icon);
            trapezoidVideoText = (TextView) itemView.findViewById(R.id.trapezoid_video_tv);
            // The group references the label background and text but not the label image, which is
            // why bindViewHolder sets the image's visibility separately.
            leftLabelGroup.setReferencedIds(new int[]{R.id.top_left_label_layout_bg, R.id.left_label_txt});

            itemView.setTag(this);
            // Fixes the view height at creation to the card's item height.
            setViewHeight(itemView, getItemHeight());
        }
    }
}
