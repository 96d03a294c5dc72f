/*
 * Binds one home-page feed entry as a two-column video tile that shows a cover image, a watch
 * count and a user name. createViewHolder inflates the layout, keeps the card under the
 * R.id.card_id key and builds a holder that stores itself as the view's plain tag. bindViewHolder
 * reads that plain tag back to reach the child views. Data comes from the shared HomePageDataMgr
 * list for the given classify, and the entry's first video feeds every view and the click handler.
 */
package com.app.homepage.view.card;

import android.content.Context;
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
import com.app.view.VideoWatchNumView;

public class QuavoRiaCard extends HomeCommonCard {

    /**
     * Resolves the child views once so binding only has to fill them, and sizes the whole tile
     * from twoColumnWidth at creation.
     */
    public static class QuavoRiaCardHolder extends HomeCommonCardHolder {
        public final ListAnimImageView videoShot;
        public final TextView userNameText;
        public final VideoWatchNumView watchNumView;

        public QuavoRiaCardHolder(View view) {
            super(view);
            videoShot = (ListAnimImageView) view.findViewById(R.id.img_video_shot);
            userNameText = (TextView) view.findViewById(R.id.txt_video_username);
            watchNumView = (VideoWatchNumView) view.findViewById(R.id.num_view);
            setViewHeight(view, twoColumnWidth);

            // bindViewHolder finds the holder through this plain tag; without it, every bind skips
            // all view updates and the click listener.
            view.setTag(this);
        }
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String classify) {
        if (holder == null || holder.itemView == null || context == null) {
            return;
        }
        int count = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, classify).size();
        // Drops positions outside the shared list. For example, with count 5, position 5 fails
        // because 5 > 4, so the method returns before get() could throw.
        if (position < 0 || position > count - 1) {
            return;
        }

        VideoEntry item = (VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, classify).get(position);
        View itemView = holder.itemView;
        adjustHeight(itemView);

        Object tag = itemView.getTag();
        if (tag != null && tag instanceof QuavoRiaCardHolder) {
            QuavoRiaCardHolder quavoRiaCardHolder = (QuavoRiaCardHolder) tag;
            // Only the first video of the entry is shown, so an entry whose videos list is empty
            // would throw here.
            VideoDataInfo videoDataInfo = item.videos.get(0);
            bindLabel(videoDataInfo, quavoRiaCardHolder);
            ListAnimImageView.ImageInfo2 imageInfo = new ListAnimImageView.ImageInfo2();
            imageInfo.url = getVideoTitle(videoDataInfo);
            // The index is one-based: the entry at position 0 is loaded as position 1.
            imageInfo.position = position + 1;
            imageInfo.timestamp = System.currentTimeMillis();
            quavoRiaCardHolder.videoShot.setIsVisibleToUser(isVisibleToUser());
            quavoRiaCardHolder.videoShot.loadImage(imageInfo, null);
            quavoRiaCardHolder.watchNumView.setVideoDataInfo(videoDataInfo);
            // The guest name wins when it has text. When guestUname is null or empty, the owner's
            // userName is shown instead.
            quavoRiaCardHolder.userNameText.setText(TextUtils.isEmpty(videoDataInfo.guestUname) ? videoDataInfo.userName : videoDataInfo.guestUname);
            // The listener captures the videoDataInfo and position of this bind, and each later
            // bind replaces it. A null statHelper makes the tap do nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (statHelper != null) {
                        statHelper.onVideoSelected(videoDataInfo, null, position);
                    }
                }
            });
        }
        // Runs for every bind that passes the range check, even when the tag held no holder.
        reportItemClick(classify, item, position);

    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String classify) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.video_follow_adapter, parent, false);
        // The keyed tag lives in a separate slot from the plain tag the holder sets, so the card
        // and the holder are both kept on the view.
        itemView.setTag(R.id.card_id, this);
        return new QuavoRiaCardHolder(itemView);
    }



}
