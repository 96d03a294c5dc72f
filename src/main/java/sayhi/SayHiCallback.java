package sayhi;

import com.app.user.anchorcard.view.AnchorDialog;
import com.ralviria.recordlib.service.util.LogHelper;

import app.api.ResultCallback;

/**
 * The answer to the say-hi message sent from a user's card (1 sent, 2 not); the card has closed by
 * then, so the answer is only logged.
 */
public class SayHiCallback implements ResultCallback {

    public final AnchorDialog dialog;

    public SayHiCallback(AnchorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(int result, Object data) {
        LogHelper.d("AnchorDialog", "say hi to " + dialog.sayHiUid + " result = " + result);
    }
}
