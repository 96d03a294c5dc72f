/*
 * Wraps another RecyclerView adapter and shows header views before its rows and footer views after
 * them. Positions fall into three bands, and getItemViewType encodes each band into its own
 * view-type range so onCreateViewHolder can decode a type back to a header, a footer or an inner
 * holder. An observer on the inner adapter re-posts the inner adapter's change events, shifted by
 * the header count.
 */
package com.app.kotlin.listadatper

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.list.ItemViewHolder

class HeaderAndFooterAdapter<VH : RecyclerView.ViewHolder>(val innerAdapter: RecyclerView.Adapter<VH>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val headers = mutableListOf<View>()
    val footers = mutableListOf<View>()

    init {
        // The observer is registered once at construction, so the wrapper stays subscribed for its
        // whole life. Each inner position is offset by headerCount(); for example, an inner insert
        // at 0 with 2 headers is notified at position 2.
        innerAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                notifyItemRangeChanged(positionStart + headerCount(), itemCount)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                notifyItemRangeInserted(positionStart + headerCount(), itemCount)
            }

            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                val headerCount = headerCount()
                notifyItemRangeChanged(fromPosition + headerCount,itemCount + headerCount + toPosition)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                notifyItemRangeRemoved(positionStart + headerCount(),itemCount)
            }

        })
    }

    fun headerCount() = headers.size
    override fun getItemCount(): Int {
        return headerCount() + footers.size + innerAdapter.itemCount
    }

    // headers take view types from Int.MIN_VALUE, footers from -Int.MAX_VALUE, inner types are shifted up by Int.MAX_VALUE / 2
    override fun getItemViewType(position: Int): Int {
        val innerCount = innerAdapter.itemCount
        val headerCount = headerCount()
        return when {
            // Header i gets Int.MIN_VALUE + i, so with 2 headers, positions 0 and 1 map to
            // Int.MIN_VALUE and Int.MIN_VALUE + 1.
            position < headerCount -> Int.MIN_VALUE + position
            position in headerCount until (headerCount + innerCount) -> {
                val viewType = innerAdapter.getItemViewType(position - headerCount)
                // Inner types must stay below Int.MAX_VALUE / 2 so the shifted value cannot
                // overflow into another band; for example, type 3 becomes 3 + Int.MAX_VALUE / 2.
                if (viewType >= Int.MAX_VALUE / 2) throw IllegalArgumentException("your adapter's return value of getViewTypeCount() must < Integer.MAX_VALUE / 2")
                viewType + Int.MAX_VALUE / 2
            }
            else -> position - Int.MAX_VALUE - headerCount - innerCount
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val headerCount = headerCount()
        // Header and footer rows are never bound, and their views are shown as given. Inner rows
        // receive the position minus the header count.
        if (position < headerCount || position >= headerCount + innerAdapter.itemCount)
            return
        innerAdapter.onBindViewHolder(holder as VH, position - headerCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            // Decoding mirrors getItemViewType. With 2 headers and 5 inner rows, position 7 is
            // footer 0 with type -Int.MAX_VALUE, which falls in the second range and indexes
            // footers[0]. Any other type has the shift removed before it reaches the inner
            // adapter.
            viewType < Int.MIN_VALUE + headerCount() -> ItemViewHolder(headers[viewType - Int.MIN_VALUE])
            viewType in -Int.MAX_VALUE..-1 + Int.MAX_VALUE / 2 -> ItemViewHolder(footers[viewType - (-Int.MAX_VALUE)])
            else -> innerAdapter.onCreateViewHolder(parent, viewType - Int.MAX_VALUE / 2)
        }
    }
}

/**
 * Appends a footer view after the items of this list's HeaderAndFooterAdapter; the list must
 * already hold one, or the cast throws.
 */
fun RecyclerView.addFooterView(view: View) {
    val wrapper = adapter as HeaderAndFooterAdapter<*>
    wrapper.footers.add(view)
    // No ranged insert event is sent for the new footer, so every row is refreshed.
    wrapper.notifyDataSetChanged()
}
