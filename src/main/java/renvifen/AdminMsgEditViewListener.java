/*
 * Wires up the admin message edit dialog when its layout view is created. It stores the input
 * field on the dialog, makes the dialog the click handler for the "down" view, and moves focus
 * into the input field.
 */
package renvifen;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.letter.view.dialog.AdminMsgEditDialog;
import com.app.livesdk.R;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

import java.util.Objects;

public class AdminMsgEditViewListener implements LMDialogItem.OnDialogCreateListener {
    public final AdminMsgEditDialog dialog;

    public AdminMsgEditViewListener(AdminMsgEditDialog adminMsgEditDialog) {
        this.dialog = adminMsgEditDialog;
    }

    @Override
    public void onCreate(LMDialogItem dialogItem, View view) {
        AdminMsgEditDialog adminMsgEditDialog = this.dialog;
        Objects.requireNonNull(adminMsgEditDialog);
        adminMsgEditDialog.inputEdit = (EditText) view.findViewById(R.id.admin_edit);
        TextView textView = (TextView) view.findViewById(R.id.down);
        // The dialog itself handles clicks on this view, so its onClick decides what the button
        // does.
        textView.setOnClickListener(adminMsgEditDialog);
        // In touch mode, requestFocus only succeeds on a view that is focusable in touch mode.
        // That is why both flags are set first.
        adminMsgEditDialog.inputEdit.setFocusable(true);
        adminMsgEditDialog.inputEdit.setFocusableInTouchMode(true);
        adminMsgEditDialog.inputEdit.requestFocus();
        adminMsgEditDialog.inputEdit.setFocusable(true);
        adminMsgEditDialog.inputEdit.setFocusableInTouchMode(true);
        adminMsgEditDialog.inputEdit.requestFocus();
        Objects.requireNonNull(this.dialog);
    }
}
