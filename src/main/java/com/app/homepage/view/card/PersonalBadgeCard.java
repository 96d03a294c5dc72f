/*
 * Binds a profile card showing a title and up to three badge avatars, each with an optional tag
 * image. createViewHolder inflates the layout and builds BadgeViewHolder, which stores itself as
 * the item view's tag. bindViewHolder fetches the entry by position from the HomePageDataMgr list
 * keyed by pageKey and unwraps a BadgeData from the nested entry payload. It then fills the
 * avatars according to displayType and installs a click handler built from that data and the
 * context.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.uicommon.R;
import com.app.user.account.AccountInfo;
import com.app.user.view.UserAvartView;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;

import java.util.List;

public class PersonalBadgeCard extends BaseCard {
    public AccountInfo accountInfo;

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String pageKey) {
        if (holder == null || (holder != null && holder.itemView == null) || context == null)
            return;

        // Here the list key is the pageKey passed in; a position outside 0..size-1 returns early.
        int count = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, pageKey).size();
        if (position < 0 || position > count - 1) return;
        app.counter.VideoEntry item = (app.counter.VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, pageKey).get(position);
        View itemView = holder.itemView;
        currentItem = item;

        Object tagObj = itemView.getTag();
        if (null != tagObj && tagObj instanceof BadgeViewHolder) {
            BadgeViewHolder cardHolder = (BadgeViewHolder) tagObj;
            // The data is wrapped twice: the entry's payload is another VideoEntry, whose payload
            // is the BadgeData.
            final BadgeData badgeData = (BadgeData) ((app.counter.VideoEntry) item.payload).payload;

            if (badgeData != null) {
                // Tag images start hidden on every bind, so a recycled row does not keep them;
                // only displayType 2 turns them back on below.
                if (cardHolder.tagImages != null && cardHolder.tagImages.length > 0) {
                    for (BaseImageView imageView : cardHolder.tagImages) {
                        imageView.setVisibility(View.GONE);
                    }
                }
                cardHolder.titleText.setText(badgeData.title);
                List<BadgeItem> badges = badgeData.badges;
                if (badges != null && badges.size() > 0) {
                    // displayType 1 draws one avatar per badge with the profile-badge placeholder;
                    // the loop follows the badge count, while the avatars array has three slots.
                    if (badgeData.displayType == 1) {
                        for (int i = 0; i < badges.size(); i++) {
                            cardHolder.avatars[i].setVisibility(View.VISIBLE);
                            cardHolder.avatars[i].loadAvatar(
                                    badges.get(i).avatarUrl,
                                    R.drawable.default_profile_badge, UserAvartView.Scene.DEFAULT);
                        }
                    } else if (badgeData.displayType == 2) {
                        // displayType 2 always fills all three slots, giving missing badges an
                        // empty url and the round live placeholder. For example, two badges give
                        // slots 0 and 1 real avatars and slot 2 the placeholder. The hive flag
                        // picks the avatar scene for each badge.
                        for (int i = 0; i < 3; i++) {
                            if (i >= badges.size()) {
                                cardHolder.avatars[i].loadAvatar("", R.drawable.ic_default_live_round, UserAvartView.Scene.DEFAULT);
                            } else {
                                cardHolder.avatars[i].loadAvatar(
                                        badges.get(i).avatarUrl,
                                        R.drawable.ic_default_live_round,
                                        badges.get(i).isHiveAvatar ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
                            }
                            cardHolder.avatars[i].setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Any other displayType draws one avatar per badge with the group
                        // placeholder.
                        for (int i = 0; i < badges.size(); i++) {
                            cardHolder.avatars[i].setVisibility(View.VISIBLE);
                            cardHolder.avatars[i].loadAvatar(
                                    badges.get(i).avatarUrl,
                                    R.drawable.default_group_avatar, UserAvartView.Scene.DEFAULT);
                        }
                    }
                } else {
                    // With no badges, only displayType 2 shows three placeholders; other types
                    // leave the avatars as they were.
                    if (badgeData.displayType == 2) {
                        for (int i = 0; i < 3; i++) {
                            cardHolder.avatars[i].setVisibility(View.VISIBLE);
                            cardHolder.avatars[i].loadAvatar("",
                                    R.drawable.ic_default_live_round,
                                    UserAvartView.Scene.DEFAULT);
                        }
                    }
                }

                if (badgeData.displayType == 2) {
                    for (int i = 0; i < 3; i++) {
                        cardHolder.tagImages[i].setVisibility(View.VISIBLE);
                    }
                }
            }

            // Installed even when badgeData is null, so the handler can receive null data.
            cardHolder.itemView.setOnClickListener(new PersonalBadgeCard$1(this, badgeData, context));
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String pageKey) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.other_people_page_profile_badge, parent, false);
        itemView.setTag(R.id.card_id, this);
        return new BadgeViewHolder(itemView);
    }

    public static class BadgeViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        /**
         * Fixed at three to match the three avatar and tag view pairs in the layout.
         */
        public UserAvartView[] avatars = new UserAvartView[3];
        public BaseImageView[] tagImages = new BaseImageView[3];

        public BadgeViewHolder(View view) {
            super(view);
            this.titleText = view.findViewById(R.id.badge_title);
            LMCommonImageView arrow = view.findViewById(R.id.right_arrow);

            // Slot index i is paired with the view ids ending in i+1, so avatars[0] is
            // img_top_fan_1.
            this.avatars[2] = view.findViewById(R.id.img_top_fan_3);
            this.tagImages[2] = view.findViewById(R.id.img_fan_tag_3);
            this.avatars[1] = view.findViewById(R.id.img_top_fan_2);
            this.tagImages[1] = view.findViewById(R.id.img_fan_tag_2);
            this.avatars[0] = view.findViewById(R.id.img_top_fan_1);
            this.tagImages[0] = view.findViewById(R.id.img_fan_tag_1);
            view.setTag(this);
        }
    }

    public static class BadgeData {
        public String title;
        /**
         * Selects the avatar layout in bindViewHolder: 1, 2, or any other value.
         */
        public int displayType;
        public List<BadgeItem> badges;
        public Object extraData;
    }

    public static class BadgeItem {
        /**
         * Chooses the hive avatar scene when drawn under displayType 2.
         */
        public boolean isHiveAvatar;
        public String avatarUrl;

        public BadgeItem(boolean isHiveAvatar, String avatarUrl) {
            this.isHiveAvatar = isHiveAvatar;
            this.avatarUrl = avatarUrl;
        }
    }

}
