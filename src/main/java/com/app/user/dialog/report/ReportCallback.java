package com.app.user.dialog.report;

/**
 * The view side of the report screen, which ReportPresenter holds and reports upload and submit
 * results to; ReportAndAppealDialog implements it (the presenter's calls cast to the dialog).
 */
public interface ReportCallback {
}
