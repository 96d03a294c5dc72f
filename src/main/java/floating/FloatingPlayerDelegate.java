package floating;

import com.ralviria.recordlib.service.model.processor.CommonIMLive;

import app.logging.MainHandler;
import norlalio.PkLiveController;

/**
 * The player's events while a live plays in the floating window: when the room disconnects the
 * floating playback stops and the window goes away; the stream events need nothing here.
 */
public class FloatingPlayerDelegate implements CommonIMLive.Delegate {
    public final PkLiveController controller;

    public FloatingPlayerDelegate(PkLiveController controller) {
        this.controller = controller;
    }

    @Override
    public void onRemoteStreamRecvd(String uid, boolean enable) {
    }

    @Override
    public void onMixStreamSuccess() {
    }

    @Override
    public void onRemoteAudioVolume(String uid, int vol, int totalVol) {
    }

    @Override
    public void onRemoteStreamUrl(String uid, String url) {
    }

    @Override
    public boolean onRemoteVideoBegin(String uid) {
        return false;
    }

    @Override
    public void onRemoteVideoEnd(String uid) {
    }

    @Override
    public void onLinkRoomSuccess() {
    }

    @Override
    public void onRoomDisconnect(int errorCode, String reason) {
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                controller.closeFloatingWindow();
            }
        });
    }

    @Override
    public void onRemoteQualityReport(int sdkType, String callId, String uid, long startTime, long endTime, long frameNum) {
    }

    @Override
    public void onPlayerPlayingTick(String uid, String streamId, Double tick) {
    }
}
