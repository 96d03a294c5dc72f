package replay;

/**
 * The chat replay's segment downloads (SegmentDownloader): the retry cap they run under and how
 * many finished or failed, counted by DownloadCallbackAdapter.
 */
public class DownloadScheduler {
    /** Retries of one segment download; the download's own default (DownloadInfo.Builder). */
    public static int maxRetry = 3;

    public int finishedCount;
    public int failedCount;

    public static class ReplayStatHolder {
        public static final DownloadScheduler INSTANCE = new DownloadScheduler();
    }
}
