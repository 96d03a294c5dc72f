package stats;

/**
 * Reports the live cover upload (host id, then the upload's kind, result, source and step). No report name for it
 * stands in the tree, so nothing is sent.
 */
public class LiveStatReporter {
    public static void reportCover(String hostId, int type, int result, int source, int step) {
    }
}
