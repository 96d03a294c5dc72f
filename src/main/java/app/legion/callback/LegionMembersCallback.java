/*
 * Announcement listener that only holds a reference to the members view model and adds no methods
 * of its own.
 */
package app.legion.callback;

import app.legion.LegionAnnouncementHelper;

import com.app.legion.viewmodel.LegionMembersViewModel;

public class LegionMembersCallback implements LegionAnnouncementHelper.AnnouncementListener {

    public final LegionMembersViewModel viewModel;

    public LegionMembersCallback(LegionMembersViewModel viewModel) {
        this.viewModel = viewModel;
    }

}
