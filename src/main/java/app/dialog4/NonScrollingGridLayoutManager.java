/*
 * Grid layout manager with vertical scrolling switched off.
 */
package app.dialog4;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.live.activity.dialog.SittingResultDialog;

public class NonScrollingGridLayoutManager extends GridLayoutManager {

    public NonScrollingGridLayoutManager(SittingResultDialog dialog, Context context, int i) {
        // The int is passed to GridLayoutManager as the grid's span count.
        super(context, i);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false stops the RecyclerView from scrolling vertically, whatever the content
        // height.
        return false;
    }
}
