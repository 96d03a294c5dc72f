package liveutil;

/**
 * Times of the steps from opening the host's live screen to the first pushed stream, for the
 * "lm_broadcast_push" report. All times are System.currentTimeMillis() values.
 */
public class PushTimeStat {
    /** When the screen was opened; the other steps are reported relative to it. */
    public long createTime = System.currentTimeMillis();
    public long surfaceCreatedTime;
    public long netStartTime;
    public long netEndTime;
    public long clickTime;
    public long recordTime;
    public long pushTime;
    /** The live's id and type, once known. */
    public String vid;
    public int vtype;
    /** Result of asking the server for the live's id. */
    public int vidResult;
}
