/*
 * Binds a profile board card with a stretched background image, a title and three bordered user
 * avatars. createViewHolder inflates the layout and builds BoardViewHolder, which stores itself as
 * the item view's tag. bindViewHolder fetches the entry by position from the HomePageDataMgr list
 * keyed by pageKey and unwraps BoardData from the nested entry payload. It then fills the views
 * according to the user count and displayType.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.presenter.HomePageDataMgr;
import com.app.live.uicommon.R;
import com.app.user.account.AccountInfo;
import com.app.user.view.UserAvartView;
import com.app.view.LMCommonImageView;

import java.util.List;

import app.callback.DensityUtil;

public class PersonalBoardCard extends BaseCard {
    public AccountInfo accountInfo;

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String pageKey) {
        if (holder == null || (holder != null && holder.itemView == null) || context == null)
            return;

        int count = HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, pageKey).size();
        if (position < 0 || position > count - 1) return;
        app.counter.VideoEntry item = (app.counter.VideoEntry) HomePageDataMgr.Holder.INSTANCE.getItemList(HomePageDataMgr.DataType.HOME_PAGE, pageKey).get(position);
        View itemView = holder.itemView;
        this.currentItem = item;

        Object tagObj = itemView.getTag();
        if (null != tagObj && tagObj instanceof BoardViewHolder) {
            BoardViewHolder cardHolder = (BoardViewHolder) tagObj;
            // The entry payload is another VideoEntry whose own payload is the BoardData.
            final BoardData data = (BoardData) ((app.counter.VideoEntry) item.payload).payload;

            if (data != null) {
                cardHolder.background.loadImageByKey(data.backgroundUrl);
                // FIT_XY stretches the image to the view bounds without keeping its aspect ratio.
                cardHolder.background.setScaleType(ImageView.ScaleType.FIT_XY);

                cardHolder.titleText.setText(data.title);

                List<BoardUserItem> users = data.users;
                // users is read without a null check, so BoardData reaching this point needs a
                // list, which may be empty.
                if (users.size() > 0) {
                    int showItemCount = Math.min(users.size(), 3);
                    // showItemCount caps the loop at three slots. When displayType is 3 or there
                    // are three or more users, only the first showItemCount slots are loaded. For
                    // example, displayType 3 with two users loads slots 0 and 1 and leaves slot 2
                    // as it was.
                    if (data.displayType == 3 || showItemCount >= 3) {
                        for (int i = 0; i < showItemCount; i++) {
                            BoardUserItem item1 = users.get(i);
                            // A null user leaves that slot showing whatever it showed before.
                            if (item1 != null)
                                cardHolder.avatars[i].loadAvatar(item1.avatarUrl, R.drawable.ic_default_live_round, item1.isHiveAvatar ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
                        }
                    } else {
                        // Fewer than three users: pad the remaining slots with the default avatar.
                        for (int i = 0; i < 3; i++) {
                            // For example, two users with displayType 1 fill slots 0 and 1 from
                            // the list and slot 2 with the default avatar.
                            if (i >= users.size()) {
                                cardHolder.avatars[i].loadAvatar("", R.drawable.ic_default_live_round, UserAvartView.Scene.DEFAULT);
                            } else {
                                BoardUserItem boardUserItem = users.get(i);
                                if (boardUserItem != null)
                                    cardHolder.avatars[i].loadAvatar(boardUserItem.avatarUrl, R.drawable.ic_default_live_round, boardUserItem.isHiveAvatar ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
                            }
                        }
                    }
                } else {
                    // With no users, every slot gets the default avatar; displayType 3 or 2 then
                    // hides slots 1 and 2, leaving one placeholder.
                    for (int i = 0; i < cardHolder.avatars.length; i++) {
                        cardHolder.avatars[i].loadAvatar("", R.drawable.ic_default_live_round, UserAvartView.Scene.DEFAULT);
                    }
                    if (data.displayType == 3) {
                        cardHolder.avatars[1].setVisibility(View.GONE);
                        cardHolder.avatars[2].setVisibility(View.GONE);
                    } else if (data.displayType == 2) {
                        cardHolder.avatars[1].setVisibility(View.GONE);
                        cardHolder.avatars[2].setVisibility(View.GONE);
                    }
                }
            }

            cardHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data == null) {
                        return;
                    }
                }

            });
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context context, String pageKey) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.other_people_page_profile_board, parent, false);
        itemView.setTag(R.id.card_id, this);
        return new BoardViewHolder(itemView);
    }

    public static class BoardViewHolder extends RecyclerView.ViewHolder {
        public LMCommonImageView background;
        public TextView titleText;
        public UserAvartView[] avatars = new UserAvartView[3];

        /**
         * Private, so only the outer class can build the holder.
         */
        private BoardViewHolder(View view) {
            super(view);
            this.titleText = view.findViewById(R.id.board_title);
            avatars[0] = view.findViewById(R.id.img_user_1);
            avatars[1] = view.findViewById(R.id.img_user_2);
            avatars[2] = view.findViewById(R.id.img_user_3);
            // Each slot gets a 1dp border in its own fixed colour, tied to the slot index rather
            // than to the user.
            avatars[0].setBorder(DensityUtil.dpToPx(1.0f), Color.parseColor("#FFCB00"));
            avatars[1].setBorder(DensityUtil.dpToPx(1.0f), Color.parseColor("#CAD1D7"));
            avatars[2].setBorder(DensityUtil.dpToPx(1.0f), Color.parseColor("#E3B391"));
            this.background = view.findViewById(R.id.board_bg);
            view.setTag(this);
        }
    }

    public static class BoardData {
        public String title;
        public String backgroundUrl;
        public int displayType;
        public List<BoardUserItem> users;
        public Object extraData;
    }

    public static class BoardUserItem {
        public boolean isHiveAvatar;
        public String avatarUrl;

        public BoardUserItem(boolean isHiveAvatar, String avatarUrl) {
            this.isHiveAvatar = isHiveAvatar;
            this.avatarUrl = avatarUrl;
        }
    }

}
