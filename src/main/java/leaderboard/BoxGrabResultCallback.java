/*
 * Forwards each box-open result, with its code and data, to the dialog's handler as a
 * BoxGrabResultHandler, so the dialog is updated on that handler's thread.
 */
package leaderboard;

import app.api.ResultCallback;

import com.torrovex.video.chat.leaderboard.LeaderBoardBoxGrabDialog;

public class BoxGrabResultCallback implements ResultCallback {
    public final LeaderBoardBoxGrabDialog dialog;

    public BoxGrabResultCallback(LeaderBoardBoxGrabDialog dialog) {
        this.dialog = dialog;
    }

    public void onResult(int code, Object data) {
        this.dialog.handler.post(new BoxGrabResultHandler(this.dialog, code, data));
    }
}
