/*
 * Tracks one ordinary video upload on top of VidInfo and adds a kind, a feed id and a duration
 * that travel through a Parcel. When an upload stage succeeds or fails, the overrides set the
 * status code, report the outcome with reportUpload and notify the callback. The callback is then
 * cleared, so each outcome notifies it only once. Progress is forwarded only for the first result
 * URL.
 */
package com.app.shortvideo.presenter;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class NormalVidInfo extends VidInfo {
    /** The sent video's kind, its feed id and its length in seconds, as a letter video carries them. */
    public int type;
    public String feedId;
    public int duration;

    public NormalVidInfo() {

    }

    @Override
    public void markStageFailed(int stage, String err) {
        super.markStageFailed(stage, err);
        // Failure is routed through setError, so the 500 status, the report and the onError
        // callback are handled in one place.
        setError(ErrorCode.UPLOAD_ERROR, err);
    }

    @Override
    public void markStageSucceeded(String vid, String url) {
        super.markStageSucceeded(vid, url);
        statusCode = "200";
        // The assignment sets endTime and also uses it for totalDuration; for example, a start of
        // 1000 and an end of 4000 give 3000 ms.
        totalDuration = (endTime = System.currentTimeMillis()) - startTime;
        //上报upload
        reportUpload(publishType, 1, videoId, videoSizeKb, uploadDuration, 0, "");
        //回调通知准备发布
        if (callback != null) {
            callback.onPublished(null);
            // Cleared so that a later success or error cannot notify the same listener a second
            // time.
            callback = null;
        }
    }

    @Override
    public void onStatusChanged(int percent, String key) {
        // Only progress keyed by the first result URL reaches the callback, and keys for any other
        // URL are ignored.
        if (TextUtils.equals(key, resultUrls[0])) {
            if (callback != null) {
                callback.onProgress2(percent);
            }
        }
    }

    @Override
    public void setError(ErrorCode code, String err) {
        statusCode = "500";
        errorMessage = err;
        // Both are set to -1 to mark a failed run that has no valid end time.
        endTime = totalDuration = -1;
        //上报upload
        reportUpload(publishType, 2, videoId, videoSizeKb, uploadDuration, 0, err);
        //回调通知
        if (callback != null) {
            callback.onError(code);
            callback = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor below must read the extra fields in the same order they are written
        // here, after the superclass fields.
        super.writeToParcel(dest, flags);
        dest.writeInt(type);
        dest.writeString(feedId);
        dest.writeInt(duration);
    }

    public NormalVidInfo(Parcel in) {
        super(in);
        type = in.readInt();
        feedId = in.readString();
        duration = in.readInt();
    }

    public static final Parcelable.Creator<NormalVidInfo> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new NormalVidInfo(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new NormalVidInfo[size];
        }
    };
}
