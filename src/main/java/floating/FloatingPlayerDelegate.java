package floating;

import com.ralviria.recordlib.service.model.processor.CommonIMLive;

import norlalio.PkLiveController;

/**
 * Listens to the player of the floating window: a link with another room marks the floating live
 * as linked, and a lost room closes the floating window.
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
        return true;
    }

    @Override
    public void onRemoteVideoEnd(String uid) {
        controller.isLinked = false;
    }

    @Override
    public void onLinkRoomSuccess() {
        controller.isLinked = true;
    }

    @Override
    public void onRoomDisconnect(int errorCode, String reason) {
        controller.closeFloatingWindow();
    }

    @Override
    public void onRemoteQualityReport(int sdkType, String callId, String uid, long startTime, long endTime, long frameNum) {
    }

    @Override
    public void onPlayerPlayingTick(String uid, String streamId, Double tick) {
    }
}
