/*
 * Lists tag categories in a RecyclerView. Each row has a title and a FlowTagLayout driven by its
 * own SubTagAdapter, which is built with the same change listener and context as this adapter.
 * Binding copies the category and its secondary tags into the row's sub-adapter and refreshes it.
 */
package com.app.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import tags.TagChangeListener;

import com.app.live.uicommon.R;
import com.app.view.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

import app.model4.SecondaryTag;
import app.model4.TagCategory;

import adapter.SubTagAdapter;

public class TagAdapter extends RecyclerView.Adapter {
	
	/**
	 * Filled and changed from outside; this class never notifies after a change.
	 */
	public List<TagCategory> tagGroups = new ArrayList<>();
	public TagChangeListener listener;
	public Context context;
	
	public TagAdapter(TagChangeListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}
	
	@Override
	public int getItemCount() {
		return tagGroups.size();
	}
	
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		GroupViewHolder groupHolder = (GroupViewHolder)holder;
		TagCategory group = tagGroups.get(position);
		// A null category clears the title, the sub-adapter's category and its tags, so a recycled
		// row shows nothing from its earlier group.
		if (group == null) {
			groupHolder.titleText.setText("");
			SubTagAdapter tagAdapter = groupHolder.tagAdapter;
			tagAdapter.category = null;
			tagAdapter.tags.clear();
			tagAdapter.notifyDataSetChanged();
		} else {
			groupHolder.titleText.setText(group.name);
			SubTagAdapter tagAdapter = groupHolder.tagAdapter;
			List<SecondaryTag> secondaryTags = group.secondaryTags;
			tagAdapter.category = group;
			tagAdapter.tags.clear();
			// Null secondaryTags leaves the sub-adapter's list empty, while the category is still
			// set.
			if (secondaryTags != null) {
				tagAdapter.tags.addAll(secondaryTags);
			}
			tagAdapter.notifyDataSetChanged();
		}
	}
	
	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_tag_group, parent, false));
	}
	
	public class GroupViewHolder extends RecyclerView.ViewHolder {
		public TextView titleText;
		public FlowTagLayout flowLayout;
		public SubTagAdapter tagAdapter;
		
		public GroupViewHolder(View itemView) {
			super(itemView);
			titleText = itemView.findViewById(R.id.groupText);
			flowLayout = itemView.findViewById(R.id.flexBox);
			// One SubTagAdapter is made per holder, attached to the flow layout once, and refilled
			// on each bind.
			tagAdapter = new SubTagAdapter(listener, context);
			flowLayout.setAdapter(tagAdapter);
		}
	}
}
