package core.live.video.chat.matchmaker.ui.controller;

import java.util.List;

import com.torrovex.video.chat.matchmaker.bean.InviteUser;
import com.torrovex.video.chat.matchmaker.ui.dialog.MatchmakerInviteDialog;

/**
 * The matchmaker's invite flow behind its invite dialog: who hears the users the host invited and
 * checked when the dialog finishes, and the invite session the dialog's close resets (state 0).
 */
public class InviteController implements MatchmakerInviteDialog.InviteListener {

    /** Hears the dialog's finish: the users already invited and the ones checked now. */
    public interface Callback {
        void finish(List<InviteUser> invitedItems, List<InviteUser> checkedItems);
    }

    /** Where the invite stands; 0 is no invite open. */
    public static class InviteSession {
        public int state;
    }

    public Callback callback;
    public InviteSession inviteSession = new InviteSession();

    public InviteController(Callback callback) {
        this.callback = callback;
    }
}
