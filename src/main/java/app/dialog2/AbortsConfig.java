/*
 * Parses one JSON abort rule into a key plus two lists of dialog keys, checking them against
 * dialog configs parsed earlier and against rules already collected. An empty or duplicate key is
 * reported as a config error and yields null. Unknown dialog keys in either list are dropped:
 * unknown closes are always logged, unknown aborts only in debug mode. Parse never adds to either
 * map, so duplicate detection only sees the entries the caller has already stored.
 */
package app.dialog2;

import android.text.TextUtils;

import app.dialog.DialogManager;

import com.lorbenix.lmdialogcomponent.LMDialogManager;

import app.user.callbacks.UiHelper;

import app.util4.ConfigHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbortsConfig {
    public String key;
    public List<String> closes;
    public List<String> aborts;

    /**
     * Throws JSONException when content is not valid JSON object text.
     */
    public static AbortsConfig parse(final Map<String, DialogConfig> dialogConfigs,
                              final Map<String, AbortsConfig> abortsConfigs,
                              final String content) throws JSONException {
        JSONObject item = new JSONObject(content);
        String key = item.optString("key");

        boolean success = true;
        if (TextUtils.isEmpty(key)) {
            success = false;
            UiHelper.reportConfigError("Aborts key cannot be empty", DialogManager.SingletonHolder.INSTANCE.logger);
        } else if (abortsConfigs.get(key) != null) {
            success = false;
            UiHelper.reportConfigError(String.format("Aborts key duplicate, duplicate value: \"%1$s\"",
                    key), DialogManager.SingletonHolder.INSTANCE.logger);
        }

        if (success) {
            JSONArray close = item.optJSONArray("closes");
            // Stays null when the "closes" array is absent, which differs from the empty list
            // produced when the array exists but every entry is dropped.
            List<String> acloses = null;
            if (close != null) {
                acloses = new ArrayList<>();
                for (int i = 0; i < close.length(); i++) {
                    String value = close.getString(i);
                    // Empty entries are skipped without any log line.
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }

                    // For example, closes ["a","x"] with only "a" in dialogConfigs yields ["a"]
                    // and one log line for "x".
                    if (dialogConfigs.get(value) == null) {
                        String logInfo = String.format("Close dialog cannot be found in " +
                                "dialogConfig, dialog value: \"%1$s\"", value);
                        ConfigHelper.log(DialogManager.SingletonHolder.INSTANCE.logger, 2, logInfo);
                    } else {
                        acloses.add(value);
                    }
                }
            }

            JSONArray aborts = item.optJSONArray("aborts");
            List<String> aaborts = null;
            if (aborts != null) {
                aaborts = new ArrayList<>();
                for (int i = 0; i < aborts.length(); i++) {
                    String value = aborts.getString(i);
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }

                    if (dialogConfigs.get(value) == null) {
                        // Unknown abort keys are dropped either way; unlike closes, they are
                        // logged only in debug mode.
                        if (LMDialogManager.Holder.INSTANCE.debug) {
                            String logInfo = String.format("Abort dialog cannot be found in " +
                                    "dialogConfig, dialog value: \"%1$s\"", value);
                            ConfigHelper.log(DialogManager.SingletonHolder.INSTANCE.logger, 2, logInfo);
                        }
                    } else {
                        aaborts.add(value);
                    }
                }
            }

            AbortsConfig ret = new AbortsConfig();
            ret.key = key;
            ret.closes = acloses;
            ret.aborts = aaborts;

            return ret;
        } else {
            return null;
        }
    }
}
