/*
 * Cancel-view handler for ReportDialog: it dismisses the dialog, reports kewl_report_cl with the
 * dialog's report type and Click code 0, then records the action through InfocSettings with codes
 * 2 and 1.
 */
package com.app.user.dialog;

import android.view.View;

import base.app.stat.EventBuilder;
import base.app.stat.StatEvent;
import sdk.common.stat.settings.InfocSettings;

public class ReportDialog$1 implements View.OnClickListener {

    public final ReportDialog dialog;

    public ReportDialog$1(ReportDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        StatEvent event = new EventBuilder("kewl_report_cl");
        event.params.put("kid", Integer.valueOf(this.dialog.reportType));
        event.params.put("Click", Integer.valueOf(0));
        event.report();
        InfocSettings.reportAction(this.dialog.reportType, 2, 1);
    }
}
