/*
 * Base for the editing panels hosted by VideoEditActivity. It reaches the host's MediaEditHelper
 * and Mp4InputProcessor, returning null when hosted elsewhere, and it closes a panel through the
 * host's hideFunctionFragment. A confirm dialog kept in confirmDialog runs onConfirmed and closes
 * the panel on its positive button, and onBackExit dismisses it when the page steps back.
 * Processor callbacks and the edit hooks are empty here for panels to override.
 */
package com.app.live.activity.fragment;

import android.app.Dialog;
import android.content.DialogInterface;

import com.app.live.activity.VideoEditActivity;
import com.app.security.util.CustomAlertDialog;
import com.app.security.util.MyAlertController;
import com.app.user.fra.BaseFra;
import com.ralviria.recordlib.service.model.base.Processor;
import com.ralviria.recordlib.service.model.processor.Mp4InputProcessor;
import com.ralviria.recordlib.service.util.MediaEditHelper;

public class EditBaseFra extends BaseFra implements Processor.InfoListener {

    public boolean showProgress = true;
    /** Set by a panel's onCreate. */
    public boolean created;

    public MediaEditHelper getEditHelper() {
        return (act instanceof VideoEditActivity) ? ((VideoEditActivity) act).mediaEditHelper : null;
    }

    public Mp4InputProcessor getMp4Processor() {
        return (act instanceof VideoEditActivity) ? ((VideoEditActivity) act).mp4Processor : null;
    }

    public void setPendingFinish(boolean finish) {
        // Whatever the flag's value, the pause reason is set to 2 as well.
        if (act instanceof VideoEditActivity) {
            VideoEditActivity editActivity = (VideoEditActivity) this.act;
            editActivity.playerPaused = finish;
            editActivity.pauseReason = 2;
        }
    }

    public void showConfirmDialog(int content, int ok, int cancel) {
        // With the activity gone nothing is shown, and confirmDialog is left as it was.
        if (isActivityAlive()) {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(act);
            MyAlertController.AlertParams params = builder.params;
            params.message = params.context.getText(content);
            builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // onConfirmed runs before finish, so the panel acts while it is still shown.
                    onConfirmed();
                    finish();
                }
            });
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // confirmDialog is cleared on cancel, on dismiss and in onBackExit, so it is
                    // non-null only while a dialog from here may still be up.
                    confirmDialog.dismiss();
                    confirmDialog = null;
                }
            });
            CustomAlertDialog dialog = builder.create();
            confirmDialog = dialog;
            dialog.dismissListener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    confirmDialog = null;
                }
            };
            dialog.show();
        }
    }

    @Override
    public void finish() {
        // finish here only asks a VideoEditActivity host to hide the function fragment; under any
        // other host it does nothing.
        if (act instanceof VideoEditActivity) {
            VideoEditActivity editActivity = (VideoEditActivity) act;
            editActivity.hideFunctionFragment();
        }
    }

    @Override
    public void onProcessorReady() {

    }

    @Override
    public void onProcessorError(int error, String msg) {

    }

    @Override
    public void onProgress(long duration, long pos) {

    }

    public void onConfirmed() {

    }

    /** The panel's own back button: the panel closes, as finish(); a panel with more to undo overrides it. */
    public void onExit() {
        finish();
    }

    public void onEditStart() {

    }

    /** The panel's video could not be generated; panels that wait for it restore their state. */
    public void onGenerateFailed() {

    }

    @Override
    public void onProcessorQosStats(Processor.QosStats qosStats) {

    }

    @Override
    public void onProcessorDestroyed() {

    }

    /**
     * Set by showConfirmDialog; its negative button, its dismiss listener and onBackExit reset it
     * to null.
     */
    public Dialog confirmDialog;
    public boolean isSaving;

    /** The page steps back from this fragment: a confirm dialog it still shows goes with it. */
    public void onBackExit() {
        Dialog dialog = confirmDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so the next showConfirmDialog starts
        // fresh.
        confirmDialog = null;
    }
}
