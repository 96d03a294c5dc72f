/*
 * Takes an admin message edit dialog but keeps nothing from it, and its onResult ignores every
 * result.
 */
package renvifen;

import com.app.letter.view.dialog.AdminMsgEditDialog;

import app.api.ResultCallback;

public class AdminMsgEditResultCallback implements ResultCallback {
    public AdminMsgEditResultCallback(AdminMsgEditDialog adminMsgEditDialog) {
    }

    @Override
    public void onResult(int i, Object obj) {
    }
}
