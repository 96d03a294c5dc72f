/*
 * Calls loadMore when a RecyclerView stops scrolling with its last item visible. onScrolled stores
 * the highest visible adapter position for linear, grid or staggered layouts. onScrollStateChanged
 * compares that position with the item count once the state becomes idle. Because of this, the
 * check relies on onScrolled having run first; before that, lastVisibleItem stays 0.
 */
package app.list

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class EndlessScrollListener(@JvmField val loadMore: () -> Unit) : RecyclerView.OnScrollListener() {

    @JvmField
    var lastPositions: IntArray? = null
    @JvmField
    var scrollState = 0
    @JvmField
    var lastVisibleItem = 0

    public override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        scrollState = newState
        val manager = recyclerView.layoutManager
        // childCount counts the children currently laid out, so an empty list never triggers
        // loadMore.
        val total = manager?.childCount ?: 0
        val lastIndex = manager?.itemCount ?: 0
        // Ask for more items once scrolling has stopped at the end of the list
        if (total > 0 && scrollState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= lastIndex - 1) {
            loadMore.invoke()
        }
    }

    public override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val manager = recyclerView.layoutManager
        // GridLayoutManager extends LinearLayoutManager, so both branches compute the position the
        // same way.
        if (manager is GridLayoutManager) {
            lastVisibleItem = manager.findLastVisibleItemPosition()
        } else if (manager is LinearLayoutManager) {
            lastVisibleItem = manager.findLastVisibleItemPosition()
        } else if (manager is StaggeredGridLayoutManager) {
            if (lastPositions == null) {
                // The array is allocated once, sized by the span count at first use, and reused
                // afterwards.
                lastPositions = IntArray(manager.spanCount)
            }
            manager.findLastVisibleItemPositions(lastPositions)
            // Largest last visible position over all spans
            var mx = lastPositions!![0]
            for (i in 1 until lastPositions!!.size) {
                if (lastPositions!![i] > mx) {
                    mx = lastPositions!![i]
                }
            }
            lastVisibleItem = mx
        } else {
            // Any other layout manager throws on the first scroll event.
            throw RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager")
        }
    }
}
