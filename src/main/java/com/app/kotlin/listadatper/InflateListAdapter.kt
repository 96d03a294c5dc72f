/*
 * List adapter whose rows all inflate one layout resource and fill it through a caller-supplied
 * bind function. Creation builds an InflateViewHolder with that layout and function, and the base
 * class does the item binding. The Fragment extension defers building the adapter to first access.
 */
package com.app.kotlin.listadatper

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.list.AdapterFactory

class InflateListAdapter<T>(val context: Context, @LayoutRes val layoutRes: Int, val bind: (holder: InflateViewHolder<T>, item: T) -> Unit)
    : AbstractListAdapter<T, InflateViewHolder<T>>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is ignored, so every row uses the same layout.
        return InflateViewHolder<T>(context, layoutRes, parent, bind)
    }
}

/**
 * The fragment's list adapter, built on first use from one row layout and its bind function.
 */
fun <T> Fragment.listAdapter(@LayoutRes layoutRes: Int, bind: (holder: InflateViewHolder<T>, item: T) -> Unit): Lazy<InflateListAdapter<T>> =
    lazy(AdapterFactory(this, layoutRes, bind))
