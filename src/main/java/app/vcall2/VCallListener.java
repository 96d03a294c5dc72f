package app.vcall2;

import com.app.vcall.VCall$StopReason;

/**
 * Callbacks from a video call session; implementers may get them off the main thread, so UI work
 * needs posting.
 */
public interface VCallListener {
    void onVCallError(int errorCode, Exception exception);

    void onVCallStarted();

    void onStop(VCall$StopReason reason);

    void onHostVideoReady();

    void onOtherVideoReady(String uid);

    /**
     * Called repeatedly while a stream plays; listeners use it as a liveness signal.
     */
    void onPlayerPlayingTick(String streamId, String title, Double totalTime);

    void onStats(int sdkType, String uid, String mainStatsInfo, long dataTotal, long value, long fps);

    /**
     * Carries a JSON mode config with btype and ntype fields.
     */
    void onModeConfig(String message);

    void onRoomDisconnect(int reason, String message);

    void onRemoteAudioVolume(String streamId, int totalVolume, int volume);

    /**
     * The quality report of a remote stream, passed on from the engine; listeners that do not
     * track quality ignore it.
     */
    default void onRemoteQualityReport(int type, String userId, String param, long p1, long p2, long p3) {
    }
}
