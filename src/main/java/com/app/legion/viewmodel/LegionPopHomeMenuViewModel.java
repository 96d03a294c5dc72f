package com.app.legion.viewmodel;

import androidx.databinding.ObservableBoolean;

import com.app.view.LegionMenuPopup;

/**
 * Visibility flags for the home menu items, all false until set; menuItem receives the chosen
 * entry.
 */
public class LegionPopHomeMenuViewModel extends LegionBaseViewModel {


    public ObservableBoolean showEdit;
    public ObservableBoolean showInvite;
    public ObservableBoolean showShare;
    public ObservableBoolean showQuit;
    /** The manage item: shown when the loaded legion grants the manage permission. */
    public ObservableBoolean manageVisible;
    /** The report item: shown when the loaded legion grants the report permission. */
    public ObservableBoolean reportVisible;
    /**
     * The menu's switch item: the do-not-disturb or pin-to-top state, whichever the open menu
     * shows; the details page sets it after the change request succeeds.
     */
    public ObservableBoolean checked;
    public LegionMenuPopup.LegionMenuListener menuItem;

    public LegionPopHomeMenuViewModel() {
        showEdit = new ObservableBoolean();
        showInvite = new ObservableBoolean();
        showShare = new ObservableBoolean();
        showQuit = new ObservableBoolean();
        manageVisible = new ObservableBoolean();
        reportVisible = new ObservableBoolean();
        checked = new ObservableBoolean();
    }

}
