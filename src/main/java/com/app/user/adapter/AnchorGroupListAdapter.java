package com.app.user.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Every adapter method throws, so binding this adapter to a list fails on first use.
 */
public class AnchorGroupListAdapter extends RecyclerView.Adapter {

	public static class ViewHolder extends RecyclerView.ViewHolder {

		protected ViewHolder() {
			super(null);
		}

	}

	public Context context;
	/** The anchor's groups (GroupDetailBo) the personal information card lists. */
	public List<?> groups = new ArrayList<>();

	public AnchorGroupListAdapter(Context context) {
		this.context = context;
	}

	/** Keeps the groups the card hands over and redraws the list. */
	public void setData(List<?> groups) {
		this.groups = groups;
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		throw null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holderX, int position) {
		ViewHolder holder = (ViewHolder) holderX;
		throw null;
	}

	@Override
	public int getItemCount() {
		throw null;
	}
}
