/*
 * Holds one picked interest tag and converts lists of tags to and from the JSON array the profile
 * stores. categoryId and categoryName map to the primary_tag keys, and tagId and tagName map to
 * the secondary_tag keys. The class is also Parcelable, so a list can be passed between screens.
 */
package com.app.user.tag;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One interest tag a user picked: the secondary tag (tagId, tagName) and the primary category it
 * belongs to (categoryId, categoryName). The profile keeps them as a JSON array in "interest".
 */
public class TagSaveInfo implements Parcelable {
    public String categoryId;
    public String categoryName;
    public String tagId;
    public String tagName;

    public static final Creator<TagSaveInfo> CREATOR = new Creator<TagSaveInfo>() {
        @Override
        public TagSaveInfo createFromParcel(Parcel in) {
            return new TagSaveInfo(in);
        }

        @Override
        public TagSaveInfo[] newArray(int size) {
            return new TagSaveInfo[size];
        }
    };

    public TagSaveInfo() {
    }

    /**
     * The strings are read in the same order writeToParcel writes them. Changing one order without
     * the other would shift every field into the wrong slot.
     */
    protected TagSaveInfo(Parcel in) {
        categoryId = in.readString();
        categoryName = in.readString();
        tagId = in.readString();
        tagName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        dest.writeString(tagId);
        dest.writeString(tagName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Reads the "interest" JSON array; an empty or unreadable string gives an empty list. */
    public static ArrayList<TagSaveInfo> parseList(String json) {
        ArrayList<TagSaveInfo> list = new ArrayList<>();
        if (json == null || json.length() == 0) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // An entry that is not a JSON object is skipped, and the rest of the list is still
                // read.
                JSONObject obj = array.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                TagSaveInfo info = new TagSaveInfo();
                // optString gives a blank value for a missing key, so a partial entry still yields
                // a tag, with blank fields.
                info.categoryId = obj.optString("primary_tag_id");
                info.categoryName = obj.optString("primary_tag_name");
                info.tagId = obj.optString("secondary_tag_id");
                info.tagName = obj.optString("secondary_tag_name");
                list.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** Writes the list back as the "interest" JSON array; a null list gives "[]". */
    public static String toJsonString(List<TagSaveInfo> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            try {
                for (TagSaveInfo info : list) {
                    JSONObject obj = new JSONObject();
                    // JSONObject.put drops the key when the value is null. A tag with a null field
                    // is written without that key and reads back as a blank value.
                    obj.put("primary_tag_id", info.categoryId);
                    obj.put("primary_tag_name", info.categoryName);
                    obj.put("secondary_tag_id", info.tagId);
                    obj.put("secondary_tag_name", info.tagName);
                    array.put(obj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.toString();
    }
}
