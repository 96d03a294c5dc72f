/*
 * Tracks one download's runtime state (sizes, status code, unzip state, error code) alongside its
 * DownloadInfo, and maps it to and from a database row. The cursor constructor reads each column
 * and rebuilds the DownloadInfo through its Builder. toContentValues writes the same columns back,
 * taking the descriptive ones from downloadInfo, and stamps updateTime. The status values 4 and 5
 * and the unzip statuses 1 and 2 drive isFinished and isRetryable.
 */
package app.download;

import android.content.ContentValues;
import android.database.Cursor;

public class DownloadRequest {
    public String downloadUrl;
    public String path;
    public long totalSize;
    public long downloadSize;
    public long updateTime;
    public int status;

    public int unzipStatus;
    /** The folder the download was unzipped into. */
    public String unzipPath;
    public boolean unzip;
    public int retryCount;

    public int errorCode;
    /**
     * -1 means the request has no row yet; toContentValues then leaves out _id.
     */
    public long id = -1;
    public DownloadInfo downloadInfo;
    public DownloadStateListener listener;
    public String tag;

    /**
     * Writes path into the shared downloadInfo so both objects agree on it, and takes unzip from
     * the info; downloadInfo must not be null.
     */
    public DownloadRequest(String downloadUrl, String path, DownloadInfo downloadInfo) {
        this.downloadUrl = downloadUrl;
        this.path = path;
        this.downloadInfo = downloadInfo;
        this.unzip = downloadInfo.unzip;
        this.downloadInfo.path = path;
    }

    /**
     * Returns a percentage clamped to 0..100: 512 of 2048 gives 25.0, and a downloaded size above
     * the total gives 100. A zero total returns 0 instead of dividing, because 0/0 would give NaN,
     * which the clamp would pass through.
     */
    public float getProgress() {
        if (totalSize != 0) {
            return Math.min(100, Math.max(((float) downloadSize / (float) totalSize) * 100f, 0f));
        }
        return 0f;
    }

    /**
     * Either condition alone is enough: status 5, or unzip status 2 whatever the download status
     * is.
     */
    public boolean isFinished() {
        if (status == 5
                || unzipStatus == 2) {
            return true;
        }
        return false;
    }

    /**
     * Requires status 4; with unzip on, the unzip status must also be 1. For example, status 4
     * with unzip on and unzip status 2 gives false.
     */
    public boolean isRetryable() {
        if (status == 4) {
            if (!unzip || (unzip && unzipStatus == 1)) {
                return true;
            }
        }
        return false;

    }

    /**
     * Rebuilds a request from a row written by toContentValues; every column named here must be
     * present in the cursor.
     */
    public DownloadRequest(Cursor cursor) {
        id = cursor.getLong(cursor.getColumnIndex("_id"));
        downloadUrl = cursor.getString(cursor.getColumnIndex("download_url"));
        path = cursor.getString(cursor.getColumnIndex("path"));
        String outputDir = cursor.getString((cursor.getColumnIndex("output_dir")));
        String type = cursor.getString((cursor.getColumnIndex("file_type")));
        // This local String holds file_id and shadows the long field; the field was already set
        // from _id above and is not touched.
        String id = cursor.getString((cursor.getColumnIndex("file_id")));
        totalSize = cursor.getLong(cursor.getColumnIndex("total_size"));
        downloadSize = cursor.getLong(cursor.getColumnIndex("download_size"));
        status = cursor.getInt(cursor.getColumnIndex("status"));
        unzipStatus = cursor.getInt(cursor.getColumnIndex("unzip_status"));
        // A stored 0 is replaced by the current time before it reaches the builder.
        long createTime = cursor.getLong(cursor.getColumnIndex("create_time")) == 0
                ? System.currentTimeMillis()
                : cursor.getLong(cursor.getColumnIndex("create_time"));
        updateTime = cursor.getLong(cursor.getColumnIndex("update_time"));
        String remarks = cursor.getString(cursor.getColumnIndex("remarks"));
        errorCode = cursor.getInt(cursor.getColumnIndex("error_code"));
        int retryTotal = cursor.getInt(cursor.getColumnIndex("retry_total"));
        // Integer flags are read as nonzero means true, the reverse of the 1/0 written by
        // toContentValues.
        boolean delzip = cursor.getInt(cursor.getColumnIndex("delzip")) == 0 ? false : true;
        unzip = cursor.getInt(cursor.getColumnIndex("unzip")) == 0 ? false : true;
        boolean bqme = cursor.getInt(cursor.getColumnIndex("bqme")) == 0 ? false : true;
        int priority = cursor.getInt(cursor.getColumnIndex("priority"));
        boolean extStorage = cursor.getInt(cursor.getColumnIndex("ext_storage")) == 0 ? false : true;
        String spareStr1 = cursor.getString((cursor.getColumnIndex("spare_str1")));
        String spareStr2 = cursor.getString((cursor.getColumnIndex("spare_str2")));
        boolean spareBoolean1 = cursor.getInt(cursor.getColumnIndex("spare_boolean1")) == 0 ? false : true;
        boolean spareBoolean2 = cursor.getInt(cursor.getColumnIndex("spare_boolean2")) == 0 ? false : true;
        int spareInt1 = cursor.getInt(cursor.getColumnIndex("spare_int1"));
        long spareLong1 = cursor.getLong(cursor.getColumnIndex("spare_long1"));

        DownloadInfo.Builder builder = new DownloadInfo.Builder(downloadUrl);
        builder.path = path;
        builder.outputDir = outputDir;
        builder.extStorage = extStorage;
        builder.bqFlag = bqme;
        builder.id = id;
        builder.priority = priority;
        builder.delZip = delzip;
        builder.type = type;
        builder.createTime = createTime;
        builder.retryTotal = retryTotal;
        builder.unzip = unzip;
        builder.remarks = remarks;
        builder.spareString1 = spareStr1;
        builder.spareString1 = spareStr2;
        builder.spareBoolean1 = spareBoolean1;
        builder.spareBoolean2 = spareBoolean2;
        builder.spareInt1 = spareInt1;
        builder.spareLong1 = spareLong1;
        downloadInfo = new DownloadInfo(builder);
    }

