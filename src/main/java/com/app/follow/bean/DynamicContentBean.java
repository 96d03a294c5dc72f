/*
 * Holds the media and text of a feed post (text, links, a video, thumbnails and pictures) and
 * offers one static helper that turns a picture list into a JSON array.
 */
package com.app.follow.bean;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicContentBean implements Serializable {
    private String app_url;
    private String text;
    private String tags;
    private String h5_url;
    private VideoInfo video;
    private List<ThumbnilInfo> thumbnail;
    private List<PicInfo> pic;

    /**
     * Builds one JSON object per PicInfo with image_type and pic_url, keeping list order; index is
     * not written. A null list gives null and an empty list gives an empty array. A null field is
     * left out of its object because put drops null values.
     */
    public static JSONArray buildArrayFromPicList(List<PicInfo> mPicList) {
        if (mPicList == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < mPicList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("image_type", mPicList.get(i).getImage_type());
                jsonObject.put("pic_url", mPicList.get(i).getPic_url());
                array.put(jsonObject);
            }
        } catch (JSONException e) {
            // On a JSONException, the array built so far is returned rather than null.
            e.printStackTrace();
        }
        return array;
    }

    public String getAppUrl() {
        return app_url;
    }

    public String getH5_url() {
        return h5_url;
    }

    public List<PicInfo> getPic() {
        return pic;
    }

    public String getTags() {
        return tags;
    }

    public String getText() {
        return text;
    }

    public List<ThumbnilInfo> getThumbnail() {
        return thumbnail;
    }

    public VideoInfo getVideo() {
        return video;
    }

    public void setAppUrl(String app_url) {
        this.app_url = app_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public void setPic(List<PicInfo> pic) {
        this.pic = pic;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setThumbnail(List<ThumbnilInfo> thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setVideo(VideoInfo video) {
        this.video = video;
    }
}
