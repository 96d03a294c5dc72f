/*
 * Forwards each dialog result to the activity's handleDialogResult, keeping no state beyond the
 * activity reference.
 */
package app.user.callbacks;

import app.letter.chat.DialogResultCallback;
import com.app.user.AnchorAct;

public class AnchorActCallback implements DialogResultCallback {

    public final AnchorAct act;

    public AnchorActCallback(AnchorAct act) {
        this.act = act;
    }

    @Override
    public void onResult() {
        act.handleDialogResult();
    }
}
