/*
 * Result callback that ignores every result and keeps no reference to the host control it
 * receives.
 */
package pk.obnelia;

import app.api.ResultCallback;

import com.app.game.pk.rendabex.PKHostControl;

public class PkResultNoop implements ResultCallback {
    public PkResultNoop(PKHostControl host) {}

    @Override
    public void onResult(int result, Object data) {
    }
}
