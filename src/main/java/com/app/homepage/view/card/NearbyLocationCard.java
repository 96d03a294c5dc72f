/*
 * Binds the header card of a nearby list. bindViewHolder looks up the item in HomePageDataMgr's
 * HOME_PAGE list for the given memInterest and keeps it as currentItem. It then hides the location
 * group and makes this card the open button's click handler. A tap on that button goes to the
 * ResultCallback stored by setListener, as event 21 with currentItem and its rank. The holder
 * stores itself as the item view's untagged tag so that bindViewHolder can read it back.
 */
package com.app.homepage.view.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.counter.VideoEntry;
import app.homepage.card.ResultCallback;

import com.app.homepage.R;
import com.app.homepage.presenter.HomePageDataMgr;

public class NearbyLocationCard extends BaseCard implements View.OnClickListener {
    public ResultCallback clickListener;
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, Context context, String memInterest) {
        if (holder == null || holder.itemView == null || context == null) return ;
        HomePageDataMgr mgr = HomePageDataMgr.Holder.INSTANCE;
        // The list is fetched once for the bounds check and again for the item, both times with
        // the same type and memInterest.
        int size = mgr.getItemList(HomePageDataMgr.DataType.HOME_PAGE, memInterest).size();
        if (position < 0 || position > size - 1) {
            return;
        }
        VideoEntry videoEntry = (VideoEntry)mgr.getItemList(HomePageDataMgr.DataType.HOME_PAGE, memInterest).get(position);
        View view = holder.itemView;
        // currentItem is a single field on the card that each bind overwrites, so onClick reports
        // whichever item was bound last.
        currentItem = videoEntry;
        // The untagged getTag returns the holder stored by its constructor; the card_id tag set in
        // createViewHolder is a separate keyed tag.
        VideoNearbyHeaderCardHolder videoNearbyHeaderCardHolder = (VideoNearbyHeaderCardHolder) view.getTag();
        videoNearbyHeaderCardHolder.openButton.setOnClickListener(this);
        // The group's referenced ids include the open button, so hiding the group also hides the
        // button that just got its listener.
        videoNearbyHeaderCardHolder.locationGroup.setVisibility(View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int type, Context context, String memInterest) {
        View view = LayoutInflater.from(context).inflate(R.layout.nearby_layout_header, parent, false);
        view.setTag(R.id.card_id, this);
        VideoNearbyHeaderCardHolder holder = new VideoNearbyHeaderCardHolder(view);
        return holder;
    }

    @Override
    public void setListener(ResultCallback callback) {
        clickListener = callback;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // Only the open button's id triggers the callback; any other view is ignored.
        if (v.getId() == R.id.nearby_header_location_open) {
            if (clickListener != null) {
                clickListener.onEvent((byte) 21, currentItem, currentItem.rank);
            }
        }
    }

    public static class VideoNearbyHeaderCardHolder extends RecyclerView.ViewHolder {
        public final Group locationGroup;
        public final View openButton;

        public VideoNearbyHeaderCardHolder(View itemView) {
            super(itemView);
            locationGroup = (Group) itemView.findViewById(R.id.location_group);
            int[] headerButtons = {R.id.imageView7, R.id.textView7, R.id.nearby_header_location_open};
            // setReferencedIds replaces the group's members with the icon, the text and the open
            // button, so their visibility is driven together.
            locationGroup.setReferencedIds(headerButtons);
            openButton = itemView.findViewById(R.id.nearby_header_location_open);
            itemView.setTag(this);
        }
    }
}
