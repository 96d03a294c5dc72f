/*
 * Refills the cache's tagInfos from a successful response's data array, turning each object into a
 * TagInfo with topicid as id and topicname prefixed by '#'. Only code 1 with a non-empty array
 * replaces the list, so a failed or empty response keeps the previous tags.
 */
package app.topic;

import app.api.ResultCallback;

import com.app.user.tag.TagInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class TagListCallback implements ResultCallback {
    public final TagCache cache;

    public TagListCallback(TagCache cache) {
        this.cache = cache;
    }

    @Override
    public void onResult(int code, Object object) {
        if (code == 1 && object != null && object instanceof JSONObject) {
            JSONObject json = (JSONObject) object;
            JSONArray dataArray = json.optJSONArray("data");
            if (dataArray != null && dataArray.length() > 0) {
                // The same lock the readers of tagInfos take.
                synchronized (TagCache.LOCK) {
                    // Clearing and refilling happen in one hold of the lock, so a reader that also
                    // takes LOCK sees either the old list or the complete new one.
                    cache.tagInfos.clear();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject tagObject = dataArray.optJSONObject(i);
                        if (tagObject != null) {
                            TagInfo  tagInfo = new TagInfo();
                            tagInfo.id = tagObject.optString("topicid");
                            tagInfo.name = "#" + tagObject.optString("topicname");
                            cache.tagInfos.add(tagInfo);
                        }
                    }
                }
            }
        }
    }
}
