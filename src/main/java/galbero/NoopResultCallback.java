/*
 * Ignores every result. The constructor accepts a BrabeZaBaseControl but neither keeps nor uses
 * it.
 */
package galbero;

import app.api.ResultCallback;

import com.app.game.pk.rendabex_team.BrabeZaBaseControl;

public class NoopResultCallback implements ResultCallback {
    public NoopResultCallback(final BrabeZaBaseControl brabeZaBaseControl) {
    }

    @Override // app.callback.ResultCallback
    public void onResult(int i, Object obj) {
    }
}
