/*
 * Tag category model; parseList turns a JSON array of categories into TagCategory objects, each
 * with its own list of SecondaryTag children read from secondary_tags.
 */
package app.model4;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TagCategory {
    public String id;
    public String name;
    public List<SecondaryTag> secondaryTags;

    /**
     * Non-object entries are skipped at both levels, so the output can be shorter than the input,
     * e.g. [obj, 5, obj] gives two categories; the returned list is non-null but the argument must
     * not be null.
     */
    public static List<TagCategory> parseList(JSONArray jSONArray) {
        int n;
        int n2 = jSONArray.length();
        ArrayList<TagCategory> list = new ArrayList<TagCategory>();
        int n3 = 0;
        while (n3 < n2) {
            JSONObject jSONObject = jSONArray.optJSONObject(n3);
            if (jSONObject != null) {
                ArrayList<SecondaryTag> arrayList;
                int n4;
                TagCategory tagCategory = new TagCategory();
                tagCategory.id = jSONObject.optString("id");
                tagCategory.name = jSONObject.optString("name");
                JSONArray jSONArray2 = jSONObject.optJSONArray("secondary_tags");
                // A missing secondary_tags array leaves secondaryTags null, whereas an empty array
                // gives an empty list, so null and empty reflect different input.
                if (jSONArray2 == null) {
                    arrayList = null;
                } else {
                    n4 = jSONArray2.length();
                    arrayList = new ArrayList<SecondaryTag>();
                    n = 0;
                    while (n < n4) {
                        SecondaryTag secondaryTag = new SecondaryTag();
                        JSONObject jSONObject2 = jSONArray2.optJSONObject(n);
                        if (jSONObject2 != null) {
                            secondaryTag.id = jSONObject2.optString("id");
                            secondaryTag.name = jSONObject2.optString("name");
                            secondaryTag.primaryTagId = jSONObject2.optString("primary_tag_id");
                            arrayList.add(secondaryTag);
                        }
                        ++n;
                    }
                }
                tagCategory.secondaryTags = arrayList;
                list.add(tagCategory);
            }
            ++n3;
        }
        return list;
    }
}
