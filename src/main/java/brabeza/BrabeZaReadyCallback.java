/*
 * Result callback that, on status 1, clears the matched user in readyData to null with an empty
 * tag and dismisses its dialogs. That work is posted through readyData.handler, and other statuses
 * do nothing.
 */
package brabeza;

import app.api.ResultCallback;

import com.app.game.pk.rendabex_team.match.BrabeZaReadyData;

public class BrabeZaReadyCallback implements ResultCallback {

    public final BrabeZaReadyData readyData;

    public BrabeZaReadyCallback(BrabeZaReadyData readyData) {
        this.readyData = readyData;
    }

    @Override
    public void onResult(final int status, final Object result) {
        readyData.handler.post(new Runnable() {
            @Override
            public void run() {
                if (status == 1) {

                    // The user is reset before the dialogs are dismissed.
                    readyData.updateMatchedUser(null, "");
                    readyData.dismissDialogs();
                }
            }
        });
    }
}
