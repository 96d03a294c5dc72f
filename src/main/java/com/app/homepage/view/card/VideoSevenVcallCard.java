/*
 * Shows a video entry as a square tile with a thumbnail, watch count and title, plus either the
 * host name or up to three participant avatars. createViewHolder inflates the layout and tags it;
 * the holder sizes the tile and tags the view with itself. bindViewHolder looks up the entry in
 * the home-page list under the card's own dataKey field, not the parameter. It notifies
 * statHelper, fills the views from the first video and sets the click listener, then reports the
 * item in every case that passes the bounds check.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.DensityUtil;
import app.config3.SharedHolder;
import app.counter.VideoEntry;

import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.activity.VideoDataInfo;
import com.app.user.account.AccountInfo;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;
import com.app.view.ListAnimImageView;
import com.app.view.VideoWatchNumView;

import java.util.Objects;

import app.resources.ResourceProvider;

public class VideoSevenVcallCard extends BaseCard {
    public static class VideoSevenVcallCardHolder extends RecyclerView.ViewHolder {
        public final ListAnimImageView shotImage;
        public final View nameLayout;
        public final TextView descText;
        public final TextView nameText;
        public final View watcherLayout;
        /**
         * Three avatar slots. Binding fills one slot per participant and hides the slots left
         * over.
         */
        public final LMCommonImageView[] userImages = new LMCommonImageView[3];
        public final VideoWatchNumView watchNumView;

        public VideoSevenVcallCardHolder(View view) {
            super(view);
            shotImage = view.findViewById(R.id.img_video_shot);
            watchNumView = view.findViewById(R.id.num_view);
            nameLayout = view.findViewById(R.id.layout_name);
            watcherLayout = view.findViewById(R.id.layout_watcher);
            userImages[0] = view.findViewById(R.id.img_user_1);
            userImages[1] = view.findViewById(R.id.img_user_2);
            userImages[2] = view.findViewById(R.id.img_user_3);
            BaseImageView verifyImage = view.findViewById(R.id.verify_img);
            descText = view.findViewById(R.id.video_desc_tv);
            nameText = view.findViewById(R.id.user_name_tv);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            int screenW = DensityUtil.getScreenWidth();
            // Throws NullPointerException when the shared store has not been set.
            Objects.requireNonNull(SharedHolder.getInstance().store);
            // Width and height are equal, giving a square tile. Example: on a 1080-pixel-wide
            // screen where dp2px(3.0F) returns 9, both sides are (1080 - 9) / 2 = 535 after
            // integer division.
            layoutParams.width = layoutParams.height = (screenW - DensityUtil.dp2px(3.0F)) / 2;
            view.setLayoutParams(layoutParams);
            view.setTag(this);
        }
    }

    public String dataKey;
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, final int pos, final Context ctx, String dataKey) {
        if (null == viewHolder || viewHolder.itemView == null || ctx == null) {
            return;
        }
        // items are looked up with this card's own key, the report uses the given one
        if (pos < 0 || pos > HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, this.dataKey).size() - 1) {
            return;
        }

        final VideoEntry mData = (VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, this.dataKey).get(pos);
        View rootView = viewHolder.itemView;
        this.currentItem = mData;
        Object tag = rootView.getTag();

        // Views are filled only when the tag is this holder and the entry has at least one video.
        // Otherwise only the report at the end runs.
        if (tag != null && tag instanceof VideoSevenVcallCardHolder && mData.videos != null && mData.videos.size() > 0) {
            if (statHelper != null) {
                statHelper.onItemChanged(mData, pos);
            }

            final VideoSevenVcallCardHolder holder = (VideoSevenVcallCardHolder) tag;
            final VideoDataInfo info = mData.videos.get(0);
            holder.watchNumView.setVideoDataInfo(info);
            ListAnimImageView.ImageInfo2 imageInfo = ListAnimImageView.newImageInfo(holder.shotImage, true);
            imageInfo.url = info.videoCapture;
            // Unlike the recent-video card, the position here stays zero-based.
            imageInfo.position = pos;
            imageInfo.timestamp = System.currentTimeMillis();
            holder.shotImage.setIsVisibleToUser(isVisibleToUser());
            holder.shotImage.loadImage(imageInfo, null);
            holder.descText.setText(info.title);
            // With no participants, the host name row shows. Otherwise the name row is hidden and
            // the avatar row takes its place.
            if (info.tqavUsers == null || info.tqavUsers.size() == 0) {
                holder.nameLayout.setVisibility(View.VISIBLE);
                holder.watcherLayout.setVisibility(View.GONE);
                holder.nameText.setText(info.userName);
            } else {
                holder.nameLayout.setVisibility(View.GONE);
                holder.watcherLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < info.tqavUsers.size(); i++) {
                    holder.userImages[i].setVisibility(View.VISIBLE);
                    // Each avatar gets a 1-pixel white ring before its face image loads.
                    holder.userImages[i].setPaddingRadius(1, Color.parseColor("#FFFFFFFF"));
                    holder.userImages[i].displayImage(info.tqavUsers.get(i).face, R.drawable.default_icon, null);
                    // A sex of "-1" gets no gender badge. The label is cleared rather than left
                    // alone, so a recycled slot drops an earlier badge.
                    if (!info.tqavUsers.get(i).sex.equals("-1")) {
                        holder.userImages[i].setLabelBitmap((BitmapDrawable) ResourceProvider.getInstance().getDrawable(AccountInfo.getGenderIcon(info.tqavUsers.get(i).sex, 5)));
                    } else {
                        holder.userImages[i].setLabelBitmap(null);
                    }
                }

                // Example: two participants fill slots 0 and 1, and this loop hides slot 2. Views
                // are reused, so this also undoes an earlier bind that had shown slot 2.
                if (info.tqavUsers.size() < 3) {
                    for (int j = info.tqavUsers.size(); j < 3; j++) {
                        holder.userImages[j].setVisibility(View.GONE);
                    }
                }
            }

            // The listener keeps the holder so the thumbnail bitmap is read when the click
            // happens, not when the card is bound.
            rootView.setOnClickListener(new VideoSevenVcallCard$1(this, holder, info, pos));
        }

        // Reports with the dataKey argument, even when the views were not filled.
        reportItemClick(dataKey, mData, pos);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context ctx, String dataKey) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.item_card_video_sevenvcall, parent, false);
        view.setTag(R.id.card_id, this);
        return new VideoSevenVcallCardHolder(view);
    }

}
