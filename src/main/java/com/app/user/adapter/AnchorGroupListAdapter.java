package com.app.user.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Every adapter method throws, so binding this adapter to a list fails on first use.
 */
public class AnchorGroupListAdapter extends RecyclerView.Adapter {

	public static class ViewHolder extends RecyclerView.ViewHolder {

		protected ViewHolder() {
			super(null);
		}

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
