package app.dialog.bind;

import android.view.View;
import android.widget.TextView;

import app.guild.DialogButtonClickListener;

import com.app.livesdk.R;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

/**
 * Fills the "admins are full" dialog (dialog_admin_full): the title says whether the super admin
 * or the admin places are all taken; close and OK both dismiss it. The full count is kept but no
 * text of the layout shows it.
 */
public final class AdminFullCreateListener implements LMDialogItem.OnDialogCreateListener {
    public final boolean superFull;
    public final int fullCount;

    public AdminFullCreateListener(boolean superFull, int fullCount) {
        this.superFull = superFull;
        this.fullCount = fullCount;
    }

    @Override
    public final void onCreate(LMDialogItem dialog, View content) {
        TextView titleView = (TextView) content.findViewById(R.id.admin_hint_title);
        if (titleView != null) {
            titleView.setText(superFull ? R.string.super_admin_is_full : R.string.admin_is_full);
        }
        View closeBtn = content.findViewById(R.id.close);
        if (closeBtn != null) {
            closeBtn.setOnClickListener(new DialogButtonClickListener(dialog, 7));
        }
        View okBtn = content.findViewById(R.id.admin_hint_ok);
        if (okBtn != null) {
            okBtn.setOnClickListener(new DialogButtonClickListener(dialog, 8));
        }
    }
}
