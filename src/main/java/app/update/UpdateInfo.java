/*
 * Maps one JSON object onto display fields, such as image, title, button text and color, link and
 * task id, and prints all of them in toString.
 */
package app.update;

import org.json.JSONObject;

public class UpdateInfo {
    public String imageUrl; // img
    public String title; // title
    public String desc; // desc
    public String btnText; // bnt_desc
    public String btnBgColor; // bnt_color

    public boolean cancelable; // is_close == 0 不可关闭，is_close != 0 可以关闭
    public int jumpType; // url_type
    public String linkUrl; // url
    /**
     * Kept as the raw string from interval; nothing here parses it.
     */
    public String showInterval; // interval
    public String taskId; // task_id

    /**
     * The object must not be null. Every key is read with opt accessors, so a missing string
     * becomes an empty string and a missing int becomes 0, without throwing.
     */
    public static UpdateInfo parse(JSONObject jsonObject) {
        UpdateInfo updateInfo = new UpdateInfo();
        updateInfo.taskId = jsonObject.optString("task_id");
        updateInfo.imageUrl = jsonObject.optString("img");
        updateInfo.title = jsonObject.optString("title");
        updateInfo.desc = jsonObject.optString("desc");
        updateInfo.btnText = jsonObject.optString("bnt_desc");
        updateInfo.btnBgColor = jsonObject.optString("bnt_color");
        updateInfo.linkUrl = jsonObject.optString("url");
        updateInfo.showInterval = jsonObject.optString("interval");
        updateInfo.jumpType = jsonObject.optInt("url_type");
        // An is_close of 1 or 5 gives true; 0 or a missing key gives false.
        updateInfo.cancelable = jsonObject.optInt("is_close") != 0;
        return updateInfo;
    }

    @Override
    public String toString() {
        // Lists all ten fields and quotes the string ones.
        return "UpdateInfo{" +
                "imageUrl='" + imageUrl + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", btnText='" + btnText + '\'' +
                ", btnBgColor='" + btnBgColor + '\'' +
                ", cancelable=" + cancelable +
                ", jumpType=" + jumpType +
                ", linkUrl='" + linkUrl + '\'' +
                ", showInterval='" + showInterval + '\'' +
                ", taskId='" + taskId + '\'' +
                '}';
    }
}
