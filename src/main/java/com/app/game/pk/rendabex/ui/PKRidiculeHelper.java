package com.app.game.pk.rendabex.ui;




/**
 * The PK punishment ("ridicule") gift panel of a watched room: opens PKRidiculeGiftDialog, whose
 * selections and sends come back through {@link QuadeLioListener}; reports carry
 * {@link #reportParam} and the extra of {@link #getReportExtra(boolean)}.
 */
public class PKRidiculeHelper {
    /** The watching room (a ChatFraWatchLive) whose gift panel sends the chosen gift. */
    public HostListener hostListener;
    /** The PK the reports name. */
    public String reportParam;
    /** The room's report extra, sent with the panel's reports. */
    public String reportExtra;
    public PKRidiculeGiftDialog giftDialog;

    public PKRidiculeHelper(HostListener hostListener, String reportParam) {
        this.hostListener = hostListener;
        this.reportParam = reportParam;
    }

    /** The report extra; empty when the room set none. */
    public String getReportExtra(boolean fromPanel) {
        return reportExtra == null ? "" : reportExtra;
    }

    /** The room the panel belongs to. */
    public interface HostListener {
    }

    /** The panel's selection listener, leading back to its helper. */
    public static class QuadeLioListener implements PKRidiculeGiftDialog.SelectionListener {
        public final PKRidiculeHelper this$0;

        public QuadeLioListener(PKRidiculeHelper helper) {
            this.this$0 = helper;
        }
    }
}
