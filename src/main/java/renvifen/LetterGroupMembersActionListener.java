/*
 * Reports a statistics event built from the dialog's room id, the current user's id and the
 * dialog's page number on every event. The byte, payload and code it receives are all ignored.
 */
package renvifen;

import com.app.letter.view.dialog.LetterGroupLiveMembersDialog;
import com.app.user.account.AccountManager2;

import app.homepage.card.ResultCallback;
import app.jsbridge.EventReporter;

public class LetterGroupMembersActionListener implements ResultCallback {
    public final LetterGroupLiveMembersDialog dialog;

    public LetterGroupMembersActionListener(LetterGroupLiveMembersDialog letterGroupLiveMembersDialog) {
        this.dialog = letterGroupLiveMembersDialog;
    }

    @Override
    public void onEvent(byte b, Object obj, int i) {
        EventReporter.report(this.dialog.roomId, AccountManager2.INSTANCE.getUserId(), this.dialog.pageNo, 11, 2, 0, 0);
    }
}
