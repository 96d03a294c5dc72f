/*
 * View holder that inflates the given layout without attaching it to the parent. On each bind it
 * first stores the item, then runs the supplied bind function on itself.
 */
package com.app.kotlin.listadatper

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes

class InflateViewHolder<V>(context: Context, @LayoutRes layoutId: Int, parent: ViewGroup, val bind: (holder: InflateViewHolder<V>, item: V) -> Unit)
    : ViewHolder<V>(LayoutInflater.from(context).inflate(layoutId, parent, false)) {
    override fun bind(data: V) {
        super.bind(data)
        bind(this, data)
    }
}
