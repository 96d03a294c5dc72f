/*
 * Other-view handler for ReportDialog: it dismisses the dialog and, only while no input dialog
 * exists yet, creates and shows a ReportInputDialog that shares the dialog's context and callback,
 * then reports kewl_report_cl with Click code 13.
 */
package com.app.user.dialog;

import android.view.View;

import com.app.user.dialog.ReportInputDialog;
import base.app.stat.EventBuilder;
import base.app.stat.StatEvent;

public class ReportDialog$2 implements View.OnClickListener {

    public final ReportDialog dialog;

    public ReportDialog$2(ReportDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        if (this.dialog.inputDialog == null) {
            this.dialog.inputDialog = new ReportInputDialog(this.dialog.context, this.dialog.listener);
            this.dialog.inputDialog.show();
        }
        StatEvent event = new EventBuilder("kewl_report_cl");
        event.params.put("kid", Integer.valueOf(this.dialog.reportType));
        event.params.put("Click", Integer.valueOf(13));
        event.report();
    }
}
