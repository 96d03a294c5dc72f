/*
 * Binds one home-page video entry into a fixed-size RecyclerView card. createViewHolder inflates
 * the layout and tags the root view twice: this card under R.id.card_id, and, through the holder
 * constructor, the holder itself as the plain tag. bindViewHolder looks the entry up by position
 * in the HOME_PAGE list for the given guid. It then reads that plain tag back to reach the child
 * views, so only roots built by createViewHolder get filled. Only the entry's first video is
 * shown, and a tap passes its captured frame to statHelper.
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
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.VideoDataInfo;
import com.app.live.uicommon.R;
import com.app.util.UserUtils;
import com.app.view.BaseImageView;
import com.app.view.ListAnimImageView;
import com.app.view.VideoWatchNumView;
import app.common.helper.AppHelper;

import java.util.ArrayList;

public class VideoGlobalCard extends BaseCard {

    @Override
    public int getCardWidth() {
        // The same dp27 pixel value is applied as the card height in the holder constructor, so
        // the reported width and the real height match.
        return AppHelper.getDp27Px();
    }

    public VideoGlobalCard() {
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int pos, Context context, String guid) {
        // Any null here makes the bind a no-op, returning before reportItemClick and before any
        // listener is set.
        if (viewHolder == null || viewHolder.itemView == null || context == null) {
            return;
        }
        HomePageDataMgr homePageDataMgr = HomePageDataMgr.Holder.INSTANCE;
        int size = homePageDataMgr.getItemList(HomePageDataMgr.DataType.HOME_PAGE, guid).size();
        // Accepts only 0..size-1; with 5 items, pos 5 or -1 returns early. The list is fetched
        // again below, so the check only holds if it is unchanged in between.
        if (pos < 0 || pos > size - 1) {
            return;
        }
        // The cast requires the item at this position to be a VideoEntry; any other type throws
        // ClassCastException.
        final VideoEntry entry = (VideoEntry) homePageDataMgr.getItemList(HomePageDataMgr.DataType.HOME_PAGE, guid).get(pos);
        final View view = viewHolder.itemView;

        adjustHeight(view);

        // currentItem is updated before the tag check, so it changes even when the root carries no
        // holder.
        currentItem = entry;

        Object tag = view.getTag();
        // The plain tag is the holder set in its constructor; instanceof also excludes null, so a
        // root without it is left unbound but still reported below.
        if (tag != null && tag instanceof VideoGlobalCardHolder) {
            if (statHelper != null) {
                statHelper.onItemChanged(entry, pos);
            }
            final VideoGlobalCardHolder cardHolder = (VideoGlobalCardHolder) tag;
            ArrayList<VideoDataInfo> videoDataInfoList = entry.videos;
            // With a null or empty video list, no view is rebound and no new click listener is
            // attached.
            if (videoDataInfoList != null && videoDataInfoList.size() > 0) {
                final VideoDataInfo info = videoDataInfoList.get(0);
                cardHolder.shotImage.setType(2);
                final ListAnimImageView.ImageInfo2 imageInfo = ListAnimImageView.newImageInfo(cardHolder.shotImage, true);
                imageInfo.url = getVideoTitle(info);
                // The image info position is one-based: adapter position 0 becomes 1.
                imageInfo.position = (pos + 1);
                imageInfo.timestamp = System.currentTimeMillis();
                cardHolder.shotImage.loadImage(imageInfo, null);

                // The level number text is cleared and its container hidden; only the level image
                // is set, from info.level narrowed to int.
                cardHolder.userLevelNumber.setText("");
                UserUtils.setLevelImage(cardHolder.userLevelBg, (int) info.level);
                cardHolder.levelView.setVisibility(View.GONE);

                cardHolder.nameText.setText(info.userName);

                // Visibility is set in both branches because recycled holders may still show a
                // previous entry's title.
                if (!TextUtils.isEmpty(info.title)) {
                    cardHolder.titleText.setVisibility(View.VISIBLE);
                    cardHolder.titleText.setText(info.title);
                } else {
                    cardHolder.titleText.setVisibility(View.GONE);
                }

                cardHolder.numView.setVideoDataInfo(info);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The frame is captured when tapped, not when bound; statHelper is also
                        // read at tap time, and a null one makes the tap do nothing.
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
        View view = LayoutInflater.from(context).inflate(R.layout.global_item_video_info_item, parent, false);
        // This keyed tag holds the card and is separate from the plain tag the holder sets, so
        // both coexist on the view.
        view.setTag(R.id.card_id, this);
        return new VideoGlobalCardHolder(view);
    }

    public static class VideoGlobalCardHolder extends RecyclerView.ViewHolder {
        public final View levelView;
        public final BaseImageView userLevelBg;
        public final TextView userLevelNumber;
        public final ListAnimImageView shotImage;
        public final TextView nameText;
        public final TextView titleText;
        public final VideoWatchNumView numView;

        public VideoGlobalCardHolder(View view) {
            super(view);
            shotImage = view.findViewById(R.id.img_video_shot);
            levelView = view.findViewById(R.id.new_item_level);
            userLevelBg = (BaseImageView) view.findViewById(R.id.user_level_bg);
            userLevelNumber = (TextView) view.findViewById(R.id.user_level_number);
            nameText = (TextView) view.findViewById(R.id.new_item_name);
            titleText = (TextView) view.findViewById(R.id.new_item_title);
            numView = (VideoWatchNumView) view.findViewById(R.id.num_view);

            int dp27 = AppHelper.getDp27Px();
            // Fixes the height to the value getCardWidth returns; setTag(this) is what
            // bindViewHolder reads back.
            setViewHeight(view, dp27);
            view.setTag(this);
        }
    }

}
