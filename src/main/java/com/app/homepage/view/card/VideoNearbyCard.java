/*
 * Fills a square three-column grid cell for a nearby video, reading entries from the home-page
 * list keyed by tabId rather than by title. Binding resizes the cell and loads the first video's
 * thumbnail. It shows either the distance text or an "unknown location" string, hides the voice
 * icon, and sets a click that hands statHelper a capture of the thumbnail. reportItemClick runs
 * for every in-range position, even when the entry has no videos.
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

import app.counter.VideoEntry;

import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.VideoDataInfo;
import com.app.view.ListAnimImageView;
import com.app.view.ServerFrescoImage;

import app.resources.ResourceProvider;

public class VideoNearbyCard extends HomeCommonCard {
    public static class VideoNearbyCardHolder extends HomeCommonCardHolder {
        public final ListAnimImageView videoShotView;
        public final ServerFrescoImage joinVoiceImage;
        public final TextView videoDescText;

        public VideoNearbyCardHolder(View itemView) {
            super(itemView);
            this.videoShotView = (ListAnimImageView) itemView.findViewById(R.id.img_video_shot);
            this.joinVoiceImage = (ServerFrescoImage) itemView.findViewById(R.id.img_join_voice);
            this.videoDescText = (TextView) itemView.findViewById(R.id.video_desc_tv);
            // Setting the height to threeColumnWidth, the same value getCardWidth returns, makes
            // the cell square.
            BaseCard.setViewHeight(itemView, BaseCard.threeColumnWidth);
            itemView.setTag(this);
        }
    }

    // key of the data list this card reads from
    public int tabId;

    @Override
    public int getCardWidth() {
        return threeColumnWidth;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context c, String title) {
        if(holder == null || holder.itemView == null || c == null) {
            return;
        }
        // tabId + "" turns the id into the list key, so tabId 5 reads list "5"; title is only
        // passed on to reportItemClick.
        int size = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, tabId + "").size();
        if(position >=0 && position <= size-1){
            VideoEntry videoEntry = (VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, tabId + "").get(position);
            View itemView = holder.itemView;
            adjustHeight(itemView);//动态调整卡片高度
            // Assigned before the videos check, so currentItem follows even entries that have no
            // videos.
            currentItem = videoEntry;
            Object tag = itemView.getTag();
            // Content binds only for this card's holder type and an entry with at least one video;
            // only the first video is shown.
            if (tag != null && tag instanceof VideoNearbyCardHolder
                    && videoEntry.videos != null && videoEntry.videos.size() > 0) {
                final VideoNearbyCardHolder holder1 = (VideoNearbyCardHolder) tag;
                final VideoDataInfo info = videoEntry.videos.get(0);

                holder1.videoShotView.setIsVisibleToUser(isVisibleToUser());
                holder1.videoShotView.setType(1);
                ListAnimImageView.ImageInfo2 imageInfo = ListAnimImageView.newImageInfo(holder1.videoShotView, true);
                imageInfo.url = getVideoTitle(info);
                // The image position is 1-based here: position 0 is stored as 1.
                imageInfo.position = position + 1;
                imageInfo.timestamp = System.currentTimeMillis();
                holder1.videoShotView.loadImage(imageInfo, null);

                String desc = info.distance;
                // A null or empty distance shows the unknown-location string; otherwise the
                // distance is put into nearby_location_str.
                desc = TextUtils.isEmpty(desc) ? ResourceProvider.getInstance().getString(R.string.nearby_header_location_unknown) : ResourceProvider.getInstance().formatString(R.string.nearby_location_str, desc);
                holder1.videoDescText.setText(desc);

                // This card always hides the voice icon.
                holder1.joinVoiceImage.setVisibility(View.GONE);

                bindStarBorder(info, holder1);


                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The capture is taken when the item is clicked, so it holds whatever the
                        // thumbnail shows at that moment.
                        Bitmap bitmap = holder1.videoShotView.getCapture();

                        if (statHelper != null) {
                            statHelper.onVideoSelected(info, bitmap, position);
                        }
                    }
                });
            }

            // This sits outside the videos check, so entries without videos are reported too.
            reportItemClick(title, videoEntry, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context c, String title) {
        View view = LayoutInflater.from(c).inflate(R.layout.nearby_item_video_info_item, parent, false);

        // The card is kept under card_id, while the holder takes the plain tag in its constructor.
        view.setTag(R.id.card_id, this);

        return new VideoNearbyCardHolder(view);
    }


}
