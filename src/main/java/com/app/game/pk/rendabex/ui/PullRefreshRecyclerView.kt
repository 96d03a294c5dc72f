/*
 * Wraps a pull-to-refresh container around a plain RecyclerView built from the same attributes.
 * Its override of i() reports true only once the list's vertical scroll metrics show the bottom is
 * on screen, and false when there is no refreshable view.
 */
package com.app.game.pk.rendabex.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView

class PullRefreshRecyclerView : PullToRefreshRecyclerView {
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun createRefreshableView(context: Context, attrs: AttributeSet?): View {
        return RecyclerView(context, attrs)
    }

    // Ready for pull-up once the list is scrolled to its end
    override fun i(): Boolean {
        val refreshableView = getRefreshableView() as RecyclerView?
        if (refreshableView == null) {
            return false
        }
        val computeVerticalScrollExtent = refreshableView.computeVerticalScrollExtent()
        val computeVerticalScrollOffset = refreshableView.computeVerticalScrollOffset()
        val computeVerticalScrollRange = refreshableView.computeVerticalScrollRange()

        // Extent 800 plus offset 1200 against range 2000 gives true, while offset 1100 gives
        // false.
        return (computeVerticalScrollExtent + computeVerticalScrollOffset) >= computeVerticalScrollRange
    }
}
