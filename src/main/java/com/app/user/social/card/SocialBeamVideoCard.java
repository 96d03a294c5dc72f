/*
 * Binds a two-column video cell for one feed entry, read from HomePageDataMgr by position, and
 * shows the first video's capture, title and watch count. When that video lists co-streaming
 * users, up to three avatars with gender badges replace the host name. The card tags its view
 * under R.id.card_id for the adapter, and the holder stores itself in the view's plain tag;
 * binding needs both. A tap hands the video and its capture to statHelper, and each bind that
 * passes the range check is reported through reportItemClick.
 */
package com.app.user.social.card;

import android.graphics.Bitmap;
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
import com.app.homepage.view.card.HomeCommonCard;
import com.app.live.activity.VideoDataInfo;
import com.app.user.account.AccountInfo;
import com.app.user.view.UserAvartView;
import com.app.view.ListAnimImageView;
import com.app.view.VideoWatchNumView;

public class SocialBeamVideoCard extends HomeCommonCard {

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String pageID) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_card_social_beam_video, parent, false);
        // SubSocialFragmentAdapter.onBindViewHolder finds this card through this tag.
        v.setTag(R.id.card_id, this);
        return new VideoSevenVcallCardHolder(v);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, final int position, Context context, String pageID) {
        if(holder == null || holder.itemView == null || context == null){
            return;
        }

        HomePageDataMgr dataMgr = HomePageDataMgr.Holder.INSTANCE;
        int itemCount = dataMgr.getItemList(HomePageDataMgr.DataType.HOME_PAGE, pageID).size();
        // Rejects positions outside the list; an empty list gives an upper bound of -1, so nothing
        // binds.
        if(position < 0 || position > itemCount - 1){
            return;
        }

        final VideoEntry entry = dataMgr.getItemList(HomePageDataMgr.DataType.HOME_PAGE, pageID).get(position);
        View view = holder.itemView;
        adjustHeight(view);
        // Each created view gets its own card from the adapter, so currentItem tracks the entry
        // this view shows.
        currentItem = entry;
        Object tag = view.getTag();
        if(tag != null && tag instanceof VideoSevenVcallCardHolder){
            // Entries without videos keep whatever the view showed before, including its old click
            // listener, yet are still reported below.
            if(entry.videos != null && entry.videos.size() > 0){

                if(statHelper != null){
                    // In the social feed, statHelper is the adapter's selection forwarder, set
                    // just before this method runs.
                    statHelper.onItemChanged(entry, position);
                }

                final VideoSevenVcallCardHolder cardHolder = ((VideoSevenVcallCardHolder) tag);
                // Only the first video of the entry is shown.
                final VideoDataInfo info = entry.videos.get(0);

                bindLabel(info, cardHolder);

                cardHolder.watchNumView.setVideoDataInfo(info);

                ListAnimImageView.ImageInfo2 imageInfo = ListAnimImageView.newImageInfo(cardHolder.shotView, true);
                imageInfo.url = info.videoCapture;
                imageInfo.position = position;
                imageInfo.timestamp = System.currentTimeMillis();
                cardHolder.shotView.setIsVisibleToUser(isVisibleToUser());
                cardHolder.shotView.loadImage(imageInfo, null);
                cardHolder.descView.setText(info.title);
                // A null or empty user list shows the host name; any users switch the cell to the
                // avatar row.
                if (info.tqavUsers == null || info.tqavUsers.size() == 0) {
                    cardHolder.nameLayout.setVisibility(View.VISIBLE);
                    cardHolder.watcherLayout.setVisibility(View.GONE);
                    cardHolder.userNameView.setText(info.userName);
                } else {
                    cardHolder.nameLayout.setVisibility(View.GONE);
                    cardHolder.watcherLayout.setVisibility(View.VISIBLE);
                    {
                        // User i fills avatar slot i, so the loop expects at most three users. A
                        // null user leaves its slot's visibility as the recycled view had it.
                        for (int i = 0; i < info.tqavUsers.size(); i++) {
                            AccountInfo user = info.tqavUsers.get(i);
                            if (user != null) {
                                cardHolder.avatarViews[i].setVisibility(View.VISIBLE);
                                if (user.isNft()) {
                                    cardHolder.avatarViews[i].loadAvatar(user.face,
                                            R.drawable.default_icon, UserAvartView.Scene.HIVE_AVART);
                                } else {
                                    cardHolder.avatarViews[i].loadAvatar(user.face, R.drawable.default_icon, UserAvartView.Scene.DEFAULT);
                                }
                                // A sex of "-1" gets the secret badge; any other value goes to
                                // getGenderIcon with 5.
                                if (!TextUtils.equals(user.sex, "-1")) {
                                    cardHolder.avatarViews[i].setBadgeNumber(AccountInfo.getGenderIcon(user.sex, 5));
                                } else {
                                    cardHolder.avatarViews[i].setBadgeNumber(R.drawable.icon_gender_secret);
                                }
                            }
                        }
                        // Hides the unused slots: with two users, slot 2 is hidden while slots 0
                        // and 1 stay visible.
                        if (info.tqavUsers.size() < 3) {
                            for (int i = info.tqavUsers.size(); i < 3; i++) {
                                cardHolder.avatarViews[i].setVisibility(View.GONE);
                            }
                        }
                    }
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bitmap capture = cardHolder.shotView.getCapture();
                        if (statHelper != null) {
                            // The adapter position goes in as the third argument.
                            statHelper.onVideoSelected(info, capture, position);
                        }
                    }
                });
            }

        }
        // Runs for each bind that passes the range check, whatever the holder tag or the video
        // list held.
        reportItemClick(pageID, entry, position);
    }

    public static class VideoSevenVcallCardHolder extends HomeCommonCardHolder{
        public final ListAnimImageView shotView;
        public final VideoWatchNumView watchNumView;
        public final View nameLayout;
        public final View watcherLayout;
        public final UserAvartView[] avatarViews = new UserAvartView[3];
        public final TextView descView;
        public final TextView userNameView;

        public VideoSevenVcallCardHolder(View itemView) {
            super(itemView);

            shotView = (ListAnimImageView) itemView.findViewById(R.id.img_video_shot);
            watchNumView = (VideoWatchNumView) itemView.findViewById(R.id.num_view);
            nameLayout = itemView.findViewById(R.id.layout_name);
            watcherLayout = itemView.findViewById(R.id.layout_watcher);
            avatarViews[0] = (UserAvartView) itemView.findViewById(R.id.img_user_1);
            avatarViews[1] = (UserAvartView) itemView.findViewById(R.id.img_user_2);
            avatarViews[2] = (UserAvartView) itemView.findViewById(R.id.img_user_3);
            descView = (TextView) itemView.findViewById(R.id.video_desc_tv);
            userNameView = (TextView) itemView.findViewById(R.id.user_name_tv);

            // Fixes the height to twoColumnWidth; the holder then stores itself in the plain tag
            // that bindViewHolder checks.
            setViewHeight(itemView, twoColumnWidth);
            itemView.setTag(this);
        }
    }

}
