/*
 * Fills the content view of the admin hint dialog when the dialog is created. Two flags pick the
 * title and description text, and the close and OK buttons are wired to DialogButtonClickListener
 * handlers bound to the same dialog.
 */
package app.dialog.bind;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.ResourceProvider;

import com.app.livesdk.R;
import com.app.view.LowMemImageView;
import app.guild.DialogButtonClickListener;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

public final class AdminHintDialogBinder implements LMDialogItem.OnDialogCreateListener {
    public final boolean admin;
    public final boolean superAdmin;

    /**
     * Parameter order is superAdmin then admin, the reverse of the field order, so callers must
     * pass the super-admin flag first.
     */
    public AdminHintDialogBinder(boolean superAdmin, boolean admin) {
        this.superAdmin = superAdmin;
        this.admin = admin;
    }

    @Override
    public final void onCreate(LMDialogItem dialog, View content) {
        boolean superAdmin = this.superAdmin;
        boolean admin = this.admin;
        TextView titleView = (TextView) content.findViewById(R.id.admin_hint_title);
        TextView descView = (TextView) content.findViewById(R.id.admin_hint_desc);
        TextView okBtn = (TextView) content.findViewById(R.id.admin_hint_ok);
        ImageView closeBtn = (LowMemImageView) content.findViewById(R.id.close);
        // superAdmin wins: with both flags true the super-admin texts are shown, and admin is only
        // consulted when superAdmin is false.
        if (superAdmin) {
            // 0 is View.VISIBLE; the title is made visible in every branch.
            titleView.setVisibility(0);
            titleView.setText(R.string.super_admin_set_dialog_tip_title);
            // This description is fetched as a String through ResourceProvider, while the other
            // branches pass a resource id.
            descView.setText(ResourceProvider.getInstance().getString(R.string.super_admin_set_dialog_tip_desc1));
        } else if (admin) {
            titleView.setVisibility(0);
            titleView.setText(R.string.admin_set_dialog_tip_title);
            descView.setText(R.string.admin_set_dialog_tip_desc);
        } else {
            // Neither flag set: only the cancel tip is shown as the title, and the description is
            // GONE, so it takes no space.
            titleView.setVisibility(0);
            titleView.setText(R.string.admin_cancel_dialog_tip);
            descView.setVisibility(View.GONE);
        }
        // The close and OK buttons get separate DialogButtonClickListener instances on the same
        // dialog, with codes 7 and 8.
        closeBtn.setOnClickListener(new DialogButtonClickListener(dialog, 7));
        okBtn.setOnClickListener(new DialogButtonClickListener(dialog, 8));
    }
}
