package app.dialog;

import android.text.TextUtils;

import app.task.queue.UrlParser;
import app.user.callbacks.UiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsed dialog and scene configuration. Values are kept as raw JSON strings and parsed again
 * where they are used; an entry that fails validation is reported and left out rather than
 * aborting the parse.
 */
public class DialogConfig {
    public Map<String/* class_name_android */, String/* Scene JSON */> scenesByClassName = new HashMap<>();
    public Map<String/* Key */, String/* Popup JSON */> dialogsByKey = new HashMap<>();
    public Map<String/* Key */, String/* Scenes JSON */> scenesByKey = new HashMap<>();
    public String fullScene;
    public String assembledFullScene;

    /*
        Parse configuration
        1、Parse the dialogs in defines: the key must not be empty and must be unique
        2、Parse the scenes in defines, stored by class_name_android. The first full screen scene is kept as the full screen scene of defines
        3、Parse the top-level scenes node, stored by key. The first full screen scene is merged with the one from defines
        If either full screen scene is missing, there is no full screen scene JSON
     */
    public static DialogConfig parse(String jsonStr) throws JSONException {
        DialogConfig config = new DialogConfig();
        JSONObject jsonObject = new JSONObject(jsonStr);
        String defines = jsonObject.optString("defines");
        // The defines node is read as a string and parsed again, so a missing "defines" gives an
        // empty string and new JSONObject throws JSONException out of parse.
        JSONObject definesObj = new JSONObject(defines);
        // Parse pop-up window
        JSONArray dialogs = definesObj.optJSONArray("dialogs");
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < dialogs.length(); i++) {
            String dialogJson = dialogs.getString(i);
            JSONObject dialogObj = new JSONObject(dialogJson);
            String key = dialogObj.optString("key");
            // An invalid dialog is skipped, so with duplicate keys the first one stays registered
            // and later ones are dropped.
            boolean isValid = true;
            // key not empty
            if (TextUtils.isEmpty(key)) {
                UiHelper.reportConfigError("Dialog key cannot be empty", DialogManager.SingletonHolder.INSTANCE.logger);
                isValid = false;
            } else {
                // key is unique
                if (keys.contains(key)) {
                    UiHelper.reportConfigError(String.format("Dialog key duplicate, duplicate value: \"%1$s\"", key), DialogManager.SingletonHolder.INSTANCE.logger);
                    isValid = false;
                }
            }
            if (isValid) {
                // Valid
                keys.add(key);
                config.dialogsByKey.put(key, dialogJson);
            }
        }
        // Parsing scenario: Do some preliminary verification
        JSONArray scenesForDefine = definesObj.optJSONArray("scenes");
        // In defines, the key must not be empty and must be unique; class_name_android must not be empty and must not be a pop-up window key
        List<String> sceneKeys = new ArrayList<>();
        List<String> sceneClassNames = new ArrayList<>();
        for (int i = 0; i < scenesForDefine.length(); i++) {
            String sceneJson = scenesForDefine.getString(i);
            JSONObject sceneObj = new JSONObject(sceneJson);
            String key = sceneObj.optString("key");
            String className = sceneObj.optString("class_name_android");
            // Full screen scenes bypass the key and class name checks, and they never enter
            // scenesByClassName.
            if (UrlParser.isDefaultScene(key)) {
                // For full screen scenes, the first one prevails
                if (TextUtils.isEmpty(config.fullScene)) {
                    config.fullScene = sceneJson;
                } else {
                    UiHelper.reportConfigError("Full Scene key duplicate in the defines configuration when parse sences, when parse defines", DialogManager.SingletonHolder.INSTANCE.logger);
                }
            } else {
                if (config.checkSceneKey(sceneKeys, key)) {
                    boolean isValid = true;
                    if (TextUtils.isEmpty(className)) {
                        UiHelper.reportConfigError("Scene class_name_android cannot be empty", DialogManager.SingletonHolder.INSTANCE.logger);
                        isValid = false;
                    } else {
                        // class_name_android != Dialog key
                        if (keys.contains(className)) {
                            UiHelper.reportConfigError(String.format("Scene class_name_android duplicate, duplicate value: \"%1$s\"", className), DialogManager.SingletonHolder.INSTANCE.logger);
                            isValid = false;
                        }
                    }
                    if (isValid) {
                        // Valid
                        sceneKeys.add(key);
                        // sceneClassNames is filled but never read here, so two defines scenes
                        // with the same class name both pass and the later put wins.
                        sceneClassNames.add(className);
                        config.scenesByClassName.put(className, sceneJson);
                    }
                }
            }
        }
        // Parse the "scenes" node and do some preliminary verification
        String scenes = jsonObject.optString("scenes");
        // The top-level scenes node is parsed as an array string; if it is absent, the empty
        // string makes JSONArray throw.
        JSONArray scenesForScene = new JSONArray(scenes);
        List<String> sceneKeysForScene = new ArrayList<>();
        for (int i = 0; i < scenesForScene.length(); i++) {
            String sceneJson = scenesForScene.getString(i);
            JSONObject sceneObj = new JSONObject(sceneJson);
            String key = sceneObj.optString("key");
            if (UrlParser.isDefaultScene(key)) {
                // For full screen scenes, the first one prevails
                if (TextUtils.isEmpty(config.assembledFullScene)) {
                    String assembledFullScene = null;
                    // Assemble full-screen scene
                    if (!TextUtils.isEmpty(config.fullScene) && !TextUtils.isEmpty(sceneJson)) {
                        try {
                            // Full screen scene from defines
                            JSONObject fullSceneFromDefineObj = new JSONObject(config.fullScene);
                            // The scenario JSON in Scene is the base, name, class name and limit come from defines
                            JSONObject fullSceneObj = new JSONObject(sceneJson);
                            fullSceneObj.putOpt("name", fullSceneFromDefineObj.optString("name"));
                            fullSceneObj.putOpt("class_name_android", fullSceneFromDefineObj.optString("class_name_android"));
                            // optInt gives 0 when defines has no limit, so the merged scene always
                            // carries a limit field.
                            fullSceneObj.putOpt("limit", fullSceneFromDefineObj.optInt("limit"));
                            assembledFullScene = fullSceneObj.toString();
                        } catch (JSONException jse) {
                            UiHelper.reportConfigError(String.format("assemble full sence json json exception"), DialogManager.SingletonHolder.INSTANCE.logger);
                        }
                    }
                    config.assembledFullScene = assembledFullScene;
                } else {
                    UiHelper.reportConfigError("Full Scene key duplicate in the scenes configuration", DialogManager.SingletonHolder.INSTANCE.logger);
                }
            } else {
                // key cannot be empty and cannot be repeated
                if (config.checkSceneKey(sceneKeysForScene, key)) {
                    // Verification passed
                    sceneKeysForScene.add(key);
                    config.scenesByKey.put(key, sceneJson);
                }
            }
        }
        return config;
    }

    /**
     * The key of the scene cannot be empty or repeated
     */
    public final boolean checkSceneKey(List<String> keys, String key) {
        if (TextUtils.isEmpty(key)) {
            UiHelper.reportConfigError("Scene key cannot be empty", DialogManager.SingletonHolder.INSTANCE.logger);
            return false;
        } else {
            if (keys.contains(key)) {
                UiHelper.reportConfigError(String.format("Scene key duplicate, duplicate value: \"%1$s\"", key), DialogManager.SingletonHolder.INSTANCE.logger);
                return false;
            }
        }
        return true;
    }
}
