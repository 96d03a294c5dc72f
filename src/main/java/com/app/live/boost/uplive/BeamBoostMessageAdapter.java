/*
 * Feeds the broadcaster's boost dialog list from a list of MessageItem rows that
 * UpLiveBeamBoostDialog hands over through setItems. Each row's Type ordinal is its view type:
 * LAST rows get an EmptyHolder showing a load status, and MY and USER rows share the UserHolder
 * layout with avatar, name and description. Binding checks both the holder class and the row's
 * data class before casting.
 */
package com.app.live.boost.uplive;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.boost.BoostUserInfo;

import com.app.livesdk.R;
import com.app.user.view.UserAvartView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the broadcaster's boost dialog: the broadcaster's own row, the users who answered the
 * boost, and an end row.
 */
public class BeamBoostMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The ordinals double as RecyclerView view types, so reordering the constants changes which
     * layout each row type gets.
     */
    public enum Type {
        MY,
        USER,
        LAST
    }

    /** One row: a BoostUserInfo for MY and USER rows, an EmptyHolder.Status for the LAST row. */
    public static class MessageItem {
        public final Object data;
        public final Type type;

        public MessageItem(Object data, Type type) {
            this.data = data;
            this.type = type;
        }
    }

    public static class UserHolder extends RecyclerView.ViewHolder {
        public final UserAvartView avatarView;
        public final TextView nameView;
        public final TextView contentView;
        public final TextView buttonView;

        public UserHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.headImage);
            nameView = itemView.findViewById(R.id.name);
            contentView = itemView.findViewById(R.id.content);
            buttonView = itemView.findViewById(R.id.button);
        }
    }

    public final UpLiveBeamBoostDialog dialog;
    public List<MessageItem> items = new ArrayList<>();

    public BeamBoostMessageAdapter(UpLiveBeamBoostDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Keeps the given list itself rather than a copy, and redraws every row; a null list becomes
     * an empty one, so getItemCount and getItemViewType never see null.
     */
    public void setItems(List<MessageItem> newItems) {
        items = newItems != null ? newItems : new ArrayList<MessageItem>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a LAST row at position 5 returns 2, which onCreateViewHolder matches
        // against Type.LAST.ordinal().
        return items.get(position).type.ordinal();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only LAST gets the load-more layout; MY and USER both fall through to the user row
        // layout.
        if (viewType == Type.LAST.ordinal()) {
            return new EmptyHolder(inflater.inflate(R.layout.layout_loadmore_item, parent, false));
        }
        return new UserHolder(inflater.inflate(R.layout.layout_beam_boost_item_user, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageItem item = items.get(position);
        // A LAST row whose data is not a Status shows the NORMAL state, which hides both the
        // spinner and the end note.
        if (holder instanceof EmptyHolder) {
            ((EmptyHolder) holder).showStatus(item.data instanceof EmptyHolder.Status
                    ? (EmptyHolder.Status) item.data : EmptyHolder.Status.NORMAL);
            return;
        }
        // A row whose data is not a BoostUserInfo is returned from without setting any view.
        if (!(holder instanceof UserHolder) || !(item.data instanceof BoostUserInfo)) {
            return;
        }
        UserHolder userHolder = (UserHolder) holder;
        BoostUserInfo info = (BoostUserInfo) item.data;
        // NFT users get the HIVE_AVART avatar scene, everyone else DEFAULT.
        userHolder.avatarView.loadAvatar(info.face, 0,
                info.isNft ? UserAvartView.Scene.HIVE_AVART : UserAvartView.Scene.DEFAULT);
        userHolder.nameView.setText(info.nickname);
        userHolder.contentView.setText(info.desc);
        // The rows only list who answered; the row button belongs to the boost list page.
        userHolder.buttonView.setVisibility(View.GONE);
    }
}
