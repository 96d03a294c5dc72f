/*
 * Relays a request's result to a GiftListDoneCallback by posting a ResultTask onto the main
 * handler, carrying the code, the result object and the fixed value 17.
 */
package app.gift;

import app.api.ResultCallback;
import app.logging.MainHandler;
import pk.obnelia.ResultTask;

public class GiftCallbackForwarder implements ResultCallback {
   public final GiftListManager.GiftListDoneCallback callback ;

    public GiftCallbackForwarder(GiftListManager m,GiftListManager.GiftListDoneCallback cb) {
        this.callback = cb ;
    }

    @Override
    public void onResult(int resultCode, Object object) {
        MainHandler.post(new ResultTask( resultCode, object, callback, 17));
    }
}
