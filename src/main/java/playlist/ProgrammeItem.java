package playlist;

/**
 * One programme of an official channel, as an entry of the channel's "list": its id, the host
 * who runs it, the cover and subject, the time text and the start and end times (seconds), and
 * whether the viewer follows the host.
 */
public class ProgrammeItem {
    public String pid;
    public String uid;
    public String uname;
    public String cover;
    public String subject;
    public String timeStr;
    public long startTime;
    public long endTime;
    /** 1 while the viewer follows the programme's host. */
    public int follow;
}
