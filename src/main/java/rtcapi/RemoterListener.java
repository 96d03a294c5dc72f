package rtcapi;

import com.lanvitor.rtc.LVConstants$AudioRecordType;
import com.lanvitor.rtc.entity.LVAudioVolume;
import com.lanvitor.rtc.entity.LVUser;
import com.lanvitor.rtc.entity.LVVideoStatistic;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Events of an RTC room that the engine hands to the live screen: the remote users coming and
 * going, the room's connection, the publish and play streams, the video frames to draw and the
 * audio mixer.
 */
public interface RemoterListener {
    void onError(int errorCode);

    void onAddRemoter(LVUser user);

    void onDeleteRemoter(String userId);

    void onExitRoomComplete();

    void onKickOff(int reason, String roomId);

    void onReceiveRoomMessage(String roomId, String message);

    void onAudioVolumeUpdate(ArrayList<LVAudioVolume> volumes);

    /** Draws a decoded frame of the user's stream; sideInfo is the stream's media side info. */
    long onDrawFrame(ByteBuffer buffer, int width, int height, int stride, String userId, String sideInfo);

    void onReceivedFirstAudioFrame(String userId, String streamId);

    void onReceivedFirstVideoFrame(String userId, String streamId);

    void onRoomDisconnected(int errorCode);

    void onRoomReconnected();

    void onMicphoneEnabled(String streamId, boolean enabled);

    /** The media side info to send along with the published video frame. */
    String onMediaSideInfoInPublishVideoFrame();

    void onPublishStateUpdate(int stateCode);

    void onPublishQualityUpdate(LVVideoStatistic statistic);

    void onPlayStateUpdate(int stateCode, String streamId);

    void onPlayQualityUpdate(LVVideoStatistic statistic, String streamId);

    void onAudioMixStream(ByteBuffer buffer, int sampleRate, int channelCount, int samples, int bitsPerSample, LVConstants$AudioRecordType recordType);

    void onAudioMixerPlayerFinish();

    void onAudioMixerPlayerProgress(int progress);

    void onMixComplete(boolean success);
}
