/*
 * Shows a list of tag names in a RecyclerView, with one text row per TagSaveInfo. setData swaps in
 * the caller's list and redraws every row, and onBindViewHolder copies each entry's tagName into
 * the row's TextView.
 */
package com.app.user.tag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.livecommon.R;

import java.util.ArrayList;

public class AnchorTagAdapter
        extends RecyclerView.Adapter {
    public Context context;
    /**
     * Starts empty, so getItemCount returns 0 until setData is called. setData stores the caller's
     * list object as-is rather than a copy.
     */
    public ArrayList<TagSaveInfo> tagList = new ArrayList<>();

    public AnchorTagAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return tagList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        TagSaveInfo info = tagList.get(position);

        // The cast holds because onCreateViewHolder only ever returns a TagViewHolder, whatever
        // the view type.
        TagViewHolder holder = (TagViewHolder) viewHolder;
        holder.tagText.setText(info.tagName);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sub_tag_layout, viewGroup, false);
        return new TagViewHolder(view);
    }

    public void setData(ArrayList<TagSaveInfo> list) {
        // A null or empty list returns early, so it never clears tags that are already shown.
        if (list == null || list.size() == 0) {
            return;
        }
        tagList = list;
        notifyDataSetChanged();
    }

    public static class TagViewHolder
            extends RecyclerView.ViewHolder {
        public TextView tagText;

        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
            // The TextView is looked up once per inflated row, so binding only has to set text.
            tagText = itemView.findViewById(R.id.tag_txt);
            FrameLayout tagLayout = itemView.findViewById(R.id.layout_tag);
            tagText.setSelected(true);//跑马灯
        }
    }

}
