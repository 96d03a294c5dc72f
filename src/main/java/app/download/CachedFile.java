/*
 * Represents one row of the cached-source table: a download URL, the local path its file resolved
 * to, a type and id, create and update times, and spare columns. A record is built from a cursor
 * row when loading, or from a Builder for a new record to save. toContentValues turns it back into
 * column values for writing.
 */
package app.download;

import android.content.ContentValues;
import android.database.Cursor;

public class CachedFile
{
    public String downloadUrl;
    public String localPath;
    public long createTime;
    public long updateTime;
    public String fileType;
    public String fileId;
    public String spareStr1;
    public String spareStr2;
    public boolean spareBoolean1;
    public boolean spareBoolean2;
    public int spareInt1;
    public long spareLong1;

    /**
     * Column names match those the cursor constructor reads. update_time is always stamped with
     * the current time here rather than taken from updateTime, and both booleans are stored as 1
     * or 0 and read back with a non-zero test.
     */
    public synchronized ContentValues toContentValues()
    {
        ContentValues cv = new ContentValues();
        cv.put("download_url",downloadUrl);
        cv.put("local_path",localPath);
        cv.put("file_type",fileType);
        cv.put("file_id",fileId);
        cv.put("create_time",createTime);
        cv.put("update_time",System.currentTimeMillis());
        cv.put("spare_str1",spareStr1);
        cv.put("spare_str2",spareStr2);
        cv.put("spare_boolean1",spareBoolean1 ? 1 : 0);
        cv.put("spare_boolean2",spareBoolean2 ?1 : 0);
        cv.put("spare_int1",spareInt1);
        cv.put("spare_long1",spareLong1);
        return cv;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }

        if (this == obj)
        {
            return true;
        }

        if (!(obj instanceof CachedFile))
        {
            return false;
        }

        // A null downloadUrl on this side makes every comparison with another instance false, so
        // such a record matches only itself through the identity check.
        CachedFile otherObj = (CachedFile)obj;
        // 下载地址一致才认为是同一个对象
        if (this.downloadUrl != null && this.downloadUrl.equals(otherObj.downloadUrl))
        {
            return true;
        }

        return false;
    }

    /**
     * Expects the cursor to be positioned on a row that has every column read below.
     */
    public CachedFile(Cursor cursor)
    {
        downloadUrl = cursor.getString(cursor.getColumnIndex("download_url"));
        localPath = cursor.getString(cursor.getColumnIndex("local_path"));
        fileType = cursor.getString(cursor.getColumnIndex("file_type"));
        fileId = cursor.getString(cursor.getColumnIndex("file_id"));
        long time = cursor.getLong(cursor.getColumnIndex("create_time"));
        // A stored create_time of 0 is replaced with the load time, so a loaded record never
        // reports 0 as its creation time.
        if(time==0L)
        {
            time = System.currentTimeMillis();
        }
        createTime = time;
        updateTime = cursor.getLong(cursor.getColumnIndex("update_time"));
        spareStr1 = cursor.getString(cursor.getColumnIndex("spare_str1"));
        spareStr2 = cursor.getString(cursor.getColumnIndex("spare_str2"));
        spareBoolean1 = cursor.getInt(cursor.getColumnIndex("spare_boolean1")) != 0;
        spareBoolean2 = cursor.getInt(cursor.getColumnIndex("spare_boolean2")) != 0;
        spareInt1 = cursor.getInt(cursor.getColumnIndex("spare_int1"));
        spareLong1 = cursor.getLong(cursor.getColumnIndex("spare_long1"));
    }

    /**
     * Builds a fresh, unsaved record: createTime is now, updateTime is 0, and every spare column
     * starts empty, false or zero.
     */
    public CachedFile(Builder builder)
    {
        downloadUrl = builder.downloadUrl;
        localPath = builder.localPath;
        createTime = System.currentTimeMillis();
        updateTime = 0L;
        fileType = builder.fileType;
        fileId = builder.fileId;
        spareStr1 = null;
        spareStr2 = null;
        spareBoolean1 = false;
        spareBoolean2 = false;
        spareInt1 = 0;
        spareLong1 = 0L;
    }

    /**
     * Only the download URL is required up front; the other fields are assigned directly before
     * the builder goes to the CachedFile constructor.
     */
    public static class Builder
    {
        public String localPath;
        public String fileType;
        public String fileId;
        public String downloadUrl;

        public Builder(String downloadUrl)
        {
            this.downloadUrl = downloadUrl;
        }
    }
}
