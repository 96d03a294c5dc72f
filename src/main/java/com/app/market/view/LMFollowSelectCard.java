/*
 * Binds one friend row in the friend picker and handles its check toggle. Selection is kept in two
 * places: friend.isOnline as the row's flag and the host dialog's selectedFriends set. Bind
 * rebuilds the flag from the set, and a tap flips the flag and then adds the friend to the set or
 * removes it. After each tap the host's coin total and send button are recomputed from the set
 * size, so the dialog's selectedFriends, params, coinNumText and sendButton must be ready before
 * any row is tapped.
 */
package com.app.market.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.jsbridge.FriendSelection;

import com.app.homepage.R;
import com.app.homepage.view.card.BaseCard;
import com.app.user.account.AccountInfo;
import com.app.user.account.AnchorFriend;
import com.app.user.view.UserAvartView;
import com.app.util.UserUtils;
import com.app.view.AnchorLevelView;
import com.app.view.BaseImageView;
import com.app.view.LMCommonImageView;

import app.resources.ResourceProvider;

import app.market.handler.FriendSelectHost;

import app.letter.model.DetailInfo;

public class LMFollowSelectCard extends BaseCard {
    public AnchorFriend friend;
    public UserUtils.FollowType followType;
    public FriendSelectHost dialog;
    /**
     * The same set object as the host dialog's selectedFriends, assigned by the adapter at bind
     * time.
     */
    public FriendSelection<AnchorFriend> selectedFriends;

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, Context ctx, String eventPrefix) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.lm_follow_select_item, parent, false);
        // Tagging the view with this card lets the adapter get the card back, and with it the
        // row's fields, at bind time.
        view.setTag(R.id.card_id, this);
        CardHolder holder = new CardHolder(view);
        return holder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context ctx, String eventPrefix) {
        // Rows with no context, no friend or no accountInfo are left as they are.
        if (null == holder || null == holder.itemView || null == ctx) {
            return;
        }
        if (null == friend) {
            return;
        }

        if (holder instanceof CardHolder) {
            final CardHolder cardHolder = (CardHolder) holder;
            final AccountInfo proInfo = friend.accountInfo;
            if (proInfo == null) {
                return;
            }
            // Accounts where isNft() is true load the avatar with the HIVE_AVART scene; all others
            // use DEFAULT.
            if (proInfo.isNft()) {
                cardHolder.avatar.loadAvatar(proInfo.face, R.drawable.default_icon, UserAvartView.Scene.HIVE_AVART);//加载头像
            } else {
                cardHolder.avatar.loadAvatar(proInfo.face, R.drawable.default_icon, UserAvartView.Scene.DEFAULT);//加载头像
            }

            // isOnline is reset from set membership on every bind, so a recycled row never keeps
            // an old check.
            if (selectedFriends != null && selectedFriends.contains(friend)) {
                friend.isOnline = true;
            }else {
                friend.isOnline = false;
            }
            // The listener reads the card's friend field at tap time; the adapter reassigns that
            // field on each bind, so a tap acts on the friend bound last.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    friend.isOnline = !friend.isOnline;
                    cardHolder.selectImage.setSelected(friend.isOnline);
                    if (dialog != null) {
                        AnchorFriend clicked = friend;
                        LMSelectFriendDialog selectDialog = (LMSelectFriendDialog) dialog;
                        if (clicked != null) {
                            FriendSelection<AnchorFriend> selected = selectDialog.selectedFriends;
                            if (selected != null) {
                                if (clicked.isOnline) {
                                    selected.add(clicked);
                                } else {
                                    selected.remove(clicked);
                                }
                                DetailInfo goods = selectDialog.params;
                                if (goods != null) {
                                    // The total is the selected count times comments, pageSize and
                                    // page, where page is the quantity set by the buy dialog.
                                    // Example: 3 friends, comments 10, pageSize 30 and page 2 give
                                    // 1800.
                                    int total = selectDialog.selectedFriends.size * goods.comments * goods.pageSize * goods.page;
                                    selectDialog.coinNumText.setText(String.valueOf(total));
                                }
                                // Send is enabled only while at least one friend is selected, and
                                // its label is filled in with that count.
                                selectDialog.sendButton.setEnabled(selectDialog.selectedFriends.size > 0);
                                selectDialog.sendButton.setText(ResourceProvider.getInstance().getString(R.string.market_goods_send, Integer.valueOf(selectDialog.selectedFriends.size)));
                            }
                        }
                    }
                }
            });
            cardHolder.selectImage.setSelected(friend.isOnline);
            cardHolder.avatar.setTag(proInfo);//关联用户信息
            cardHolder.nameText.setText(proInfo.nickname);//用户名
            cardHolder.anchorLevel.setLevel(proInfo.anchorLevel);
            // The anchor level is hidden when it is 0 or less.
            cardHolder.anchorLevel.setVisibility(proInfo.anchorLevel > 0 ? View.VISIBLE : View.GONE);
            UserUtils.setLevelImage(cardHolder.userLevelIcon, (int) proInfo.level);//设置等级徽章
            cardHolder.sexBadge.setVisibility(View.VISIBLE);//性别徽章
            cardHolder.sexBadge.setVisibility(View.VISIBLE);//性别徽章

            // The name badge shows only when wornBadge is non-empty.
            if (!TextUtils.isEmpty(proInfo.wornBadge)) {
                cardHolder.nameBadge.setVisibility(View.VISIBLE);
                cardHolder.nameBadge.loadUrl(proInfo.wornBadge, 0, null);//名称徽章
            } else {
                cardHolder.nameBadge.setVisibility(View.GONE);
            }

            // 好友标识
            if (followType == UserUtils.FollowType.FOLLOWERS && friend.ship == 1) {
                // Shown only in the followers list, for friends whose ship is 1.
                cardHolder.friendImage.setVisibility(View.VISIBLE);
            } else {
                cardHolder.friendImage.setVisibility(View.GONE);
            }

            // 性别
            if (proInfo.sex.equals("1")) {
                // sex "1" and "0" pick the two badges; any other value gets the unknown badge.
                cardHolder.sexBadge.setImageResource(R.drawable.ic_male_badge);
            } else if (proInfo.sex.equals("0")) {
                cardHolder.sexBadge.setImageResource(R.drawable.ic_female_badge);
            } else {
                cardHolder.sexBadge.setImageResource(R.drawable.ic_unknow_badge);
            }
            // liveFlag 0 hides the live marker; any other value shows it.
            if (proInfo.liveFlag == 0) {
                cardHolder.liveLayout.setVisibility(View.GONE);
            } else {
                cardHolder.liveLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Looks up every row view once. The plain view tag holds this holder while the R.id.card_id
     * keyed tag holds the card, and neither overwrites the other.
     */
    public static class CardHolder extends RecyclerView.ViewHolder {

        public UserAvartView avatar;
        public TextView nameText;
        public View liveLayout;//直播标识
        public BaseImageView userLevelIcon;
        public AnchorLevelView anchorLevel;
        public LMCommonImageView sexBadge;//性别
        public LMCommonImageView nameBadge;//名称徽章
        public LMCommonImageView selectImage;
        public BaseImageView friendImage;//关注关系标识

        public CardHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.follow_list_img);
            nameText = itemView.findViewById(R.id.follow_name);
            liveLayout = itemView.findViewById(R.id.live_layout);
            userLevelIcon = itemView.findViewById(R.id.follow_user_level);
            anchorLevel = itemView.findViewById(R.id.class_level);
            sexBadge = itemView.findViewById(R.id.follow_sex);
            nameBadge = itemView.findViewById(R.id.follow_name_badge);
            selectImage = itemView.findViewById(R.id.img_select);
            friendImage = itemView.findViewById(R.id.img_friend);
            itemView.setTag(this);
        }
    }
}
