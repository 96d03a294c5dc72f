package com.app.kotlin.listadatper

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * One layout for every row; the bind lambda fills each row from its item.
 */
class InflateListAdapter<T>(val context: Context, @LayoutRes val layoutRes: Int, val bind: (holder: InflateViewHolder<T>, item: T) -> Unit)
    : AbstractListAdapter<T, InflateViewHolder<T>>() {

    /**
     * viewType is ignored because every row uses layoutRes.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return InflateViewHolder<T>(context, layoutRes, parent, bind)
    }
}
