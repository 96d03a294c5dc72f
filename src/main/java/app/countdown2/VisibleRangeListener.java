/*
 * Stores the first and last visible adapter positions in a countdown's shared visibleRange on
 * every scroll, so dispatchTick can pass that range to observers.
 */
package app.countdown2;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class VisibleRangeListener extends RecyclerView.OnScrollListener {
    public final ObservableCountdown countdown;
    public VisibleRangeListener(ObservableCountdown countdown){
        this.countdown = countdown;
    }
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int first = -1;
        int last = -1;
        // GridLayoutManager extends LinearLayoutManager, so for a grid both branches run and the
        // second writes the same positions again.
        if (layoutManager instanceof GridLayoutManager){
            first = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
            last = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof LinearLayoutManager){
            first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        // Any other layout manager leaves both at -1, which makes dispatchTick pass null instead
        // of a range.
        countdown.visibleRange.firstPosition = first;
        countdown.visibleRange.lastPosition = last;
    }
}
