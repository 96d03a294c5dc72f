/*
 * Record with a type code, sort order, state and three loosely typed collections, plus a helper
 * that picks a localized name from JSON keyed by language.
 */
package app.global.main;

import android.text.TextUtils;

import app.resources.ResourceProvider;

import com.ralviria.recordlib.service.util.LogHelper;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class Artifact {
    public int typeCode;
    public int sortOrder;
    public int state; // 状态值：1表示有效
    public Object extras;
    public Object links;
    public Object entries;

    /**
     * Kind 1 leaves extras, links and entries null; any other kind starts them as empty
     * ArrayLists.
     */
    public Artifact(int kind) {
        if (kind != 1) {
            this.extras = new ArrayList();
            this.links = new ArrayList();
            this.entries = new ArrayList();
        }
    }

    public boolean isActive() {
        return state == 1;
    }

    /**
     * Uses the current locale's language in upper case, e.g. fr becomes FR, and falls back to the
     * EN key when that value is empty; empty input or a logged parse error gives an empty string.
     */
    public static String parseLocalizedName(String packageNameJson) {
        String result = "";
        try {
            if (!TextUtils.isEmpty(packageNameJson)) {
                String language = ResourceProvider.getInstance().getLocale().getLanguage().toUpperCase(Locale.ROOT);
                JSONObject object = new JSONObject(packageNameJson);
                result = object.optString(language);
                if (TextUtils.isEmpty(result)) {
                    result = object.optString("EN");
                }
            }
        } catch (Exception e) {
            LogHelper.d("findArtifactName", e.getMessage());
        }
        return result;
    }
}
