/*
 * Does the same cleanup as the cancel listener, but when the dialog is destroyed. It removes the
 * content view from its parent, sets the arrow view back to the up-arrow image if the view is
 * non-null, and nulls the presenter's dialog field.
 */
package entry.model;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.app.livesdk.R;
import com.app.view.LMCommonImageView;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.manager.entry.LiveBottomEntryPresenter2;

public class ArrowDialogShowListener implements LMDialogItem.OnDialogDestroyListener {

    public final LMCommonImageView arrowView;
    public final LiveBottomEntryPresenter2 manager;
    public final int mode;

    public ArrowDialogShowListener(LiveBottomEntryPresenter2 manager, LMCommonImageView arrowView, int mode) {
        this.manager = manager;
        this.arrowView = arrowView;
        this.mode = mode;
    }

    @Override
    public void onDestroy2(LMDialogItem lmDialogItem) {
        // This throws ClassCastException unless the dialog's container is a DialogWindowHelper.
        View mContentView = (( DialogWindowHelper) lmDialogItem.getContainer()).getContentView();
        ViewParent parent = mContentView.getParent();
        // A content view that is left attached cannot be added to another parent, so it is
        // detached first.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mContentView);
        }
        if (arrowView != null) {
            if (mode == 101) {
                arrowView.setImageResource(R.drawable.liveup_arrow_up);
            } else {
                arrowView.setImageResource(R.drawable.liveup_arrow_up);
            }
        }
        // After this the presenter holds no dialog reference.
        manager.dialog = null;
    }
}
