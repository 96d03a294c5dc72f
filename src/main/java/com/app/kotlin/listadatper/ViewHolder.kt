/*
 * Base holder that remembers the last item bound to it; data stays null until the first bind.
 */
package com.app.kotlin.listadatper

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class ViewHolder<T>(val rootView: View) : RecyclerView.ViewHolder(rootView) {
    var data: T? = null

    open fun bind(data: T) {
        this.data = data
    }
}
