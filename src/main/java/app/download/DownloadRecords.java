/*
 * Keeps static per-download statistics in a shared map, along with an optional listener and the
 * DownloadStat record holding queue, start and end times, the result and the size.
 */
package app.download;

import java.util.HashMap;
import java.util.Map;

// Per-download timing and result records.
public final class DownloadRecords {

    public static Listener listener;
    public static final Map<String, DownloadStat> records = new HashMap<>();

    public interface Listener {
    }

    public static final class DownloadStat {
        public String type = "";
        public String tag = "";
        public String url = "";
        public long createTime;
        public long queueTime;
        public long startTime;
        public long endTime;

        public int result;
        /** The downloaded size in KiB. */
        public long size;

        @Override
        public String toString() {
            // Durations are derived, not stored: queueTime 1000, startTime 1300 and endTime 2300
            // print wait_time=300, download_time=1000 and total_time=1300; createTime and size are
            // left out.
            return "Data{" +
                    "type='" + type + '\'' +
                    ", tag='" + tag + '\'' +
                    ", url='" + url + '\'' +
                    ", wait_time=" + (startTime - queueTime) +
                    ", download_time=" + (endTime - startTime) +
                    ", total_time=" + (endTime - queueTime) +
                    ", result=" + result +
                    '}';
        }
    }
}
