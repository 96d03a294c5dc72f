package guild;

/**
 * The guild channel's next live (the "data" of its next-live reply): the video id that follows and
 * its expire value.
 */
public class NextLiveInfo {
    public String nextVid;
    public int expire;
}
