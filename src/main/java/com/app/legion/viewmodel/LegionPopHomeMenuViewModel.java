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
    public LegionMenuPopup.LegionMenuListener menuItem;

    public LegionPopHomeMenuViewModel() {
        showEdit = new ObservableBoolean();
        showInvite = new ObservableBoolean();
        showShare = new ObservableBoolean();
        showQuit = new ObservableBoolean();
    }

}
