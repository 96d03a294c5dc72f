/*
 * Empty view model that adds no fields or methods to LegionBaseViewModel.
 */
package com.app.legion.viewmodel;

public class LegionHomeMemberInviteViewModel extends LegionBaseViewModel {

    public LegionHomeMemberInviteViewModel() {
    }
}
