/*
 * Binds a home-page entry as a two-column talent tile with a cover, a watch count, a user name, an
 * optional description and a badge requested through CommonsSDK. The holder resolves its views
 * once, sizes the whole tile from twoColumnWidth and stores itself as the plain tag, which
 * bindViewHolder reads back. Before filling the views, bind records the entry in currentItem and,
 * when statHelper is set, tells it the item at that position changed. Taps are taken on the cover
 * image only, not on the whole tile.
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
import com.app.live.utils.CommonsSDK;
import com.app.view.ListAnimImageView;
import com.app.view.ServerFrescoImage;
import com.app.view.VideoWatchNumView;

public class VideoGenderTalentCard extends BaseCard {

    /**
     * Views are looked up once at creation. The whole item view is sized from twoColumnWidth.
     */
    public static class VideoGenderTalentCardHolder extends RecyclerView.ViewHolder {
        public ListAnimImageView videoShot;
        public TextView userNameText;
        public TextView videoDescText;
        public VideoWatchNumView watchNumView;
        public ServerFrescoImage verifyImage;

        public VideoGenderTalentCardHolder(View view) {
            super(view);
            videoShot = (ListAnimImageView) view.findViewById(R.id.img_video_shot);
            watchNumView = (VideoWatchNumView) view.findViewById(R.id.num_view);
            verifyImage = (ServerFrescoImage) view.findViewById(R.id.verify_img);
            userNameText = (TextView) view.findViewById(R.id.user_name_tv);
            videoDescText = (TextView) view.findViewById(R.id.video_desc_tv);

            setViewHeight(view, twoColumnWidth);
            view.setTag(this);
        }
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String classify) {
        if (holder == null || holder.itemView == null || context == null) {
            return;
        }
        int count = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, classify).size();
        // Positions outside the shared list return early. With count 2, only positions 0 and 1 go
        // on.
        if (position < 0 || position > count - 1) {
            return;
        }

        VideoEntry item = (VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, classify).get(position);
        View itemView = holder.itemView;
        adjustHeight(itemView);
        // currentItem is set before the tag check, so it changes even on a bind that updates no
        // views.
        currentItem = item;

        Object tag = itemView.getTag();
        if (tag != null && tag instanceof VideoGenderTalentCard.VideoGenderTalentCardHolder) {
            // onItemChanged fires only when this card's holder is present and statHelper is
            // non-null. It runs before any view is updated.
            if (statHelper != null) {
                statHelper.onItemChanged(item, position);
            }


            VideoGenderTalentCardHolder res = (VideoGenderTalentCardHolder) itemView.getTag();
            // Only the first video is shown, so an empty videos list throws here.
            VideoDataInfo videoDataInfo = item.videos.get(0);
            ListAnimImageView.ImageInfo2 imageInfo = new ListAnimImageView.ImageInfo2();
            imageInfo.url = getVideoTitle(videoDataInfo);
            // One-based index: position 0 is loaded as 1.
            imageInfo.position = position + 1;
            imageInfo.timestamp = System.currentTimeMillis();

            res.videoShot.loadImage(imageInfo, null);
            // The listener sits on videoShot, which is why v can be cast to ListAnimImageView. The
            // bitmap is captured at tap time and sent with the video and position from this bind.
            res.videoShot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bitmap bitmap = ((ListAnimImageView) v).getCapture();
                    if (statHelper != null) {
                        statHelper.onVideoSelected(videoDataInfo, bitmap, position);
                    }
                }
            });
            res.watchNumView.setVideoDataInfo(videoDataInfo);
            res.userNameText.setText(videoDataInfo.userName);
            // A null or empty title hides the description with GONE. Any other title shows it
            // again, so a recycled tile never keeps an earlier entry's state.
            if (TextUtils.isEmpty(videoDataInfo.title)) {
                res.videoDescText.setVisibility(View.GONE);
            } else {
                res.videoDescText.setVisibility(View.VISIBLE);
                res.videoDescText.setText(videoDataInfo.title);
            }


            // The badge request carries this card, the video and the holder, so its callback can
            // reach all three.
            CommonsSDK.loadImageSimple(videoDataInfo.wornBadge, new VideoGenderTalentCardImageCallback(this, videoDataInfo, res));
        }
        // Runs on every bind that passes the range check, even when the tag held no holder.
        reportItemClick(classify, item, position);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String classify) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_video_gender_talent, parent, false);
        // Kept under the R.id.card_id key, separate from the plain tag the holder sets on the same
        // view.
        itemView.setTag(R.id.card_id, this);
        return new VideoGenderTalentCardHolder(itemView);
    }

}
