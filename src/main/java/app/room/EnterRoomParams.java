/*
 * Holds the settings for entering a real-time room: who enters, which room, role, audio-only mode,
 * codec choices, timeouts and external audio setup. Callers set the public fields directly, and
 * toString renders some of them for logging.
 */
package app.room;

import org.json.JSONObject;

import com.lanvitor.rtc.entity.LVExternalAudioConfig;

import app.pay.CommonUtils2;
import app.user.callbacks.UiHelper;

public class EnterRoomParams {
    public LVExternalAudioConfig externalAudioConfig;
    public boolean isAudioOnly;
    public boolean isHost;
    /**
     * Both timeouts are plain second counts that nothing in this class checks or converts.
     */
    public int mediaTimeoutSec;
    public String roomId;
    public int signalTimeoutSec;
    public int softwareDecoder;
    public int softwareEncoder;
    public String userId;
    /** Publish the own stream as soon as the room is entered. */
    public boolean autoPublish;
    /** Room, stream and link kinds; -1 leaves the engine's default. */
    public int roomType;
    public int streamType;
    public int linkType;
    /** Mode of the stand-in (majia) stream, -1 for none, and its settings. */
    public int majiaMode;
    public JSONObject majiaConfig;

    @Override
    public String toString() {
        // Builds the text from the ids, role, audio-only flag, codec flags, timeouts and external
        // audio config, in that order. The fields declared after externalAudioConfig are not
        // included.
        StringBuilder stringBuilder = CommonUtils2.newBuilderWith("LVEnterRoomParams{userId='");
        // Each helper call receives a string value, its closing quote and the label of the next
        // field.
        UiHelper.appendCharJoin(stringBuilder, this.userId, '\'', ", roomId='");
        UiHelper.appendCharJoin(stringBuilder, this.roomId, '\'', ", isHost=");
        stringBuilder.append(this.isHost);
        stringBuilder.append(", isAudioOnly=");
        stringBuilder.append(this.isAudioOnly);
        stringBuilder.append(", softwareEncoder=");
        stringBuilder.append(this.softwareEncoder);
        stringBuilder.append(", softwareDecoder=");
        stringBuilder.append(this.softwareDecoder);
        stringBuilder.append(", signalTimeoutSec=");
        stringBuilder.append(this.signalTimeoutSec);
        stringBuilder.append(", mediaTimeoutSec=");
        stringBuilder.append(this.mediaTimeoutSec);
        stringBuilder.append(", externalAudioConfig=");
        stringBuilder.append(this.externalAudioConfig);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
