package core.live.video.chat.matchmaker.ui.dialog;

import com.torrovex.video.chat.matchmaker.adapter.MatchMakerInviteAdapter;
import com.torrovex.video.chat.matchmaker.bean.InviteUser;
import com.torrovex.video.chat.matchmaker.ui.dialog.MatchmakerInviteDialog;

/**
 * The recent tab of the matchmaker's invite dialog: a picked user joins the dialog's checked users
 * (the finish button hands them on) and its selected users, which the invite button counts, an
 * unpicked one leaves them, and the button is brought up to date; a tap on the avatar takes no step
 * of its own.
 */
public class RecentInviteListener implements MatchMakerInviteAdapter.InviteSelectListener {
    public final MatchmakerInviteDialog dialog;

    public RecentInviteListener(MatchmakerInviteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelect(InviteUser user) {
        if (user != null && !dialog.checkedItems.contains(user)) {
            dialog.checkedItems.add(user);
            dialog.selectedItems.add(user);
        }
        MatchmakerInviteDialog.updateInviteButton(dialog);
    }

    @Override
    public void onDeselect(InviteUser user) {
        dialog.checkedItems.remove(user);
        dialog.selectedItems.remove(user);
        MatchmakerInviteDialog.updateInviteButton(dialog);
    }

    @Override
    public void onUserClick(String userId, String name, String iconUrl) {
    }
}
