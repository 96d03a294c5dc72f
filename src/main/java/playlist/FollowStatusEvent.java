package playlist;

import java.util.ArrayList;

/**
 * An official channel's programme list as the server sends it, and the viewer's follow state of
 * the channel; posted on the bus when that state changes.
 */
public class FollowStatusEvent {
    public String id;
    /** Server time of the reply, in seconds. */
    public long sysTime;
    /** 1 while the viewer follows the channel. */
    public int follow;
    /** Index of the last programme that has ended. */
    public int currentIndex;
    /** The channel's programmes in list order. */
    public ArrayList<ProgrammeItem> items;
}
