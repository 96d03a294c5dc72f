/*
 * Binds one home-page video entry into a two-column card showing labels, a second-stage icon, a
 * badge, the user name, a watch count and, for programme entries, a border frame. bindViewHolder
 * fetches the entry by position from the HOME_PAGE list for the guid, reads the
 * VideoFeatureCardHolder stored as the root view's plain tag, and fills it from the first video
 * only. The left label group and the watch count view are toggled against each other by the label
 * logic, and the programme branch can hide the watch count again in RTL layouts. Views are shown
 * or hidden in both branches of each check because RecyclerView reuses holders across entries.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import app.config3.SharedHolder;
import app.context.AppState;
import app.counter.VideoEntry;
import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import app.jsbridge.DrawableUtils;
import app.jsbridge.LocaleState;
import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.CommonsSDK;
import com.app.live.utils.ImageUtils;
import com.app.view.FlashNameLayout;
import com.app.view.FrescoImageWarpper;
import com.app.view.LMCommonImageView;
import com.app.view.ListAnimImageView;
import com.app.view.VideoWatchNumView;

import java.util.ArrayList;
import java.util.Objects;

public class VideoLabelCard extends HomeCommonCard {
    public VideoLabelCard() { }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int pos, Context context, String guid) {
        // Any null makes the bind a no-op, returning before reportItemClick too.
        if (viewHolder == null || viewHolder.itemView == null || context == null) {
            return;
        }
        HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
        int size = dataMgr.getItemList(HomePageDataMgr.DataType.HOME_PAGE, guid).size();
        // Accepts only 0..size-1; with 4 items, pos 4 returns. The list is read again below, so
        // the check assumes it is unchanged in between.
        if (pos < 0 || pos > size - 1) {
            return;
        }
        // The cast requires the item to be a VideoEntry; any other type throws ClassCastException.
        VideoEntry entry = (VideoEntry) dataMgr.getItemList(HomePageDataMgr.DataType.HOME_PAGE, guid).get(pos);
        final View view = viewHolder.itemView;
        adjustHeight(view);

        Object tag = view.getTag();
        if (tag != null && tag instanceof VideoFeatureCardHolder) {
            final VideoFeatureCardHolder cardHolder = (VideoFeatureCardHolder) tag;
            // currentItem only changes when the root carries the expected holder.
            currentItem = entry;

            ArrayList<VideoDataInfo> videoDataInfoList = entry.videos;
            if (videoDataInfoList != null && videoDataInfoList.size() > 0) {
                final VideoDataInfo info = videoDataInfoList.get(0);

                VideoDataInfo.LabelInfo hotLabel = info.getHotLabel();
                VideoDataInfo.LabelInfo secondStageLabel = info.getSecondStageLabel();

                // isNewVisitor is true only for a non-null, valid hot label of type 3; any other
                // hot label, or none, goes to the inherited bindLabel in the else branch.
                boolean isNewVisitor = false;
                if (hotLabel != null && hotLabel.isValidType()) {
                    if (hotLabel.type == 3) {
                        isNewVisitor = true;
                    }
                }
                if (isNewVisitor) {
                    // 左侧标签
                    cardHolder.watchNumView.setVisibility(View.GONE);
                    // The left group starts shown and the watch count hidden; the checks below can
                    // swap them back.
                    cardHolder.leftLabelGroup.setVisibility(View.VISIBLE);
                    if (hotLabel.isValidType()) {
                        // All shared label views are hidden first, so only the type-3 checks
                        // decide which of them reappear; of these only labelImage2 can be shown
                        // again here.
                        cardHolder.labelLayout.setVisibility(View.GONE);
                        cardHolder.labelImage.setVisibility(View.GONE);
                        cardHolder.labelImage2.setVisibility(View.GONE);
                        if (hotLabel.type == 3) {
                            // boxImg fills labelImage2 first; the subImg check further down can
                            // replace or hide it.
                            if (!TextUtils.isEmpty(hotLabel.boxImg)) {
                                cardHolder.labelImage2.setVisibility(View.VISIBLE);
                                cardHolder.labelImage2.loadImage(hotLabel.boxImg, 0);
                            }
                            // With no color, the left label is dropped and the watch count
                            // restored, while a boxImg set just above stays visible.
                            if (TextUtils.isEmpty(hotLabel.color)) {
                                cardHolder.leftLabelGroup.setVisibility(View.GONE);
                                cardHolder.watchNumView.setVisibility(View.VISIBLE);
                            } else {
                                String backgroudColor = hotLabel.color;
                                // The label radius is 4dp, or 6dp for the large-corner flavor; px4
                                // is 4dp in every case.
                                float labelRadius = DensityUtil.toPx(4.0f);
                                if (CommonsSDK.isLargeCornerFlavor()) {
                                    labelRadius = DensityUtil.toPx(6.0f);
                                }
                                Objects.requireNonNull(SharedHolder.getInstance().store);
                                float px4 = DensityUtil.toPx(4.0f);
                                // The four radii passed to createGradientDrawable depend on app
                                // variant and layout direction; in the main app LTR passes (r,
                                // 4dp, r, 4dp) and RTL swaps the pairs to (4dp, r, 4dp, r).
                                if (CommonsSDK.isMainApp()) {
                                    if (LocaleState.isRtlLayout()) {
                                        cardHolder.topLeftLabelBg.setBackground(DrawableUtils.createGradientDrawable(px4, labelRadius,
                                                px4, labelRadius, backgroudColor));
                                    } else {
                                        cardHolder.topLeftLabelBg.setBackground(DrawableUtils.createGradientDrawable(labelRadius, px4,
                                                labelRadius, px4, backgroudColor));
                                    }
                                } else if (CommonsSDK.isSisterApp()) {
                                    // In the sister app only one argument is nonzero: the third
                                    // for RTL, the fourth for LTR.
                                    if (LocaleState.isRtlLayout()) {
                                        cardHolder.topLeftLabelBg.setBackground(DrawableUtils.createGradientDrawable(0.0f, 0.0f,
                                                labelRadius, 0.0f, backgroudColor));
                                    } else {
                                        cardHolder.topLeftLabelBg.setBackground(DrawableUtils.createGradientDrawable(0.0f, 0.0f,
                                                0.0f, labelRadius, backgroudColor));
                                    }
                                } else if (LocaleState.isRtlLayout()) {
                                    // For other variants three arguments are the label radius and
                                    // 4dp moves between first (LTR) and second (RTL) position.
                                    cardHolder.topLeftLabelBg.setBackground(DrawableUtils.createGradientDrawable(labelRadius, px4,
                                            labelRadius, labelRadius, backgroudColor));
                                } else {
                                    cardHolder.topLeftLabelBg.setBackground(DrawableUtils.createGradientDrawable(px4, labelRadius,
                                            labelRadius, labelRadius, backgroudColor));
                                }
                                if (TextUtils.isEmpty(hotLabel.img)) {
                                    cardHolder.leftLabelImage.setVisibility(View.GONE);
                                } else {
                                    cardHolder.leftLabelImage.setVisibility(View.VISIBLE);
                                    // The default cover drawable is passed with the URL to
                                    // loadImage.
                                    cardHolder.leftLabelImage.loadImage(hotLabel.img, R.drawable.leadboard_cover_default);
                                }
                                if (TextUtils.isEmpty(hotLabel.text)) {
                                    cardHolder.leftLabelText.setVisibility(View.GONE);
                                } else {
                                    cardHolder.leftLabelText.setVisibility(View.VISIBLE);
                                    cardHolder.leftLabelText.setText(hotLabel.text);
                                }

                                // subImg takes precedence over boxImg for labelImage2; when both
                                // are empty, labelImage2 ends hidden.
                                if (TextUtils.isEmpty(hotLabel.subImg)){
                                    cardHolder.labelImage2.setVisibility(View.GONE);
                                    if (!TextUtils.isEmpty(hotLabel.boxImg)) {
                                        cardHolder.labelImage2.setVisibility(View.VISIBLE);
                                        cardHolder.labelImage2.loadImage(hotLabel.boxImg, 0);
                                    }
                                } else {
                                    cardHolder.labelImage2.setVisibility(View.VISIBLE);
                                    cardHolder.labelImage2.loadImage(hotLabel.subImg, 0);
                                }
                            }
                        } else {
                            cardHolder.leftLabelGroup.setVisibility(View.GONE);
                            cardHolder.watchNumView.setVisibility(View.VISIBLE);
                        }

                    }
                } else {
                    // Non-new-visitor path: the inherited bindLabel handles the shared label
                    // views.
                    cardHolder.watchNumView.setVisibility(View.VISIBLE);
                    cardHolder.leftLabelGroup.setVisibility(View.GONE);
                    bindLabel(info, cardHolder);
                }

                // icon
                if (secondStageLabel != null) {
                    // For a non-null label, this method leaves millionTipsImage as it is and hands
                    // the holder to the callback along with this card.
                    ImageUtils.loadBitmap(secondStageLabel.img, -1, -1, new VideoLabelCardImageCallback(this, cardHolder));
                } else {
                    cardHolder.millionTipsImage.setVisibility(View.GONE);
                }

                final ListAnimImageView.ImageInfo2 imageInfo = ListAnimImageView.newImageInfo(cardHolder.shotImage, true);
                imageInfo.url = getVideoTitle(info);
                // The image info position is one-based: adapter position 0 becomes 1.
                imageInfo.position = (pos + 1);
                imageInfo.timestamp = System.currentTimeMillis();

                // The visibility flag and source are set before loadImage is called.
                cardHolder.shotImage.setIsVisibleToUser(this.isVisibleToUser());
                cardHolder.shotImage.setSource(1);
                cardHolder.shotImage.loadImage(imageInfo, new VideoLabelCardResultListener(this));

                // An empty or null wornBadge hides the badge; otherwise it is loaded with the same
                // visibility flag as the shot image.
                if (TextUtils.isEmpty(info.wornBadge)) {
                    cardHolder.verifyImage.setVisibility(View.GONE);
                } else {
                    cardHolder.verifyImage.setVisibility(View.VISIBLE);
                    cardHolder.verifyImage.setIsVisibleToUser(this.isVisibleToUser());
                    cardHolder.verifyImage.loadImage(info.wornBadge, 0);
                }
                cardHolder.userNameLayout.getTextView().setText(info.userName);
                // Flashing style applies only when commonExt exists and reports flashing; without
                // commonExt the marquee argument is null.
                cardHolder.userNameLayout.applyStyle(info.commonExt != null && info.commonExt.isFlashing(),
                        -736143, -1, info.commonExt == null ? null : info.commonExt.marquee);

                // setFrom is called before setVideoDataInfo.
                cardHolder.watchNumView.setFrom(1);
                cardHolder.watchNumView.setVideoDataInfo(info);

                // 标题区域
                if (info.isProgramme()) {// 节目
                    // Programme entries swap roles: the description text gets the user name, and
                    // the name layout is overwritten with programmeName with flashing forced off.
                    cardHolder.officialBgImage.setVisibility(View.VISIBLE);
                    Resources resources = AppState.application.getResources();
                    // The corner dimension is applied to all four corners of the border image.
                    float radius = resources.getDimensionPixelSize(R.dimen.general_card_corner);
                    cardHolder.officialBgImage.setRoundingRadii(radius, radius, radius, radius);
                    cardHolder.officialBgImage.loadImage(info.programmeBorder, 0);
                    cardHolder.videoDescText.setText(info.userName);
                    cardHolder.userNameLayout.getTextView().setText(info.programmeName);
                    cardHolder.userNameLayout.applyStyle(false, -736143, -1, null);

                    // The title background is cleared and the placeholder hidden; in RTL the watch
                    // count is hidden even if the label logic showed it.
                    cardHolder.bottomLayout.setBackgroundResource(0);
                    cardHolder.placeholderView.setVisibility(View.GONE);
                    if (LocaleState.isRtlLayout()) {
                        cardHolder.watchNumView.setVisibility(View.GONE);
                    }
                } else { // 非节目，普通用户的情况
                    cardHolder.officialBgImage.setVisibility(View.GONE);
                    // Non-programme entries get the title background and placeholder back, since a
                    // recycled holder may come from a programme entry.
                    cardHolder.bottomLayout.setBackgroundResource(R.drawable.nearby_title_bg);
                    cardHolder.placeholderView.setVisibility(View.VISIBLE);
                }

                // Calls this class's override below, not the one in HomeCommonCard.
                bindStarBorder(info, cardHolder);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The frame is captured when tapped; statHelper is read at tap time, and a
                        // null one makes the tap do nothing.
                        Bitmap bitmap = cardHolder.shotImage.getCapture();
                        if (statHelper != null) {
                            statHelper.onVideoSelected(info, bitmap, pos);
                        }
                    }
                });
            }
        }
        // Runs on every bind that passes the position check, whether or not the holder tag
        // matched.
        reportItemClick(guid, entry, pos);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String guid) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_label_constraint, parent, false);
        view.setTag(R.id.card_id, this);
        return new VideoLabelCard.VideoFeatureCardHolder(view);
    }

    @Override
    public void bindStarBorder(VideoDataInfo info, HomeCommonCard.HomeCommonCardHolder holder) {
        // The star border shows only when imageUrl is non-empty, the device counts as high memory
        // and the entry is not a programme; otherwise it is hidden so a recycled holder keeps no
        // old border.
        if (!TextUtils.isEmpty(info.imageUrl) && CommonsSDK.isHighMemory() && !info.isProgramme()) {
            holder.starBorder.setVisibility(View.VISIBLE);
            holder.starBorder.loadImageWithCallback(info.imageUrl, 0,null);
        } else {
            holder.starBorder.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the child views once per inflated row; labelLayout, labelImage, labelImage2 and
     * starBorder used in bind come from HomeCommonCardHolder.
     */
    public static class VideoFeatureCardHolder extends HomeCommonCard.HomeCommonCardHolder {
        public final ListAnimImageView shotImage;
        public VideoWatchNumView watchNumView;
        public final FrescoImageWarpper verifyImage;
        public final FlashNameLayout userNameLayout;
        public final TextView videoDescText;
        public final FrescoImageWarpper officialBgImage;
        public View bottomLayout;
        public final Group leftLabelGroup;
        public final FrescoImageWarpper leftLabelImage;
        public final TextView leftLabelText;
        public final View topLeftLabelBg;
        public final View placeholderView;
        public final LMCommonImageView millionTipsImage;

        public VideoFeatureCardHolder(View itemView) {
            super(itemView);
            shotImage = itemView.findViewById(R.id.img_video_shot);
            watchNumView = itemView.findViewById(R.id.num_view);
            verifyImage = itemView.findViewById(R.id.verify_img);
            userNameLayout = itemView.findViewById(R.id.user_name_tv);
            // setTextSize(float) takes sp, so the name is fixed at 14sp bold for every entry.
            userNameLayout.getTextView().setTextSize(14);
            userNameLayout.getTextView().setTypeface(null, Typeface.BOLD);
            videoDescText = itemView.findViewById(R.id.video_desc_tv);
            officialBgImage = itemView.findViewById(R.id.img_official_bg);
            bottomLayout = itemView.findViewById(R.id.bottom_layout);
            leftLabelGroup = itemView.findViewById(R.id.left_label_layout);
            leftLabelImage = itemView.findViewById(R.id.left_label_img);
            leftLabelText = itemView.findViewById(R.id.left_label_txt);
            millionTipsImage = itemView.findViewById(R.id.iv_million_tips_img);
            topLeftLabelBg = itemView.findViewById(R.id.top_left_label_layout_bg);
            placeholderView = itemView.findViewById(R.id.placeholder_view);
            Group textGroup = itemView.findViewById(R.id.label_layout);
            // A Group toggles the visibility of its referenced views together; these ID lists
            // decide which views leftLabelGroup.setVisibility affects during bind.
            textGroup.setReferencedIds(new int[]{R.id.label_layout_bg, R.id.label_txt});
            leftLabelGroup.setReferencedIds(new int[]{R.id.top_left_label_layout_bg,
                    R.id.left_label_img, R.id.left_label_txt
            });
            // 设置卡片高度
            setViewHeight(itemView, BaseCard.twoColumnWidth);
            // This plain tag is what bindViewHolder reads back to reach the holder.
            itemView.setTag(this);
        }
    }
}
