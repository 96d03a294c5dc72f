/*
 * Anchor dialog callbacks for the game play screen. Only refresh and dismiss act: they set and
 * clear the activity's replayEnabled flag, which GameWebViewClient checks before opening another
 * profile card.
 */
package gamematch;

import com.app.game.match.GamePlayActivity;
import com.app.user.account.AccountInfo;
import com.app.user.dialog.AnchorBaseDialog;

public class AnchorDialogListener implements AnchorBaseDialog.AnchorDialogListener {

    public final GamePlayActivity activity;

    public AnchorDialogListener(GamePlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onInfoLoaded(AccountInfo info) {
    }

    @Override
    public void onRefresh() {
        this.activity.replayEnabled = true;
    }

    @Override
    public void onDismiss() {
        this.activity.replayEnabled = false;
    }

    @Override
    public void onFollowChanged(String followId, boolean follow) {
    }
}
