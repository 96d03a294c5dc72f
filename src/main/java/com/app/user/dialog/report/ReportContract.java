/*
 * Empty marker interface that ReportPresenter implements; it declares no methods.
 */
package com.app.user.dialog.report;

public interface ReportContract {
}
