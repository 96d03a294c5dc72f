package livetask;

import java.util.Map;

import app.layout.FoldItemInfo;

/**
 * What the server hands the host for a live of one type before it starts: the live's ids, where to
 * push the stream and with which settings.
 */
public class LiveInfo {
    /** Id of the live. */
    public String vid;
    /** Id of the stand-by live the stream switches to when the first fails. */
    public String backupVid;
    /** Id used in the live's share link. */
    public String shareId;
    /** Stream name and push address. */
    public String streamName;
    public String pushUrl;
    /** Preview size the server asks for; 0 leaves it to the recorder. */
    public int previewWidth;
    public int previewHeight;
    /** Camera to start with: 1 the front camera. */
    public int facing;
    /** Push bitrates in kbit/s for high-end and for other devices. */
    public int highBitrate;
    public int lowBitrate;
    /** Messaging the room uses; 3 is the special channel. */
    public int imType;
    /** Game mode of a multi-beam live. */
    public int gameMode;
    /** How many lives of this type the host has had. */
    public int liveCount;
    /** Longest title allowed; 0 for the default. */
    public int titleLimit;
    /** Room type of the live, as the server names it ("4" lets an audio live start without a topic). */
    public String type;
    /** Seat stickers of a multi-beam live, by seat key; the host's beam seats are filled from it. */
    public Map<String, FoldItemInfo> stickerMap;
}
