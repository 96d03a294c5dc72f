/*
 * Tracks a video that is first uploaded and then published with a title, description, location,
 * topic and mention tags, and a private flag. Once the upload stage succeeds, a second timer
 * starts and a PublishVideoRequest is sent through HttpManager, carrying this object and a
 * PublishResultListener. Upload failures go through setError, which reports both the upload
 * duration and the publish duration. The tag lists become a JSON array of mentions and a
 * comma-joined topic string, and every field round-trips through a Parcel.
 */
package com.app.shortvideo.presenter;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.app.common.http.HttpManager;
import com.app.util.TagMatcher;

import java.util.List;

import app.video.PublishVideoRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishVidInfo extends VidInfo {
    public String title = "";
    public String description = "";
    public String location = "";
    public List<TagMatcher.Tag> topicTags;
    public List<TagMatcher.Tag> mentionTags;
    public boolean isPrivate;
    //发布上传阶段的耗时
    public long uploadDuration2, startTime2, endTime2;

    public PublishVidInfo() {

    }

    @Override
    public void markStageFailed(int stage, String err) {
        super.markStageFailed(stage, err);
        setError(VidInfo.ErrorCode.UPLOAD_ERROR, err);
    }

    @Override
    public void markStageSucceeded(String vid, String url) {
        super.markStageSucceeded(vid, url);
        // The publish timer starts before the request is sent, so setError can measure the publish
        // stage if it later fails.
        startTime2 = System.currentTimeMillis();
        //发布
        PublishVideoRequest request = new PublishVideoRequest(publishType, this, new PublishResultListener(this));
        // Unlike NormalVidInfo, a successful upload does not call onPublished here; the request is
        // given its own result listener instead.
        HttpManager.getInstance().sendMessage(request);
    }

    @Override
    public void onStatusChanged(int percent, String key) {
        if (TextUtils.equals(key, resultUrls[0])) {
            if (callback != null) {
                callback.onProgress2(percent);
            }
        }
    }

    @Override
    public void setError(VidInfo.ErrorCode code, String err) {
        statusCode = "500";
        errorMessage = err;
        endTime = totalDuration = -1;
        // A zero startTime2 means publishing never began, so the publish duration stays 0; for
        // example, a start of 5000 and a current time of 7500 give 2500 ms.
        if (startTime2 != 0) uploadDuration2 = (endTime2 = System.currentTimeMillis()) - startTime2;
        //上报upload
        reportUpload(publishType, 2, videoId, videoSizeKb, uploadDuration, uploadDuration2, err);
        //回调通知
        if (callback != null) {
            // The callback is not cleared here, so it can still receive later events.
            callback.onError(code);
        }
    }

    /**
     * Returns an empty string when there are no mentions; otherwise it returns a JSON array of
     * objects with uid and name.
     */
    public String getMentionsJson() {
        String mentions = "";
        if (mentionTags != null && mentionTags.size() != 0) {
            JSONArray array = new JSONArray();
            for (TagMatcher.Tag tag : mentionTags) {
                JSONObject object = new JSONObject();
                try {
                    object.put("uid", tag.value);
                    // substring(1) drops the first character of the tag text; for example, "@user"
                    // becomes "user".
                    object.put("name", tag.text.substring(1));
                    array.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            array.toString();
            mentions = array.toString();
        }
        return mentions;
    }

    /**
     * Joins topic texts with commas and no trailing comma; for example, tags a, b and c give
     * "a,b,c", while a null or empty list gives "".
     */
    public String getTopicsText() {
        String topics = "";
        if (topicTags != null && topicTags.size() != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("");
            for (int i = 0; i < topicTags.size(); i++) {
                sb.append(topicTags.get(i).text);
                if (i != topicTags.size() - 1) {
                    sb.append(",");
                }
            }
            topics = sb.toString();
        }
        return topics;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(location);
        // The write order here must match the read order in the constructor, and typed lists let
        // the constructor rebuild the tags with the Tag CREATOR.
        dest.writeTypedList(topicTags);
        dest.writeTypedList(mentionTags);
        dest.writeLong(startTime2);
        dest.writeLong(endTime2);
        dest.writeLong(uploadDuration2);
    }

    public PublishVidInfo(Parcel in) {
        super(in);
        title = in.readString();
        description = in.readString();
        location = in.readString();
        // A null list written by writeTypedList is read back as null, not as an empty list.
        topicTags = in.createTypedArrayList(TagMatcher.Tag.CREATOR);
        mentionTags = in.createTypedArrayList(TagMatcher.Tag.CREATOR);
        startTime2 = in.readLong();
        endTime2 = in.readLong();
        uploadDuration2 = in.readLong();
    }

    public static final Parcelable.Creator<PublishVidInfo> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new PublishVidInfo(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new PublishVidInfo[size];
        }
    };
}
