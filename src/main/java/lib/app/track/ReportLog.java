package lib.app.track;

/** The short video report's log line (the reported user and the reason); no log or report name is given, so nothing is kept. */
public class ReportLog {
    public static void record(String uid, String reason) {
    }
}
