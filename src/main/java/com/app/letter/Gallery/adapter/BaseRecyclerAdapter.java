/*
 * Holds the state the gallery adapters share: the item list, the context, an inflater built from
 * that context, and an optional item click listener. The base creates no view holder and binds
 * nothing, so subclasses supply both; it only counts items.
 */
package com.app.letter.Gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ui.listener.OnItemClickListener;

public class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter< RecyclerView.ViewHolder> {


    public List<T> items;  //会被具体子类引用
    public Context context;
    public LayoutInflater inflater;
    public OnItemClickListener itemClickListener;   //item 子View点击会调用

    public BaseRecyclerAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // A null list reports 0 rows instead of failing on size().
        return items == null ? 0 : items.size();
    }


}
