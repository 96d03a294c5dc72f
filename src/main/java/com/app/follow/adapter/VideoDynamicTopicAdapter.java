/*
 * Shows a video moment's topic tags as chips with white text, a topic icon and a rounded
 * background; tapping a chip opens that topic's detail screen. Callers assign the tags field
 * directly, because no method here sets it or refreshes the list. Unlike DynamicTopicAdapter, it
 * has no row cap and no selection state.
 */
package com.app.follow.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.follow.activity.DynamicTopicDetailActivity;
import com.app.follow.bean.DynamicBean;
import com.app.homepage.R;

import java.util.List;

/**
 * @Description: 动态话题adapter
 */
public class VideoDynamicTopicAdapter extends RecyclerView.Adapter {

    public List<DynamicBean.Tags> tags;

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ViewHoder viewHolder = (ViewHoder) holder;

        // If the position is out of range or the tag is null, the row is left as it was.
        if (tags != null && tags.size() > position && tags.get(position) != null) {

            // This local shadows the field; this.tags is the list, and tags below is the single
            // tag for this row.
            DynamicBean.Tags tags = this.tags.get(position);
            viewHolder.tag = tags;

            if (viewHolder.tagView != null && tags != null) {

                String tag_name = tags.tag_name;

                viewHolder.tagView.setText(tag_name == null ? "" : tag_name);

                // Every chip uses white text, whatever the tag.
                viewHolder.tagView.setTextColor(Color.parseColor("#ffffff"));
                viewHolder.tagView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.vid_icon_topic, 0, 0, 0);
                viewHolder.tagView.setBackgroundResource(R.drawable.shape_item_dynamic_back_bg);
            }


        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (parent.getContext() == null) {
            return viewHolder;
        }
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_adapater_dynamic_talk, parent, false);
        viewHolder = new ViewHoder(inflate);
        return viewHolder;
    }

    /**
     * A static nested class, so it holds no adapter reference; a tap uses only the bound tag and
     * the view's own context.
     */
    public static class ViewHoder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public final TextView tagView;
        public DynamicBean.Tags tag;


        public ViewHoder(@NonNull View itemView) {
            super(itemView);

            tagView = itemView.findViewById(R.id.tv_tip_icon);

            tagView.setOnClickListener(v -> onClick(v));
        }

        @Override
        public void onClick(View v) {

            if (v == tagView) {

                // Tapping a row that has no bound tag does nothing.
                if (tag == null || v == null) return;

                DynamicTopicDetailActivity.start(v.getContext(),tag.tag_id);

            }
        }
    }

}
