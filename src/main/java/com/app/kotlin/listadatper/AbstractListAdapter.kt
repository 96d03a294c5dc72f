/*
 * Base list adapter that keeps its rows in a mutable list. Binding casts each holder to VH and
 * hands it its item, and a click listener is attached only the first time a row view is bound.
 */
package com.app.kotlin.listadatper

import androidx.recyclerview.widget.RecyclerView
import app.rendabex.dialog.ItemClickListener

abstract class AbstractListAdapter<T, VH : ViewHolder<T>> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = mutableListOf<T>()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as VH
        val item = items[position]
        holder.bind(item)
        if (!holder.itemView.hasOnClickListeners())
            holder.itemView.setOnClickListener(ItemClickListener(this, position, holder, 1))
    }
}
