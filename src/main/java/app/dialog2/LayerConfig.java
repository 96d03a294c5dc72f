/*
 * Parses one JSON layer entry into key, limit, priority and an excluded flag. It returns null when
 * the key is empty or already in the given map, or, in debug mode only, when the priority is out
 * of range. Parse never inserts into the map, so duplicate checks rely on the caller storing each
 * result. The getters expose the parsed fields.
 */
package app.dialog2;

import android.text.TextUtils;

import app.dialog.DialogManager;

import com.lorbenix.lmdialogcomponent.LMDialogManager;

import app.user.callbacks.UiHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LayerConfig {
    public String key;
    public int limit;
    public int priority;
    public boolean excluded;

    public static LayerConfig parse(
            final Map<String, LayerConfig> layerConfigs,
            final String content) throws JSONException {
        JSONObject item = new JSONObject(content);
        String key = item.optString("key");
        // A missing limit defaults to Integer.MAX_VALUE.
        int limit = item.optInt("limit", Integer.MAX_VALUE);
        // Priority defaults to 0; the accepted range is 0 to 32767 (Short.MAX_VALUE).
        int priority = item.optInt("priority", 0);
        // Excluded is set only when the "excloud" field holds 1; 0, any other number or a missing
        // field leaves it false.
        boolean excluded = item.optInt("excloud", 0) == 1;

        boolean success = true;

        if (TextUtils.isEmpty(key)) {
            success = false;
            UiHelper.reportConfigError("Layer key cannot be empty", DialogManager.SingletonHolder.INSTANCE.logger);
        } else if ((priority < 0 || priority > Short.MAX_VALUE) && LMDialogManager.Holder.INSTANCE.debug) {
            // an out-of-range priority is only rejected in debug mode
            success = false;
            UiHelper.reportConfigError("Layer priority configuration error, the priority range is" +
                            "0-32767, layer value: " + key + ", priority value: " + priority,
                    DialogManager.SingletonHolder.INSTANCE.logger);
        } else if (layerConfigs.get(key) != null) {
            // a duplicate is always rejected, but only reported in debug mode
            success = false;
            if (LMDialogManager.Holder.INSTANCE.debug) {
                UiHelper.reportConfigError(String.format("Layer key duplicate, duplicate value: \"%1$s\"", key),
                        DialogManager.SingletonHolder.INSTANCE.logger);
            }
        }

        if (success) {
            LayerConfig ret = new LayerConfig();
            ret.key = key;
            ret.limit = limit;
            ret.priority = priority;
            ret.excluded = excluded;

            return ret;
        } else {
            return null;
        }
    }

    public String getKey() {
        return key;
    }

    public int getLimit() {
        return limit;
    }

    public boolean isExcluded() {
        return excluded;
    }

    public int getPriority() {
        return priority;
    }
}
