/*
 * Binds a home-page card from the first video of a VideoEntry. bindViewHolder reads the entry at
 * the adapter position from HomePageDataMgr and fills the holder's screenshot, user name,
 * description, hot label and country. It also fills a diamond count and an avatar parsed from the
 * video's JSON extension. createViewHolder inflates the layout and tags the root view with its
 * holder, which bindViewHolder reads back from the tag. Views that may be absent for an item are
 * first reset to GONE, so a reused holder does not keep them from an earlier item. Flavor checks
 * choose the label style and the country and diamond backgrounds.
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
import app.global.CountryCodes;
import app.counter.VideoEntry;
import app.letter.listener2.LetterViewUtils;
import app.jsbridge.DrawableUtils;
import app.jsbridge.LocaleState;
import app.jsbridge.StatReporter;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorldCurrentRankCard extends HomeCommonCard {

    public StatReporter listHelper = new StatReporter();

    public VideoListDownloader userInfo;

    /**
     * Holds the views the bind step writes to. It is built once per inflated card and stored as
     * the root view's tag.
     */
    public static class WorldCurrentRankCardHolder extends HomeCommonCardHolder {

        public ListAnimImageView currentShot;

        public Group leftLabelLayout;
        public FrescoImageWarpper leftLabelImg;
        public TextView leftLabelTxt;
        public View topLeftLabelLayoutBg;
        public TextView currentVideoDesc;
        public TextView currentUserName;
        public UserAvartView currentAnchorImg;
        public TextView currentDiamond;
        public LMCommonImageView currentAnchorBg;
        public View countryLayout;
        public LMCommonImageView countryImg;
        public TextView countryTxt;
        public TrapezoidDrawable trapezoidView;
        public LowMemImageView trapezoidIcon;
        public TextView trapezoidVideoTv;

        public WorldCurrentRankCardHolder(View itemView) {
            super(itemView);
            // labelImage2 is declared in a superclass and is only filled here.
            labelImage2 = itemView.findViewById(R.id.label_img_2);
            currentShot = itemView.findViewById(R.id.current_shot);
            leftLabelLayout = itemView.findViewById(R.id.left_label_layout);
            leftLabelImg = itemView.findViewById(R.id.left_label_img);
            leftLabelTxt = itemView.findViewById(R.id.left_label_txt);
            topLeftLabelLayoutBg = itemView.findViewById(R.id.top_left_label_layout_bg);
            currentDiamond = itemView.findViewById(R.id.current_diamond);
            currentVideoDesc = itemView.findViewById(R.id.current_video_desc);
            ServerFrescoImage verifyImage = itemView.findViewById(R.id.current_verify_img);
            currentUserName = itemView.findViewById(R.id.current_user_name);
            currentAnchorImg = itemView.findViewById(R.id.current_anchor_img);
            currentAnchorBg = itemView.findViewById(R.id.current_anchor_bg);
            countryLayout = itemView.findViewById(R.id.country_layout);
            countryImg = itemView.findViewById(R.id.country_img);
            countryTxt = itemView.findViewById(R.id.country_txt);
            trapezoidView = itemView.findViewById(R.id.trapezoid_view);
            trapezoidIcon = itemView.findViewById(R.id.trapezoid_icon);
            trapezoidVideoTv = itemView.findViewById(R.id.trapezoid_video_tv);
            // Groups the label background and text, so one visibility call on leftLabelLayout
            // toggles both. leftLabelImg is outside the group, which is why the bind step sets its
            // visibility separately.
            leftLabelLayout.setReferencedIds(new int[]{R.id.top_left_label_layout_bg, R.id.left_label_txt});
            // bindViewHolder recovers the holder from this tag rather than by casting the
            // ViewHolder argument.
            itemView.setTag(this);
            // Fixes the card's height to BaseCard.twoColumnWidth.
            BaseCard.setViewHeight(itemView, BaseCard.twoColumnWidth);
        }

    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String atClazz) {
        View v = LayoutInflater.from(context).inflate(
                R.layout.card_world_current_rank, parent, false);
        v.setTag(R.id.card_id, this);
        return new WorldCurrentRankCardHolder(v);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder baseHolder, int position, Context context, String atClazz) {
        if (baseHolder == null ||baseHolder.itemView == null || context == null)
            return;
        int worldCurrentSize = HomePageDataMgr.Holder.INSTANCE
                .getItemList(HomePageDataMgr.DataType.HOME_PAGE, atClazz).size();
        // With an empty list the upper bound is -1, so every position fails and nothing is bound.
        // With 5 items, only positions 0 to 4 pass.
        if (!(0 <= position && position <= worldCurrentSize - 1))
            return;
        // The list is fetched again here, and its element at position is cast to VideoEntry.
        VideoEntry currVideoEntry = (VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, atClazz).get(position);
        View v = baseHolder.itemView;
        adjustHeight(v);
        // Records the bound entry in the inherited currentItem field.
        currentItem = currVideoEntry;
        Object obj = v.getTag();
        if (obj instanceof WorldCurrentRankCardHolder) {
            WorldCurrentRankCardHolder holder = (WorldCurrentRankCardHolder) obj;
            ArrayList<VideoDataInfo> videos = currVideoEntry.videos;
            // These three views are reset on every bind and are shown again only when the
            // extension data below supports it.
            holder.currentDiamond.setVisibility(View.GONE);
            holder.currentAnchorImg.setVisibility(View.GONE);
            holder.currentAnchorBg.setVisibility(View.GONE);
            //top1显示头像，钻石，称号
            if (videos != null && videos.size() > 0) {
                VideoDataInfo firstVideo = videos.get(0);
                // A null first element skips all content binding, but the click listener below is
                // still attached.
                if (firstVideo != null) {
                    VideoDataExtendInfo videoDataExtendInfo = null;
                    //显示钻石，头像，称号
                    String extensionJson = firstVideo.extension;
                    JSONObject json = null;
                    // A non-empty extension that fails to parse still yields a VideoDataExtendInfo
                    // with type 0 and no outlay list. In that case the diamond and avatar stay
                    // hidden.
                    if (!TextUtils.isEmpty(extensionJson)) {
                        try {
                            json = new JSONObject(extensionJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        videoDataExtendInfo = new VideoDataExtendInfo();
                        if (json != null) {
                            // The type field carries the diamond_num value. optInt gives 0 when
                            // the key is missing, which later hides the diamond view.
                            videoDataExtendInfo.type = json.optInt("diamond_num");
                            JSONArray outlayListArr = json.optJSONArray("outlay_list");
                            ArrayList<VideoDataExtendInfo.OutlayListBean> resList = new ArrayList<>();
                            if (outlayListArr != null && outlayListArr.length() > 0) {
                                // Each JSON object becomes one bean, with keys mapped onto bean
                                // fields exactly as written. Non-object entries are skipped, so
                                // resList can be shorter than the array.
                                for (int i = 0; i < outlayListArr.length(); i++) {
                                    VideoDataExtendInfo.OutlayListBean outlayListBean = new VideoDataExtendInfo.OutlayListBean();
                                    JSONObject outlayListJson = outlayListArr.optJSONObject(i);
                                    if (outlayListJson != null) {
                                        outlayListBean.url = outlayListJson.optString("uid");
                                        outlayListBean.iconUrl = outlayListJson.optString("face");
                                        outlayListBean.actionText = outlayListJson.optString("level");
                                        outlayListBean.subtitle = outlayListJson.optString("rank");
                                        outlayListBean.actionUrl = outlayListJson.optString("anchor_level");
                                        outlayListBean.title = outlayListJson.optString("nick_name");
                                        outlayListBean.extraText = outlayListJson.optString("diamond_num");
                                        outlayListBean.extraUrl = outlayListJson.optString("crown_image");//头像框背景
                                        outlayListBean.selected = outlayListJson.optInt("is_nft", 0) == 1; //1显示hive头像样式
                                        resList.add(outlayListBean);
                                    }
                                }
                            }
                            // This is assigned even when the list is empty, so outlayList is
                            // non-null whenever the JSON parsed.
                            videoDataExtendInfo.outlayList = resList;
                        }

                    }
                    if (videoDataExtendInfo != null) {
                        //显示钻石display total diamonds
                        if (videoDataExtendInfo.type > 0) {
                            // Only a positive count is shown. Zero or a missing diamond_num hides
                            // the view.
                            holder.currentDiamond.setVisibility(View.VISIBLE);
                            LetterViewUtils.appendAndSetText(new StringBuilder(), videoDataExtendInfo.type, "", holder.currentDiamond);
                        } else {
                            holder.currentDiamond.setVisibility(View.GONE);
                        }
                        //display user icon，title
                        List<VideoDataExtendInfo.OutlayListBean> top1OutlayList =  videoDataExtendInfo.outlayList;
                        //user icon
                        if (top1OutlayList != null && top1OutlayList.size() > 0) {
                            // Only the first bean drives the avatar. With an empty icon URL, both
                            // the avatar and its background remain GONE from the earlier reset.
                            VideoDataExtendInfo.OutlayListBean video1Outlay = top1OutlayList.get(0);
                            String iconUrl = video1Outlay.iconUrl;
                            if (!TextUtils.isEmpty(iconUrl)) {
                                holder.currentAnchorImg.setVisibility(View.VISIBLE);
                                // subtitle holds the entry's rank string. "2" and "3" each get
                                // their own 0.5 dp border colour, and any other value, including
                                // an empty one, gets white.
                                if (TextUtils.equals(video1Outlay.subtitle, "2")) {
                                    holder.currentAnchorImg.setBorder(DensityUtil.dpToPx(0.5f), Color.parseColor("#A0B3C3"));
                                } else if (TextUtils.equals(video1Outlay.subtitle, "3")) {
                                    holder.currentAnchorImg.setBorder(DensityUtil.dpToPx(0.5f), Color.parseColor("#FF9127"));
                                } else {
                                    holder.currentAnchorImg.setBorder(DensityUtil.dpToPx(0.5f), Color.WHITE);
                                }
                                UserAvartView currentAnchorImg = holder.currentAnchorImg;
                                int defId = R.drawable.default_round_img;
                                // selected, set when is_nft equals 1, picks the HIVE_AVART scene;
                                // otherwise DEFAULT is used. default_round_img is the fallback
                                // drawable.
                                currentAnchorImg.loadAvatar(iconUrl, defId, video1Outlay.selected ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
                                //user icon bg
                                if (!TextUtils.isEmpty(top1OutlayList.get(0).extraUrl)) {
                                    // The background is shown only for a non-empty extraUrl, which
                                    // was filled from crown_image.
                                    holder.currentAnchorBg.setVisibility(View.VISIBLE);
                                    holder.currentAnchorBg.displayImage(top1OutlayList.get(0).extraUrl, 0, null);
                                } else {
                                    holder.currentAnchorBg.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    // The visibility flag is handed to the screenshot view before loadImage is
                    // called.
                    holder.currentShot.setIsVisibleToUser(isVisibleToUser());
                    ListAnimImageView.ImageInfo2 imgInfo = ListAnimImageView.newImageInfo(holder.currentShot, true);
                    // The image URL is taken from BaseCard.getVideoTitle for the first video.
                    imgInfo.url = BaseCard.getVideoTitle(firstVideo);
                    // The position is stored one-based, so adapter position 0 is recorded as 1.
                    imgInfo.position = position + 1;
                    imgInfo.timestamp = System.currentTimeMillis();
                    holder.currentShot.loadImage(imgInfo, null);
                    holder.currentUserName.setText(firstVideo.userName);
                    // A null or empty title hides the description line instead of leaving it
                    // blank.
                    if (TextUtils.isEmpty(firstVideo.title)) {
                        holder.currentVideoDesc.setVisibility(View.GONE);
                    } else {
                        holder.currentVideoDesc.setVisibility(View.VISIBLE);
                        holder.currentVideoDesc.setText(firstVideo.title);
                    }
                    VideoDataInfo.LabelInfo hotLabelInfo = firstVideo.getHotLabel();
                    // Only a valid label of type 3 is drawn. Any other label, or none, takes the
                    // final else branch, which hides every trapezoid and left-label view.
                    if (hotLabelInfo != null && hotLabelInfo.isValidType() && hotLabelInfo.type == 3) {
                        boolean isshowtopTips = CommonsSDK.isFrillFlavor() || CommonsSDK.isRoyalFlavor();
                        // When either flavor check is true, the label is drawn in the trapezoid
                        // style and the left label is hidden. Otherwise the left-label style is
                        // used and the trapezoid views are hidden.
                        if (isshowtopTips) {
                            holder.leftLabelLayout.setVisibility(View.GONE);
                            holder.leftLabelImg.setVisibility(View.GONE);
                            if (hotLabelInfo.type == 3) {
                                // The trapezoid is updated only when both the colour and the text
                                // are non-empty.
                                if (!TextUtils.isEmpty(hotLabelInfo.color) && !TextUtils.isEmpty(hotLabelInfo.text)) {
                                    String gradientColor = hotLabelInfo.color;
                                    int color1 = 0x99000000;
                                    int color2 = 0x99000000;
                                    try {
                                        // The colour string is read as two comma-separated
                                        // colours, each trimmed, e.g. "#FF0000, #00FF00". Any
                                        // other part count keeps both defaults. A parse failure
                                        // keeps the defaults from that point on, so an invalid
                                        // second colour still leaves a parsed first one.
                                        String[] colorStr = gradientColor.split(",");
                                        if (colorStr.length == 2) {
                                            color1 = Color.parseColor(colorStr[0].trim());
                                            color2 = Color.parseColor(colorStr[1].trim());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    holder.trapezoidView.setGradientColors(color1, color2);
                                    holder.trapezoidView.setVisibility(View.VISIBLE);
                                    // The icon is optional. Without an image URL it is hidden and
                                    // the text alone labels the card, with leadboard_cover_default
                                    // as the load placeholder.
                                    if (TextUtils.isEmpty(hotLabelInfo.img)) {
                                        holder.trapezoidIcon.setVisibility(View.GONE);
                                    } else {
                                        holder.trapezoidIcon.setVisibility(View.VISIBLE);
                                        holder.trapezoidIcon.displayImage(hotLabelInfo.img, R.drawable.leadboard_cover_default, null);
                                    }
                                    holder.trapezoidVideoTv.setText(hotLabelInfo.text);
                                    holder.trapezoidVideoTv.setVisibility(View.VISIBLE);
                                    holder.trapezoidView.setRadius(0);
                                }
                            }
                        } else {
                            holder.trapezoidView.setVisibility(View.GONE);
                            holder.trapezoidVideoTv.setVisibility(View.GONE);
                            holder.trapezoidIcon.setVisibility(View.GONE);
                            holder.leftLabelLayout.setVisibility(View.VISIBLE);
                            holder.leftLabelImg.setVisibility(View.VISIBLE);
                            // boxImg is a second label image, shown only in the non trapezoid
                            // style.
                            if (TextUtils.isEmpty(hotLabelInfo.boxImg)) {
                                holder.labelImage2.setVisibility(View.GONE);
                            } else {
                                holder.labelImage2.setVisibility(View.VISIBLE);
                                holder.labelImage2.displayImage(hotLabelInfo.boxImg, 0);
                            }
                            if (hotLabelInfo.type == 3) {
                                // Without a colour the whole left label is hidden, even if text or
                                // an image is present.
                                if (TextUtils.isEmpty(hotLabelInfo.color)) {
                                    holder.leftLabelLayout.setVisibility(View.GONE);
                                    holder.leftLabelImg.setVisibility(View.GONE);
                                } else {
                                    // Both corners use 4 dp. For right-to-left layouts the
                                    // argument order is swapped before the gradient background is
                                    // built.
                                    float r_start = DensityUtil.dpToPx(4);
                                    float r_end = DensityUtil.dpToPx(4);
                                    if (LocaleState.isRtlLayout()) {
                                        holder.topLeftLabelLayoutBg.setBackground(
                                                DrawableUtils.createGradientDrawable(r_end, r_start, r_end, r_start, hotLabelInfo.color));
                                    } else {
                                        holder.topLeftLabelLayoutBg.setBackground(
                                                DrawableUtils.createGradientDrawable(r_start, r_end, r_start, r_end, hotLabelInfo.color));
                                    }

                                    // The image and the text are each optional and are toggled
                                    // independently.
                                    if (TextUtils.isEmpty(hotLabelInfo.img)) {
                                        holder.leftLabelImg.setVisibility(View.GONE);
                                    } else {
                                        holder.leftLabelImg.setVisibility(View.VISIBLE);
                                        holder.leftLabelImg.displayImage(hotLabelInfo.img, R.drawable.leadboard_cover_default);

                                    }
                                    if (TextUtils.isEmpty(hotLabelInfo.text)) {
                                        holder.leftLabelTxt.setVisibility(View.GONE);
                                    } else {
                                        holder.leftLabelTxt.setVisibility(View.VISIBLE);
                                        holder.leftLabelTxt.setText(hotLabelInfo.text);

                                    }
                                }
                            }
                        }
                    } else {
                        holder.trapezoidView.setVisibility(View.GONE);
                        holder.trapezoidVideoTv.setVisibility(View.GONE);
                        holder.trapezoidIcon.setVisibility(View.GONE);
                        holder.leftLabelLayout.setVisibility(View.GONE);
                        holder.leftLabelImg.setVisibility(View.GONE);
                    }
                    // The country row is shown whenever a first video exists. The flag path comes
                    // from CountryCodes with default_bmp as the placeholder, and the text is the
                    // raw country code.
                    holder.countryLayout.setVisibility(View.VISIBLE);
                    holder.countryImg.displayImage(CountryCodes.getCountryStaticPath(firstVideo.countryCode), R.drawable.default_bmp, null);
                    holder.countryTxt.setText(firstVideo.countryCode);
                    //适配
                    boolean isFrillFlavor = CommonsSDK.isFrillFlavor() || CommonsSDK.isRoyalFlavor();
                    // For these flavors the country and diamond views lose their backgrounds and
                    // rely on text shadows, with the diamond at 14 sp and a 3 dp start margin.
                    // Other flavors keep bg_world_diamond as the background of both views.
                    if (isFrillFlavor) {
                        holder.countryLayout.setBackground(null);
                        holder.countryTxt.setShadowLayer(2, 0, 1, 0x99000000);
                        holder.currentDiamond.setBackground(null);
                        holder.currentDiamond.setShadowLayer(2, 0, 1, 0x80000000);
                        holder.currentDiamond.setTextSize(14);
                        // currentDiamond's parent must be a ConstraintLayout for this cast. The
                        // params are set back on the view so the new margin takes effect.
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.currentDiamond.getLayoutParams();
                        if (params != null) {
                            params.setMarginStart(DensityUtil.dpToPx(3));
                            holder.currentDiamond.setLayoutParams(params);
                        }
                    } else {
                        holder.countryLayout.setBackgroundResource(R.drawable.bg_world_diamond);
                        holder.currentDiamond.setBackgroundResource(R.drawable.bg_world_diamond);
                    }
                }
            }
            // The listener is attached on every bind, even when videos is null or empty, so a
            // click always receives the current list, context, holder and position.
            holder.itemView.setOnClickListener(new VideoWorldCard$1(this, videos, context, holder, position));
        }
    }
}
