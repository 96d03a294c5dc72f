/*
 * Fills a square three-column grid cell for a video in the home-page list keyed by title, showing
 * a thumbnail, anchor level, user name, a watch-count view and an optional colored hot label in a
 * corner. Binding first tells statHelper which item changed. It then picks between the hot label
 * and the watch count from the first video's hot label, and chooses the label's corner radii by
 * app variant and layout direction. Finally it loads the thumbnail and wires a click that reports
 * the selection with a thumbnail capture.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import app.config3.SharedHolder;
import app.counter.VideoEntry;
import app.jsbridge.DrawableUtils;
import app.jsbridge.LocaleState;

import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.VideoDataInfo;
import com.app.live.utils.CommonsSDK;
import com.app.view.AnchorLevelView;
import com.app.view.FrescoImageWarpper;
import com.app.view.ListAnimImageView;
import com.app.view.ServerFrescoImage;
import com.app.view.VideoWatchNumView;

import java.util.Objects;

import app.util4.ConfigHelper;

public class VideoNewCard extends HomeCommonCard {
    /**
     * Adds left hot-label views to the label views inherited from HomeCommonCardHolder
     * (labelLayout, labelImage, labelImage2), which binding also hides or fills.
     */
    public static class VideoNewCardHolder extends HomeCommonCardHolder {
        public final ListAnimImageView videoShotView;
        public final AnchorLevelView levelView;
        public final TextView userNameText;
        public final ServerFrescoImage joinVoiceImage;

        public VideoWatchNumView watchNumView;
        public final View leftLabelLayout;
        public final FrescoImageWarpper leftLabelImage;
        public final TextView leftLabelText;

        public VideoNewCardHolder(View itemView) {
            super(itemView);
            this.videoShotView = (ListAnimImageView) itemView.findViewById(R.id.img_video_shot);
            this.levelView = (AnchorLevelView) itemView.findViewById(R.id.anchor_level_bg);
            this.userNameText = (TextView) itemView.findViewById(R.id.user_name_tv);
            this.joinVoiceImage = (ServerFrescoImage) itemView.findViewById(R.id.img_join_voice);
            this.watchNumView = (VideoWatchNumView) itemView.findViewById(R.id.num_view);

            this.leftLabelLayout = itemView.findViewById(R.id.left_label_layout);
            this.leftLabelImage = (FrescoImageWarpper) itemView.findViewById(R.id.left_label_img);
            this.leftLabelText = (TextView) itemView.findViewById(R.id.left_label_txt);

            // Making the height equal threeColumnWidth, the value getCardWidth returns, keeps the
            // cell square.
            BaseCard.setViewHeight(itemView, BaseCard.threeColumnWidth);
            itemView.setTag(this);
        }
    }

    @Override
    public int getCardWidth() {
        return threeColumnWidth;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context c, String title) {
        if(holder == null || holder.itemView == null || c == null) {
            return;
        }
        // Here the title is the list key, whereas the nearby card keys its list by tabId.
        int size = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, title).size();
        if(position >=0 && position <= size-1){
            VideoEntry videoEntry = (VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, title).get(position);
            View itemView = holder.itemView;
            adjustHeight(itemView);//动态调整卡片高度
            // Assigned before the videos check, so currentItem also follows entries that have no
            // videos.
            currentItem = videoEntry;
            Object tag = itemView.getTag();
            if (tag != null && tag instanceof VideoNewCardHolder
                    && videoEntry.videos != null && videoEntry.videos.size() > 0) {

                // Runs for each bound entry that has videos, before any view is changed.
                if (statHelper != null) {
                    statHelper.onItemChanged(videoEntry, position);
                }

                final VideoNewCardHolder holder1 = (VideoNewCardHolder) tag;
                final VideoDataInfo info = videoEntry.videos.get(0);
                VideoDataInfo.LabelInfo hotLabel = info.getHotLabel();
                // Only a valid label of type 3 takes this path; any other label, or none, goes to
                // the else branch, which shows the watch count and hides every label view.
                if (hotLabel != null && hotLabel.isValidType() && hotLabel.type == 3) {
                    holder1.watchNumView.setVisibility(View.GONE);
                    holder1.leftLabelLayout.setVisibility(View.VISIBLE);

                    if (hotLabel.isValidType()) {

                        // The inherited label views are hidden on this path; labelImage2 can be
                        // shown again below when subImg is set.
                        holder1.labelLayout.setVisibility(View.GONE);
                        holder1.labelImage.setVisibility(View.GONE);
                        holder1.labelImage2.setVisibility(View.GONE);
                        if (hotLabel.type == 3) {
                            // A type-3 label with no color drops the left label and brings back
                            // the watch count, so it looks the same as having no label.
                            if (TextUtils.isEmpty(hotLabel.color)) {
                                holder1.leftLabelLayout.setVisibility(View.GONE);
                                holder1.watchNumView.setVisibility(View.VISIBLE);
                            } else {


                                // radius and sRadius are both 4dp, so the last branch rounds all
                                // four corners by 4dp; the main app rounds two corners, and the
                                // sister app rounds one.
                                float radius = DensityUtil.dpToPx(4f);
                                // The result is discarded; this only throws NullPointerException,
                                // ending the bind, when the shared store is null.
                                Objects.requireNonNull(SharedHolder.getInstance().store);
                                float sRadius = DensityUtil.dpToPx(4f);

                                if (CommonsSDK.isMainApp()) {
                                    holder1.leftLabelLayout.setBackground(DrawableUtils.createGradientDrawable(radius, 0, radius, 0, hotLabel.color));
                                } else if (CommonsSDK.isSisterApp()) {
                                    // Right-to-left layouts move the sister app's single rounded
                                    // corner to the other argument position.
                                    if (LocaleState.isRtlLayout()) {
                                        holder1.leftLabelLayout.setBackground(DrawableUtils.createGradientDrawable(0, 0, radius, 0, hotLabel.color));
                                    } else {
                                        holder1.leftLabelLayout.setBackground(DrawableUtils.createGradientDrawable(0, 0, 0, radius, hotLabel.color));
                                    }
                                } else {
                                    if (LocaleState.isRtlLayout()) {
                                        holder1.leftLabelLayout.setBackground(DrawableUtils.createGradientDrawable(sRadius, sRadius, sRadius, radius, hotLabel.color));
                                    } else {
                                        holder1.leftLabelLayout.setBackground(DrawableUtils.createGradientDrawable(sRadius, sRadius, radius, sRadius, hotLabel.color));
                                    }
                                }

                                // With no image URL the icon is hidden, so only the text and color
                                // remain.
                                if (TextUtils.isEmpty(hotLabel.img)) {
                                    holder1.leftLabelImage.setVisibility(View.GONE);
                                } else {
                                    holder1.leftLabelImage.setVisibility(View.VISIBLE);
                                    holder1.leftLabelImage.displayImage(hotLabel.img, R.drawable.leadboard_cover_default);
                                }

                                // Empty label text hides the text view instead of showing an empty
                                // string.
                                if (TextUtils.isEmpty(hotLabel.text)) {
                                    holder1.leftLabelText.setVisibility(View.GONE);
                                } else {
                                    holder1.leftLabelText.setVisibility(View.VISIBLE);
                                    holder1.leftLabelText.setText(hotLabel.text);
                                }
                                // subImg goes into the inherited labelImage2; 0 is passed where
                                // the main image passes leadboard_cover_default.
                                if (TextUtils.isEmpty(hotLabel.subImg)) {
                                    holder1.labelImage2.setVisibility(View.GONE);
                                } else {
                                    holder1.labelImage2.setVisibility(View.VISIBLE);
                                    holder1.labelImage2.displayImage(hotLabel.subImg, 0);
                                }
                            }
                        } else {
                            holder1.leftLabelLayout.setVisibility(View.GONE);
                            holder1.watchNumView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Without a type-3 label, the watch count shows and every label view is
                    // hidden, which resets any label left over from a recycled cell.
                    holder1.watchNumView.setVisibility(View.VISIBLE);
                    holder1.leftLabelLayout.setVisibility(View.GONE);

                    holder1.labelLayout.setVisibility(View.GONE);
                    holder1.labelImage.setVisibility(View.GONE);
                    holder1.labelImage2.setVisibility(View.GONE);
                }
                //热度值
                holder1.watchNumView.setVideoDataInfo(info);
                // Type 2 and, below, source 2 set this card apart from the nearby card, which uses
                // type 1.
                holder1.videoShotView.setType(2);
                ListAnimImageView.ImageInfo2 imageInfo = ListAnimImageView.newImageInfo(holder1.videoShotView, true);
                imageInfo.url = getVideoTitle(info);
                // The position is 0-based here, while the nearby card adds 1.
                imageInfo.position = position;
                imageInfo.timestamp = System.currentTimeMillis();
                holder1.videoShotView.setIsVisibleToUser(isVisibleToUser());
                holder1.videoShotView.setSource(2);
                holder1.videoShotView.loadImage(imageInfo, null);
                // Only a stored value of exactly 1 hides the level; the default 0 or any other
                // value shows it.
                Object object = ConfigHelper.getInt("test_switch", "key_test_switch", 0);
                boolean hide = object instanceof Integer && (int) object == 1;
                if (hide) {
                    holder1.levelView.setVisibility(View.GONE);
                } else {
                    holder1.levelView.setVisibility(View.VISIBLE);
                    // anchorLevel is cast to int, and the badge is drawn 10dp tall with text size
                    // 6.
                    holder1.levelView.setLevel((int) info.anchorLevel);
                    holder1.levelView.setHeight(DensityUtil.dpToPx(10));
                    holder1.levelView.setTextSize(6);
                }
                holder1.userNameText.setText(info.userName);
                // The voice icon is always shown on this card, while the nearby card hides it.
                holder1.joinVoiceImage.setVisibility(View.VISIBLE);
                bindStarBorder(info, holder1);
                // Each bind replaces the listener, so a click reports the info and position from
                // the latest bind of this view.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bitmap bitmap = holder1.videoShotView.getCapture();

                        if (statHelper != null) {
                            statHelper.onVideoSelected(info, bitmap, position);
                        }
                    }
                });
            }

            // This is reached for every in-range position, including entries without videos.
            reportItemClick(title, videoEntry, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context c, String title) {
        View view = LayoutInflater.from(c).inflate(R.layout.new_item_video_info_item, parent, false);

        view.setTag(R.id.card_id, this);

        return new VideoNewCardHolder(view);
    }
}
