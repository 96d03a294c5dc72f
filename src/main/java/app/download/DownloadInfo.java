/*
 * Carries the settings of one download. Callers fill a mutable Builder that starts from defaults,
 * then pass it to the constructor, which copies the stored fields and stamps a creation time.
 * DownloadRequest uses the same builder to rebuild an instance from a database row, and it writes
 * these fields back as columns.
 */
package app.download;

public class DownloadInfo {
    /**
     * The defaults apply unless a caller overwrites them: 3 retries, priority 1, delZip on and
     * notifications on; every other field starts at zero, false or null.
     */
    public static class Builder {
        public String downloadUrl;
        public String path;
        public int retryTotal = 3;
        public long createTime;
        public String remarks;
        public boolean unzip;
        public int priority = 1;
        public String type;
        public String id;
        public boolean delZip = true;
        public boolean bqFlag;
        public boolean extStorage;
        public String outputDir;
        public boolean spareBoolean1;
        public boolean spareBoolean2;
        public int spareInt1;
        public long spareLong1;
        public String spareString1;
        /**
         * Request options the callers set on the builder (the H5 zip download:
         * background, overwrite, no notification; the splash zip: overwrite, resumable). The
         * download's stored columns carry none of them, so they stay on the builder.
         */
        public boolean background;
        public boolean overwrite;
        public boolean showNotification = true;
        public boolean resumable;

        public Builder(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }

    public String downloadUrl;
    public String path;
    public int retryTotal;
    public long createTime;
    public String remarks;
    public boolean unzip;
    public boolean delZip;
    public int priority;
    public String type;
    public String id;
    public boolean bqFlag;
    public boolean extStorage;
    public String outputDir;
    public String spareString1;
    public boolean spareBoolean1;
    public boolean spareBoolean2;
    public int spareInt1;
    public long spareLong1;

    /**
     * Copies every stored field but none of the builder-only request options; the builder can be
     * changed afterwards without affecting this instance.
     */
    public DownloadInfo(Builder builder) {
        downloadUrl = builder.downloadUrl;
        path = builder.path;
        retryTotal = builder.retryTotal;
        // A zero time means it was never set, so the current time is used instead: a fresh builder
        // yields the construction moment, while a builder with 1000 keeps 1000.
        createTime = builder.createTime == 0 ? System.currentTimeMillis() : builder.createTime;
        remarks = builder.remarks;
        unzip = builder.unzip;
        priority = builder.priority;
        type = builder.type;
        id = builder.id;
        delZip = builder.delZip;
        bqFlag = builder.bqFlag;
        extStorage = builder.extStorage;
        outputDir = builder.outputDir;
        spareString1 = builder.spareString1;
        spareBoolean1 = builder.spareBoolean1;
        spareBoolean2 = builder.spareBoolean2;
        spareInt1 = builder.spareInt1;
        spareLong1 = builder.spareLong1;
    }

    /**
     * Leaves out the four spare fields.
     */
    @Override
    public String toString() {
        return "DownloadInfo{" +
                "downLoadUrl='" + downloadUrl + '\'' +
                ", path='" + path + '\'' +
                ", retryTotal=" + retryTotal +
                ", createTime=" + createTime +
                ", remarks='" + remarks + '\'' +
                ", unzip=" + unzip +
                ", delZip=" + delZip +
                ", priority=" + priority +
                ", type='" + type + '\'' +
                ", id='" + id + '\'' +
                ", bqme=" + bqFlag +
                ", extStorage=" + extStorage +
                ", outputDir='" + outputDir + '\'' +
                '}';
    }
}
