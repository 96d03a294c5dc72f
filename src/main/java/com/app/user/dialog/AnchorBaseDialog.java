package com.app.user.dialog;

import android.app.Activity;

import app.video.chat.HeadIconInfo;

import com.app.user.account.AccountInfo;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

/**
 * Holds the host activity and dialog item; show and setDialogCallback throw a NullPointerException
 * when called on this class.
 */
public class AnchorBaseDialog {
    public enum AnchorDialogType {
        BOZHU,
        AUDIENCE,
        ME,
        ADMIN,
        ARTIFACT,
        UNKNOWN
    }

    public static interface AnchorDialogListener {

        void onRefresh();

        void onOpen();

        void onDismiss();

        void onInfoLoaded(AccountInfo info);

        void onFollowChanged(String uid, boolean isFollow);
    }

    public interface AnchorDialogCallback {
    }

    public Activity activity;
    public LMDialogItem dialog;
    public boolean dismissable;

    public boolean isShowing() {
        // Reports false when no dialog item has been set.
        return dialog != null && dialog.isShow();
    }

    public void show() {
        throw null;
    }

    /**
     * Closes the dialog item when one is set.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Takes the data of the card to show; the base dialog shows none.
     */
    public void bind(HeadIconInfo headIconInfo) {
    }

    /**
     * Redraws the card from the data it already holds (the room calls it when it comes back to
     * the front); the base dialog holds none.
     */
    public void refresh() {
    }

    public void setDialogCallback(AnchorDialogCallback callback) {
        throw null;
    }
}