    /**
     * Synchronized so the row is built from one consistent snapshot against other synchronized
     * callers. download_url comes from downloadInfo, while path comes from this request's own
     * field.
     */
    public synchronized ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        if (id != -1) {
            values.put("_id", id);
        }
        values.put("download_url", downloadInfo.downloadUrl);
        values.put("path", path);
        values.put("output_dir", downloadInfo.outputDir);
        values.put("file_type", downloadInfo.type);
        values.put("file_id", downloadInfo.id);
        values.put("delzip", downloadInfo.delZip ? 1 : 0);
        values.put("priority", downloadInfo.priority);
        values.put("bqme", downloadInfo.bqFlag ? 1 : 0);
        values.put("total_size", totalSize);
        values.put("download_size", downloadSize);
        values.put("status", status);
        values.put("unzip_status", unzipStatus);
        values.put("create_time", downloadInfo.createTime);
        // Writing the row also updates the updateTime field as a side effect.
        values.put("update_time", updateTime = System.currentTimeMillis());
        values.put("error_code", errorCode);
        values.put("retry_total", downloadInfo.retryTotal);
        values.put("remarks", downloadInfo.remarks);
        values.put("ext_storage", downloadInfo.extStorage ? 1 : 0);
        values.put("unzip", downloadInfo.unzip ? 1 : 0);
        values.put("spare_str1", downloadInfo.spareString1);
        values.put("spare_str2", (String) null);
        values.put("spare_boolean1", downloadInfo.spareBoolean1 ? 1 : 0);
        values.put("spare_boolean2", downloadInfo.spareBoolean2 ? 1 : 0);
        values.put("spare_int1", downloadInfo.spareInt1);
        values.put("spare_long1", downloadInfo.spareLong1);
        return values;
    }


    /**
     * retryCount is neither written to nor read from the row, so a request rebuilt from a cursor
     * starts it at 0.
     */
    @Override
    public String toString() {
        return "DownloadRequest{" +
                "mId=" + id +
                ", mDownLoadUrl='" + downloadUrl + '\'' +
                ", mPath='" + path + '\'' +
                ", mTotalSize=" + totalSize +
                ", mDownloadSize=" + downloadSize +
                ", mDownloadStatus=" + status +
                ", mUnzip=" + unzip +
                ", mUnZipStatus=" + unzipStatus +
                ", mRetryCount=" + retryCount +
                ", mErrorCode=" + errorCode +
                ", mDownloadInfo=" + downloadInfo +
                ", mUpdateTime=" + updateTime +
                '}';
    }
}
