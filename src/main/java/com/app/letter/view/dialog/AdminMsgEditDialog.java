/*
 * Dialog for adding a quick text for targetId. show builds the LMDialogItem only while none is
 * held. The done button sends any non-empty input as an AddQuickTextRequest, reopens the block
 * list through the listener, dismisses the dialog and reports a stat. The msg constructor argument
 * is not stored.
 */
package com.app.letter.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import app.params.ParamEncoder;

import app.group.request.AddQuickTextRequest;
import app.jsbridge.StatReporter;
import renvifen.AdminMsgEditResultCallback;
import renvifen.AdminMsgEditViewListener;

import com.app.common.http.HttpManager;
import com.app.livesdk.R;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.torrovex.video.chat.activity.ChatFraBase;

public class AdminMsgEditDialog implements View.OnClickListener {
    public Context context;
    public String targetId;
    public EditListener listener;
    public LMDialogItem dialog;

    public EditText inputEdit;

    public AdminMsgEditDialog(Context ctx, String msg, String uid, EditListener l) {
        this.context = ctx;
        this.targetId = uid;
        this.listener = l;
    }

    /**
     * Builds the editor on first use (its view is bound by AdminMsgEditViewListener; every way it
     * closes tells the listener and drops the dialog, so the next show builds it again).
     */
    public void show() {
        if (dialog == null) {
            LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder<>(context);
            builder.id = "AdminMsgEdit";
            builder.setContentLayoutSized(R.layout.dialog_admin_msg_edit, -1, -2);
            builder.createListener = new AdminMsgEditViewListener(this);
            builder.cancelListener = new AdminMsgEditDismissListener(this);
            builder.destroyListener = new AdminMsgEditHideListener(this);
            builder.dismissListener = new AdminMsgEditCancelListener(this);
            builder.setCancelable(true);
            dialog = builder.build();
        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Only the button with id down does anything; other clicks are ignored.
        if (v.getId() == R.id.down) {
            String input = inputEdit.getText().toString();
            // Empty input sends no request, but the block list is still reopened, the dialog still
            // closed and the stat still reported.
            if (!ParamEncoder.isEmpty(input)) {
                AddQuickTextRequest addReq = new AddQuickTextRequest(
                        targetId, input, new AdminMsgEditResultCallback(this));
                HttpManager.getInstance().sendMessage(addReq);
            }
            // The listener is cast to ChatFraBase.AdminEditCallback, so any listener passed in
            // must be that type; toggleBlockListDialog(true, true) brings the block list dialog
            // back.
            if (listener != null) {
                ((ChatFraBase.AdminEditCallback) listener).outer.toggleBlockListDialog(true, true);
            }
            // onDialogClosed is called only when a dialog was built and has just been dismissed
            // here.
            if (dialog != null) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onDialogClosed();
                }
            }
            StatReporter.reportActivity(161019);
        }
    }

    public interface EditListener {
        void onDialogClosed();
    }
}
