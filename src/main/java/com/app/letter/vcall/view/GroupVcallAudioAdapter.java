/*
 * Recycler adapter that builds a GroupVcallAudioHolder for each seat in a VcallItemList from the
 * item_group_vcall_audio layout. Both creation hooks build the same holder, so viewType is
 * ignored.
 */
package com.app.letter.vcall.view;

import vcall.VcallItemList;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.chatview.R;
import com.app.common.adapter.BaseRecyclerAdapter;
import com.app.common.adapter.BaseRecyclerViewHolder;

public class GroupVcallAudioAdapter extends BaseRecyclerAdapter {

	public GroupVcallAudioAdapter(Context context, VcallItemList itemList) {
		super(context, itemList);
	}

	@Override
	public BaseRecyclerViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		return new GroupVcallAudioHolder(inflater.inflate(R.layout.item_group_vcall_audio, parent, false), context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new GroupVcallAudioHolder(inflater.inflate(R.layout.item_group_vcall_audio, parent, false), context);
	}
}
