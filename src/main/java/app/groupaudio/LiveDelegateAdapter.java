/*
 * Supplies a default body for every CommonIMLive.Delegate callback so a subclass overrides only
 * what it needs, as GroupAudioVcallControl does for remote audio volume. Each method does nothing
 * except onRoomDisconnect, which logs the error code and room id, and onRemoteVideoBegin, which
 * returns false.
 */
package app.groupaudio;

import com.ralviria.recordlib.service.model.processor.CommonIMLive;
import com.ralviria.recordlib.service.util.LogHelper;

public class LiveDelegateAdapter implements CommonIMLive.Delegate {
    @Override
    public void onLinkRoomSuccess() {

    }

    @Override
    public boolean onRemoteVideoBegin(String s) {
        return false;
    }

    @Override
    public void onRemoteVideoEnd(String s) {

    }

    /**
     * Logging is all that happens on disconnect; no reconnect is tried here.
     */
    @Override
    public void onRoomDisconnect(int errorCode, String roomID) {
        LogHelper.d("jdoe", "onRoomDisconnect, errorCode " + errorCode + " roomID: " + roomID);
    }

    @Override
    public void onRemoteQualityReport(int status, String uid, String reportInfo, long frameRate, long bitRate, long loseRatio) {

    }

    @Override
    public void onRemoteStreamUrl(String s, String s1) {

    }

    @Override
    public void onRemoteAudioVolume(String uid, int vol, int totalVol) {

    }

    @Override
    public void onRemoteStreamRecvd(String s, boolean b) {

    }

    @Override
    public void onMixStreamSuccess() {

    }

    @Override
    public void onPlayerPlayingTick(String s, String s1, Double aDouble) {

    }
}
