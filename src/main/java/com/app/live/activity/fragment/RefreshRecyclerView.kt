/*
 * Supplies a plain RecyclerView as the content of a pull-to-refresh list and checks whether that
 * list is scrolled to its bottom.
 */
package com.app.live.activity.fragment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView

class RefreshRecyclerView protected constructor() : PullToRefreshRecyclerView(null, null) {

    override fun d(context: Context, view: AttributeSet?): View {
        return RecyclerView(context, view)
    }

    override fun i(): Boolean {
        val contentView = refreshableView as RecyclerView? ?: return false
        // For example extent 500 plus offset 1500 meets range 2000 and gives true; a null content
        // view gives false.
        return (contentView.computeVerticalScrollExtent() + contentView.computeVerticalScrollOffset()) >= contentView.computeVerticalScrollRange()
    }
}
