/*
 * Creates the NFT grid's view holders, each inflated from nft_item_layout and given the adapter's
 * shared selection listener and containerWidth. Both createItemViewHolder and onCreateViewHolder
 * go through createHolder, so the holders match whichever path the base adapter uses.
 */
package com.app.nft.view;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import vcall.VcallItemList;

import com.app.common.adapter.BaseRecyclerAdapter;
import com.app.common.adapter.BaseRecyclerViewHolder;
import com.app.livesdk.R;

public class NFTItemAdapter extends BaseRecyclerAdapter {
    public NFTViewHolder.SelectionListener selectionListener;
    public int containerWidth;

    /**
     * containerWidth reaches NFTViewHolder as its cardHeight argument, where 0 turns off the card
     * sizing.
     */
    public NFTItemAdapter(Context context, int containerWidth, VcallItemList vcallItemList, NFTViewHolder.SelectionListener listener) {
        super(context, null);
        this.selectionListener = listener;
        this.containerWidth = containerWidth;
    }

    @Override
    public BaseRecyclerViewHolder createItemViewHolder(ViewGroup parent, int index) {
        return createHolder(parent);
    }

    public NFTViewHolder createHolder(ViewGroup parent) {
        return new NFTViewHolder(this.inflater.inflate(R.layout.nft_item_layout, parent, false), context, this.selectionListener, this.containerWidth);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent);
    }
}
