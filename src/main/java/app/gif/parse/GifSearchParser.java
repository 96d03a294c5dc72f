/*
 * Turns a search response JSON string into GifResult objects, one for each entry of the top-level
 * "results" array that has a media.nanogif object. Empty input, unparseable JSON and a missing or
 * empty "results" array all give null. Entries that fail to parse or lack nanogif are skipped, so
 * a response with no usable entries gives an empty list rather than null. Each kept result carries
 * the entry's raw JSON text, its tenor_id, the nanogif url and the response-level "next" value.
 */
package app.gif.parse;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GifSearchParser {
    public static List<GifResult> parseGifs(String str) {
        JSONObject jSONObject = null;
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            jSONObject = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jSONObject == null) {
            return null;
        }
        JSONArray optJSONArray = jSONObject.optJSONArray("results");
        if (optJSONArray == null || optJSONArray.length() == 0) {
            return null;
        }
        // "next" is read before the loop because the loop reuses jSONObject for each entry, and
        // org.json's optDouble gives NaN when the key is absent.
        double optDouble = jSONObject.optDouble("next");
        ArrayList<GifResult> arrayList = new ArrayList<>();
        int length = optJSONArray.length();
        for (int i = 0; i < length; i++) {
            GifResult gifResult = new GifResult();
            // Each element is turned back into text and parsed again, so an element that is not an
            // object fails here and is dropped; this same text is what rawJson keeps.
            String optString = optJSONArray.optString(i);
            try {
                jSONObject = new JSONObject(optString);
            } catch (JSONException e2) {
                e2.printStackTrace();
                jSONObject = null;
            }
            if (jSONObject != null) {
                JSONObject optJSONObject = jSONObject.optJSONObject("media");
                gifResult.tenorId = jSONObject.optString("tenor_id");
                gifResult.rawJson = optString;
                if (optJSONObject != null) {
                    JSONObject optJSONObject2 = optJSONObject.optJSONObject("nanogif");
                    if (optJSONObject2 != null) {
                        JSONArray optJSONArray2 = optJSONObject2.optJSONArray("dims");
                        int length2 = optJSONArray2.length();
                        int[] iArr = new int[2];
                        for (int i2 = 0; i2 < length2; i2++) {
                            iArr[i2] = optJSONArray2.optInt(i2);
                        }
                        optJSONObject2.optInt("size");
                        String optString2 = optJSONObject2.optString("url");
                        optJSONObject2.optString("preview");
                        gifResult.url = optString2;
                        // Every result from one response gets the same "next" value.
                        gifResult.next = optDouble;
                        arrayList.add(gifResult);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Holds one parsed entry: its raw JSON, tenor_id, nanogif url and the response's "next" value.
     */
    public static class GifResult {
        public double next;
        public String rawJson;
        public String tenorId;
        public String url;
    }
}
