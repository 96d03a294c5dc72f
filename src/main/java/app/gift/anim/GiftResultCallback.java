/*
 * Receives the guide requests' replies; it keeps no controller reference and only calls toString
 * on the data.
 */
package app.gift.anim;

import app.api.ResultCallback;

public class GiftResultCallback implements ResultCallback {

    public GiftResultCallback(GiftAnimationController controller) {
    }

    @Override
    public void onResult(int status, Object data) {
        data.toString();
    }
}
