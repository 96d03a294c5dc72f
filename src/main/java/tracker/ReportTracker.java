package tracker;

/**
 * Report tracking of a reported video or user (ReportSuccessTask: the reported video's trackId and
 * trackTag, else the user's, with the chosen reason's code). No tracking request or stat name for it
 * stands in the tree, so a track is not sent anywhere.
 */
public class ReportTracker {

    public void track(String trackId, String trackTag, int reasonCode) {
    }
}
