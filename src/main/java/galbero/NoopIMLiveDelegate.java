/*
 * Implements CommonIMLive.Delegate with empty bodies, so every live-room event passed to it is
 * discarded. This covers link and mix success, playback ticks, volume and quality reports, and
 * stream begin and end notices.
 */
package galbero;

import com.ralviria.recordlib.service.model.processor.CommonIMLive;

public class NoopIMLiveDelegate implements CommonIMLive.Delegate {
    @Override // com.ralviria.recordlib.service.model.processor.CommonIMLive.Delegate
    public void onLinkRoomSuccess() {
    }

    @Override // com.ralviria.recordlib.service.model.processor.CommonIMLive.Delegate
    public void onMixStreamSuccess() {
    }

    @Override // com.ralviria.recordlib.service.model.processor.CommonIMLive.Delegate
    public void onPlayerPlayingTick(String str, String str2, Double d) {
    }

    @Override // com.ralviria.recordlib.service.model.processor.CommonIMLive.Delegate
    public void onRemoteAudioVolume(String str, int i, int i2) {
    }

    @Override // com.ralviria.recordlib.service.model.processor.CommonIMLive.Delegate
    public void onRemoteQualityReport(int i, String str, String str2, long j, long j2, long j3) {
    }

    @Override // com.ralviria.recordlib.service.model.processor.CommonIMLive.Delegate
    public void onRemoteStreamRecvd(String str, boolean z) {
    }

    @Override // com.ralviria.recordlib.service.model.processor.CommonIMLive.Delegate
    public void onRemoteStreamUrl(String str, String str2) {
    }

    @Override // com.ralviria.recordlib.service.model.processor.CommonIMLive.Delegate
    public boolean onRemoteVideoBegin(String str) {
        // This is the only callback that gives a value back, and it answers false for every stream
        // id.
        return false;
    }

    @Override // com.ralviria.recordlib.service.model.processor.CommonIMLive.Delegate
    public void onRemoteVideoEnd(String str) {
    }

    /**
     * Disconnect codes and messages are dropped as well, so a holder of this delegate gets no
     * signal when the room is lost.
     */
    @Override // com.ralviria.recordlib.service.model.processor.CommonIMLive.Delegate
    public void onRoomDisconnect(int i, String str) {
    }
}
