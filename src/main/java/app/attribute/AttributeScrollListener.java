/*
 * Hides or shows the fragment's rating panel as the list scrolls, keeping its state on the panel
 * itself: lastWhat holds the previous dx and lastFlag the first child's top at the last decision.
 * A change in dx decides at once; with an unchanged dx, the first child's top must move more than
 * touchSlop before the panel reacts. Nothing happens unless the panel is marked shown and the list
 * has a first child.
 */
package app.attribute;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.rating.RatingPanel;

import com.app.live.Fragment.MyAttributeFragmentNew;

public class AttributeScrollListener extends RecyclerView.OnScrollListener{
    public final MyAttributeFragmentNew fragment;

    public AttributeScrollListener(MyAttributeFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);


    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        RatingPanel helper = fragment.levelRatingHelper;
        if (helper != null) {
            // Uses the top of the first child to tell the scroll direction
            if (helper.shown && recyclerView.getChildAt(0) != null) {
                int top = recyclerView.getChildAt(0).getTop();
                int lastDx = helper.lastWhat;
                // Example: with lastWhat 0, dx 5 hides the panel; a following dx of -3 is below 5
                // and shows it.
                if (dx != lastDx) {
                    if (dx > lastDx) {
                        helper.hide();
                    } else {
                        helper.show();
                    }
                    helper.lastFlag = top;
                } else if (Math.abs(top - helper.lastFlag) > helper.touchSlop) {
                    int lastTop = helper.lastFlag;
                    // Example: with slop 20, a top moving from 100 to 140 shows the panel, and
                    // from 140 to 100 hides it.
                    if (top > lastTop) {
                        helper.show();
                    } else if (top < lastTop) {
                        helper.hide();
                    }
                    helper.lastFlag = top;
                }
                // lastWhat (the last dx) is always updated, so the next call compares against this one.
                helper.lastWhat = dx;
            }
        }
    }
}
