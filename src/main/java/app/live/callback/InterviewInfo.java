package app.live.callback;

/**
 * The interview (guest) positions of a beam room, as the beam position request reads them from
 * "positioninfo": the first guest's user, window on the stream and stream size, the second guest's
 * user and window, and whether each of them is muted ("voice_mute").
 */
public class InterviewInfo {
    public String uid;
    public long level;
    public String nickname;
    public String faceUrl;
    public int interviewX;
    public int interviewY;
    public int interviewWidth;
    public int interviewHeight;
    public int streamWidth;
    public int streamHeight;
    public boolean muted;

    public String secondUid;
    public long secondLevel;
    public String secondNickname;
    public String secondFaceUrl;
    public int secondInterviewX;
    public int secondInterviewY;
    public int secondInterviewWidth;
    public int secondInterviewHeight;
    public boolean secondMuted;
}
