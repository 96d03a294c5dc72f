/*
 * Handles the reply to a ready-state change. A result of 1 stops after logging. Any other result
 * has its status code read from the JSON reply, and that code is posted to the host control's UI
 * handler as a type-0 PkMainThreadTask, which does the UI work on that handler's thread.
 */
package pk.obnelia;

import com.app.game.pk.rendabex.PKHostControl;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import app.api.ResultCallback;

import org.json.JSONObject;

public class PkChangeReadyListener implements ResultCallback {
    public final PKHostControl hostControl;

    public PkChangeReadyListener(PKHostControl hostControl) {
        this.hostControl = hostControl;
    }

    @Override
    public void onResult(int result, Object data) {
        KewlLiveLogger.log("PKHostControlRendaBexChanglleReadyMessage  onResult :  ".concat(String.valueOf(result)));

        if (result == 1) return;

        // Stays 0 when the data is null, is not a String or is not valid JSON, because every
        // exception is swallowed. For example, {"status":500} yields 500, and a reply with no
        // status key yields 0 through optInt.
        int code = 0;
        try {
            String jsonStr = (String) data;
            JSONObject json = new JSONObject(jsonStr);
            code = json.optInt("status");
        } catch (Exception e) {
        }

        // The constructor order is (target, extra, type), so the code travels as extra, and type 0
        // selects the match-failure branch.
        hostControl.uiHandler.post(new PkMainThreadTask(this, code, 0));
    }
}
