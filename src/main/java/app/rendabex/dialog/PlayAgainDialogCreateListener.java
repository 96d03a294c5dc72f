/*
 * Once the play-again dialog's view is inflated, binds its title and two buttons into the dialog
 * object and makes the dialog handle both button clicks. The dialogType chosen beforehand decides
 * the wording.
 */
package app.rendabex.dialog;

import android.view.View;
import android.widget.TextView;

import app.resources.ResourceProvider;

import com.app.game.pk.rendabex.ui.RendaBexPlayAgainDialog;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.lorbenix.lmdialogcomponent.LMDialogItem;

public class PlayAgainDialogCreateListener implements LMDialogItem.OnDialogCreateListener {

    public final RendaBexPlayAgainDialog dialog;

    public PlayAgainDialogCreateListener(RendaBexPlayAgainDialog rendaBexPlayAgainDialog) {
        this.dialog = rendaBexPlayAgainDialog;
    }

    @Override
    public void onCreate(LMDialogItem iCDialogItem, View view) {
        RendaBexPlayAgainDialog dialog = this.dialog;
        dialog.titleView = (TextView) view.findViewById(R.id.title_tv);
        dialog.disagreeView = (TextView) view.findViewById(R.id.disagree);
        dialog.againView = (TextView) view.findViewById(R.id.again);
        // The dialog itself must implement View.OnClickListener, since it receives both the
        // disagree and the again clicks.
        dialog.disagreeView.setOnClickListener(dialog);
        dialog.againView.setOnClickListener(dialog);
        int dialogType = this.dialog.dialogType;
        // Type 1 uses the play-again strings and type 2 the re-invite strings; any other type
        // leaves the text from the layout unchanged.
        if (dialogType == 1) {
            this.dialog.titleView.setText(R.string.pk_live_playagain_tv);
            this.dialog.againView.setText(R.string.pk_live_playagain_again);
            this.dialog.disagreeView.setText(R.string.pk_live_playagain_disagain);
        } else if (dialogType == 2) {
            // The title string is formatted with the current account's nickname, so an account
            // must be signed in when a type 2 dialog is created.
            this.dialog.titleView.setText(ResourceProvider.getInstance().getString(R.string.pk_again_invite_dialog_title, AccountManager2.INSTANCE.getCurrentAccount().nickname));
            this.dialog.againView.setText(R.string.pk_again_invite_dialog_accept);
            this.dialog.disagreeView.setText(R.string.pk_again_invite_dialog_reject);
        }
    }
}
