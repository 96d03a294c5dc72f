/*
 * Feeds a RecyclerView of boost entries from one list that mixes placeholder rows and user rows,
 * each reporting its view type through getType. refreshItems builds that list page by page.
 * onCreateViewHolder picks a header, load-more or user layout from the type. onBindViewHolder
 * fills user rows from BoostUserInfo and shows the status field on load-more rows. The adapter
 * never calls notify methods itself, so the caller has to notify the RecyclerView after
 * refreshItems or a status change.
 */
package com.app.live.boost.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.live.boost.uplive.EmptyHolder;
import com.app.livesdk.R;
import com.app.user.view.UserAvartView;

import java.util.ArrayList;
import java.util.List;

import app.boost.BoostPlaceholderItem;
import app.boost.BoostUserInfo;
import app.boost.BoostListItem;

import app.util4.ConfigHelper;

public class BoostListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public ArrayList<BoostListItem> items;

    /**
     * Every load-more row reads this on bind, so a change shows only once that row is rebound.
     */
    public EmptyHolder.Status status = EmptyHolder.Status.NORMAL;

    public Context context;

    public BoostListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * A first page restarts the list with placeholder 0; a later page appends to what is there.
     * The size check below counts placeholders: a page that leaves only placeholder 0 adds no
     * trailing placeholder, while placeholder 0 plus one user does.
     */
    public void refreshItems(boolean isFirstPage, List<BoostUserInfo> itemList) {
        if (isFirstPage) {
            items.clear();
            items.add(new BoostPlaceholderItem(0));
        }

        // The scan runs backwards and stops at the first match, so at most one type 3 entry, the
        // last one, is removed per call.
        if (items != null && !items.isEmpty()) {
            for (int i = items.size() - 1; i >= 0; i--) {
                BoostListItem userInfo = items.get(i);
                if (userInfo != null && userInfo.getType() == 3) {
                    items.remove(userInfo);
                    break;
                }
            }
        }

        if (itemList != null && !itemList.isEmpty()) {
            for (int i = 0; i < itemList.size(); i++) {
                BoostUserInfo userInfo = itemList.get(i);
                // The check relies on BoostUserInfo equality, so a user already listed from an
                // earlier page is skipped rather than shown twice.
                if (!items.contains(userInfo)) {
                    items.add(userInfo);
                }
            }
        }

        if (items.size() > 1) {
            // Placeholder 1 is the load-more row (type 3), which the search above removes.
            items.add(new BoostPlaceholderItem(1));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An out-of-range position falls back to the default type 0, which onCreateViewHolder maps
        // to the user layout.
        if (position >= 0 && position < items.size()) {
            return items.get(position).getType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }

        if (holder instanceof BoostItemHolder) {
            BoostItemHolder itemHolder = (BoostItemHolder) holder;
            Object obj = items.get(position);
            // Every type other than 1 and 3 gets a BoostItemHolder, so the entry may not be a
            // BoostUserInfo; such a row is left as it was.
            if (!(obj instanceof BoostUserInfo)) {
                return;
            }

            BoostUserInfo userInfo = (BoostUserInfo) obj;
            if (userInfo.isNft) {
                itemHolder.avatarView.loadAvatar(userInfo.face, 0, UserAvartView.Scene.HIVE_AVART);
            } else {
                itemHolder.avatarView.loadAvatar(userInfo.face, 0, UserAvartView.Scene.DEFAULT);
            }
            itemHolder.nameView.setText(userInfo.nickname);
            itemHolder.contentView.setText(userInfo.desc);

            // A fresh listener replaces the old one on each bind, so a recycled row opens the
            // video of the user now bound, not a previous one.
            itemHolder.buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfigHelper.openVideo(v.getContext(), userInfo.vid, 205);
                    ConfigHelper.reportVideoClick(userInfo.vid, false, 54, false, userInfo.uid, true);
                }
            });

        } else if (holder instanceof EmptyHolder) {
            EmptyHolder loadMoreHolder = (EmptyHolder) holder;
            loadMoreHolder.showStatus(status);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 gets the header layout, type 3 the load-more layout, and any other type the user
        // layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_boost_header, parent, false);
            return new BoostHeadHolder(view);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_loadmore_item, parent, false);
            return new EmptyHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_beam_boost_item_user, parent, false);
            return new BoostItemHolder(view);
        }

    }

    /**
     * The header binds no data; everything it shows comes from its layout.
     */
    public static class BoostHeadHolder extends RecyclerView.ViewHolder {

        public BoostHeadHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class BoostItemHolder extends RecyclerView.ViewHolder {
        public final UserAvartView avatarView;
        public final TextView nameView;

        public final TextView contentView;
        public final TextView buttonView;

        /**
         * The views are looked up once here, so each bind only sets data on them.
         */
        public BoostItemHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.headImage);
            nameView = itemView.findViewById(R.id.name);
            contentView = itemView.findViewById(R.id.content);
            buttonView = itemView.findViewById(R.id.button);

        }
    }

}
