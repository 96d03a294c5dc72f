/*
 * Adapter for the friend picker list, where every row is an LMFollowSelectCard built through
 * CardFactory. At bind time each card receives its friend, the host dialog, the follow type and
 * the host's shared selection set, so every row shows the current selection.
 */
package com.app.market.view;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.homepage.view.card.BaseCard;
import com.app.homepage.view.card.CardFactory;
import com.app.live.activity.adapter.AbsRecyclerViewAdapter;
import com.app.livesdk.R;
import com.app.user.account.AnchorFriend;
import com.app.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

import app.market.handler.FriendSelectHost;

public class LMFollowSelectAdapter extends AbsRecyclerViewAdapter {

    public List<AnchorFriend> friends = new ArrayList<>();
    public UserUtils.FollowType followType;
    public Context context;
    public FriendSelectHost dialog;

    public LMFollowSelectAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is a CardType ordinal. The card tags its own item view, which is how
        // onBindViewHolder finds the card again.
        BaseCard card = CardFactory.createCard(BaseCard.CardType.values()[viewType]);
        RecyclerView.ViewHolder holder = card.createViewHolder(parent, viewType, context, "");
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder != null && holder.itemView != null) {
            Object object = holder.itemView.getTag(R.id.card_id);
            if (object instanceof BaseCard) {
                BaseCard card = (BaseCard) object;
                if (card instanceof LMFollowSelectCard) {
                    LMFollowSelectCard selectCard = (LMFollowSelectCard) card;
                    AnchorFriend friend = friends.get(position);
                    selectCard.friend = friend;
                    selectCard.dialog = dialog;
                    if (dialog != null) {
                        // Shares the dialog's selectedFriends set with the card so checked rows
                        // stay checked after recycling; the cast expects the host to be an
                        // LMSelectFriendDialog.
                        selectCard.selectedFriends = ((LMSelectFriendDialog) dialog).selectedFriends;
                    }
                    selectCard.followType = followType;
                    selectCard.bindViewHolder(holder, position, context, "");
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return friends == null ? 0 : friends.size();
    }

    /**
     * Empties the list and redraws every row.
     */
    public void clearFriends() {
        friends.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every valid position uses the single follow-select card type.
        if (friends == null || position < 0) {
            return -1;
        } else {
            return BaseCard.CardType.CARD_FOLLOW_FANS_SELECT_ITEM.ordinal();
        }
    }
}
