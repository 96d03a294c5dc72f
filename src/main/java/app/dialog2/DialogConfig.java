/*
 * Parses one JSON dialog entry into key, layer and priority, checking it against layers parsed
 * earlier and dialogs already collected. The checks run in order and stop at the first failure,
 * which is reported as a config error before null is returned. The dialog's description is looked
 * up in descs and parsed as JSON. Any failure there is only logged and never rejects the dialog.
 */
package app.dialog2;

import android.text.TextUtils;

import app.dialog.DialogManager;

import com.lorbenix.lmdialogcomponent.LMDialogManager;

import app.user.callbacks.UiHelper;

import app.util4.ConfigHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogConfig {
    public String key;
    public String layer;
    public int priority;

    public static DialogConfig parse(
            final Map<String, LayerConfig> layerConfigs,
            final Map<String, DialogConfig> dialogConfigs,
            final String content, Map<String, String> descs) throws JSONException {
        JSONObject item = new JSONObject(content);
        String key = item.optString("key");
        String layer = item.optString("layer");
        // A missing priority defaults to 0; the accepted range is 0 to 65535 (Short.MAX_VALUE * 2
        // + 1), wider than the 0 to 32767 allowed for layers.
        int priority = item.optInt("priority", 0);
        item.optString("mutex");

        boolean success = true;

        if (TextUtils.isEmpty(key)) {
            success = false;
            UiHelper.reportConfigError("Dialog key cannot be empty", DialogManager.SingletonHolder.INSTANCE.logger);
        } else if ((priority < 0 || priority > Short.MAX_VALUE * 2 + 1)
                && LMDialogManager.Holder.INSTANCE.debug) {
            // an out-of-range priority is only rejected in debug mode
            success = false;
            UiHelper.reportConfigError("Dialog priority configuration error, the priority range is" +
                            "0-65535, dialog value: " + key,
                    DialogManager.SingletonHolder.INSTANCE.logger);
        } else if (dialogConfigs.get(key) != null) {
            success = false;
            UiHelper.reportConfigError(String.format("Dialog key duplicate, duplicate value: \"%1$s\"",
                    key), DialogManager.SingletonHolder.INSTANCE.logger);
        } else if (layerConfigs.get(layer) == null) {
            success = false;
            UiHelper.reportConfigError(String.format("Dialog layer cannot be found in layerConfig, layer value: \"%1$s\"", layer),
                    DialogManager.SingletonHolder.INSTANCE.logger);
        }

        if (success) {
            //描述信息的解析
            try {
                String target = descs.get(key);
                JSONObject object = new JSONObject(target);
                String name = object.optString("name");
                String desc = object.optString("desc");
            } catch (Exception e) {
                String logMessage = String.format("Dialog Description " +
                        "information parse exception, dialog value: \"%1$s\"", key);
                ConfigHelper.log(DialogManager.SingletonHolder.INSTANCE.logger, 2, logMessage);
            }

            // Only reached when all checks passed; parse does not add the result to dialogConfigs.
            DialogConfig ret = new DialogConfig();
            ret.key = key;
            ret.layer = layer;
            ret.priority = priority;

            return ret;
        } else {
            return null;
        }
    }
}
