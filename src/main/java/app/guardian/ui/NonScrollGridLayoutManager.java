/*
 * Grid layout manager that reports it cannot scroll in either direction, so the RecyclerView never
 * scrolls its own content; the dialog argument is not used.
 */
package app.guardian.ui;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import com.app.user.guardin.GuardPurchaseDialog;

public class NonScrollGridLayoutManager extends GridLayoutManager {

    public NonScrollGridLayoutManager(GuardPurchaseDialog guardPurchaseDialog, Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
