/*
 * Continues a confirmed beam boost after the call-mode switch reports back. On true it sends the
 * beam request with the stored inputText and message, held here as roomId and mode, and reports
 * exposure 49, as the voice-mode path in BeamBoostClickListener does. On false it logs the failure
 * and passes false to the result callback, which re-enables the send button.
 */
package listeners;

import androidx.core.util.Consumer;

import com.app.live.boost.uplive.BoostSimpleDialogCallback;
import app.util4.ConfigHelper;

import java.util.Objects;

public final class VCallJoinConsumer implements Consumer {

    public final BoostSimpleDialogCallback joinHelper;
    public final String roomId;
    public final String mode;
    public final Consumer callback;

    @Override
    public final void accept(Object x) {
        BoostSimpleDialogCallback joinHelper = this.joinHelper;
        String roomId2 = this.roomId;
        String mode2 = this.mode;
        Consumer callback2 = this.callback;
        boolean result = (Boolean) x;
        Objects.requireNonNull(joinHelper);
        if (result) {
            joinHelper.manager.sendBeamRequest(roomId2, mode2, callback2);
            joinHelper.manager.reportBeamExposure(49, "1");
            return;
        }
        ConfigHelper.logError("UpLiveBeamBoostManager", "switch vCall to free join fail");
        callback2.accept(false);
    }

    public VCallJoinConsumer(BoostSimpleDialogCallback joinHelper, String roomId, String mode, Consumer consumer) {
        this.joinHelper = joinHelper;
        this.roomId = roomId;
        this.mode = mode;
        this.callback = consumer;
    }
}
