/*
 * Builds a cash dialog from a shared frame layout and lets callers inflate their own content into
 * its content frame. The constructor creates the dialog item with a destroy listener. addContent
 * then inserts the inflated view and wires the close and confirm buttons, so it must run after
 * construction and before the dialog is shown. Each lookup goes through the item's container cast
 * to DialogWindowHelper, and is skipped when the dialog or content root is null.
 */
package com.app.user.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.app.livesdk.R;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.DialogWindowHelper;

public class CashDialog {

    public Context context;
    public LMDialogItem dialog;
    /**
     * Read by CashDialogDismissListener when the dialog is destroyed; it stays null unless a
     * caller assigns it.
     */
    public CashDialogCallback listener;

    public CashDialog(Context context){
        this.context = context;
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder(context);
        builder.id = "Cash";
        builder.setContentLayout(R.layout.cash_dialog_common);
        // The listener keeps a reference back to this object, so it reads the listener field at
        // destroy time and sees a value the caller set after construction.
        LMDialogItem.OnDialogDestroyListener next = new CashDialogDismissListener(this);
        builder.destroyListener = next;
        dialog = builder.build();
    }

    /**
     * Returns null when there is no dialog or no content root yet.
     */
    public View findContentViewById(int id) {
        if (null != dialog) {
            DialogWindowHelper helper = (DialogWindowHelper) dialog.getContainer();
            View root = helper.getContentView();
            if (null != root) {
                View view = root.findViewById(id);
                return view;
            }
        }
        return null;
    }

    public LMDialogItem addContent(int layout){
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the content frame's default layout params apply when the
        // view is added below.
        View contentView = inflater.inflate(layout,null);

        if (null != dialog) {
            DialogWindowHelper helper = (DialogWindowHelper) dialog.getContainer();
            View root = helper.getContentView();
            if (null != root) {
                FrameLayout contentLayout = root.findViewById(R.id.cash_dialog_content);
                if(null != contentLayout){
                    contentLayout.addView(contentView);
                }
            }
        }

        if (null != dialog) {
            DialogWindowHelper helper = (DialogWindowHelper) dialog.getContainer();
            View root = helper.getContentView();
            if (null != root) {
                View mCloseView = root.findViewById(R.id.cash_dialog_title_close);
                mCloseView.setOnClickListener(new CashDialog$2(this));
            }
        }
        if (null != dialog) {
            DialogWindowHelper helper = (DialogWindowHelper) dialog.getContainer();
            View root = helper.getContentView();
            if (null != root) {
                View mConfirmView = root.findViewById(R.id.cash_dialog_bottom_confirm);
                mConfirmView.setOnClickListener(new CashDialog$3(this));
            }
        }
        return dialog;
    }

    public interface CashDialogCallback{
    }



}
