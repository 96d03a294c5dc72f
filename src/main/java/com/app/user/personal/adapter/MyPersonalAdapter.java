/*
 * Shows MyPageItem entries in a RecyclerView, drawing divider entries as line rows and the rest as
 * tiles with an icon, a name and a red-dot badge. The view type comes from isDivider, which gives
 * 1 for dividers and the static itemType otherwise, and onCreateViewHolder inflates the tile
 * layout only when the type equals itemType. Every tile shares one onClickListener, which can read
 * its item from the root view's tag.
 */
package com.app.user.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.user.personal.model.MyPageItem;

import com.app.live.uicommon.R;

import java.util.List;

public class MyPersonalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<MyPageItem> items;
    /**
     * Static, so its value is shared by every adapter instance. With its default 0, tiles are type
     * 0 and dividers type 1.
     */
    public static int itemType;
    public View.OnClickListener onClickListener;

    public static class MyBottomLineView extends RecyclerView.ViewHolder {
        public MyBottomLineView(View view) {
            super(view);
        }
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        public ImageView iconImage;
        public TextView nameText;
        public TextView redText;
        public View rootView;

        public MyHolder(View view) {
            super(view);
            this.redText = (TextView) view.findViewById(R.id.red);
            this.nameText = (TextView) view.findViewById(R.id.name);
            this.iconImage = (ImageView) view.findViewById(R.id.img);
            this.redText = (TextView) view.findViewById(R.id.red);
            this.rootView = view;
        }
    }

    public int getItemCount() {
        List<MyPageItem> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public long getItemId(int i2) {
        return 0;
    }

    public int getItemViewType(int i2) {
        // Items must be non-null here. When the list is null, getItemCount reports 0, so no
        // positions are asked for.
        return this.items.get(i2).isDivider() ? 1 : itemType;
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                public int getSpanSize(int i) {
                    // divider rows span the full width of the grid
                    return (i >= MyPersonalAdapter.this.items.size() || !MyPersonalAdapter.this.items.get(i).isDivider()) ? 1 : 3;
                }
            });
        }
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i2) {
        if (viewHolder instanceof MyHolder) {
            MyPageItem myPageItem = this.items.get(i2);
            MyHolder myHolder = (MyHolder) viewHolder;
            int i3 = myPageItem.iconRes;
            // An iconRes of 0 makes the icon, badge and name INVISIBLE (4) rather than GONE (8),
            // so the cell keeps its space in the grid.
            if (i3 == 0) {
                myHolder.iconImage.setVisibility(4);
                myHolder.redText.setVisibility(4);
                myHolder.nameText.setVisibility(4);
            } else {
                myHolder.iconImage.setImageResource(i3);
                myHolder.nameText.setText(myPageItem.name);
                myHolder.iconImage.setVisibility(0);
                myHolder.nameText.setVisibility(0);
                if (myPageItem.showRedDot()) {
                    myHolder.redText.setVisibility(0);
                } else {
                    myHolder.redText.setVisibility(8);
                }
            }
            // The badge visibility is set again here from showRedDot on every path. As a result,
            // an item with iconRes 0 and a red dot ends up with a visible badge.
            TextView textView = myHolder.redText;
            int i4 = 8;
            if (myPageItem.showRedDot()) {
                i4 = 0;
            }
            textView.setVisibility(i4);
            // The tag is how the shared click listener finds which item was tapped.
            myHolder.rootView.setTag(myPageItem);
            myHolder.rootView.setOnClickListener(this.onClickListener);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        if (i2 == itemType) {
            return new MyHolder(LayoutInflater.from(this.context).inflate(R.layout.layout_mypage_item, (ViewGroup) null));
        }
        return new MyBottomLineView(LayoutInflater.from(this.context).inflate(R.layout.layout_mypage_item_line, (ViewGroup) null));
    }
}
