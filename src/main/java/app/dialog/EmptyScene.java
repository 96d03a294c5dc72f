/*
 * Stands in for a dialog scene whose configuration could not be built, and retries building it
 * through the DialogManager singleton whenever canDismiss or getDialogInfo is called. If the retry
 * gives a real scene, that scene replaces this one in the manager's scenes map, receives onCreate,
 * and the call is forwarded to it. If the retry fails, it logs and returns a fallback value. The
 * remaining callbacks do nothing.
 */
package app.dialog;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.lorbenix.lmdialogcomponent.LMDialogItem;

import dialog.DialogListener2;
import app.util4.ConfigHelper;

public class EmptyScene implements DialogListener2 {

    public final int sceneId;
    public final String sceneName;

    public EmptyScene(int sceneId, String sceneName) {
        this.sceneId = sceneId;
        this.sceneName = sceneName;
    }

    @Override
    public boolean canDismiss(LMDialogItem info) {
        String s = String.format("Empty scene tries to reload configuration when isAllowShow method is called, scene name: %s", sceneName);
        ConfigHelper.log(DialogManager.SingletonHolder.INSTANCE.logger, 1, s);
        DialogListener2 scene = reloadScene(sceneId, sceneName);
        // reloadScene returns this on failure, so identity tells success apart from failure.
        if (scene != this) {
            DialogManager.SingletonHolder.INSTANCE.scenes.put(sceneId, scene);
            scene.onCreate();
            // The new scene is asked for its dialog info first; the result is discarded, and then
            // canDismiss is delegated.
            scene.getDialogInfo(info);
            return scene.canDismiss(info);
        }
        // With no configuration, the answer is always false.
        return false;
    }

    @Override
    public Pair<String, Integer> getDialogInfo(LMDialogItem info) {
        String s = String.format("Empty scene tries to reload configuration when adjustDialog method is called, scene name: %s", sceneName);
        ConfigHelper.log(DialogManager.SingletonHolder.INSTANCE.logger, 1, s);
        DialogListener2 scene = reloadScene(sceneId, sceneName);
        // 重新调用 getDialogInfo 后只会会走一个 getDialogInfo 不会走 onShow 和 onDimiss
        if (scene != this) {
            DialogManager.SingletonHolder.INSTANCE.scenes.put(sceneId, scene);
            scene.onCreate();
            return scene.getDialogInfo(info);
        }
        // The fallback keeps the item's own group id and priority unchanged.
        return new Pair<>(info.getGroupId(), info.getPriority());
    }

    @Override
    public void onAction(@NonNull String actionType, @NonNull String actionInfo, int position) {

    }

    @Override
    public void onShow(LMDialogItem info) {

    }

    @Override
    public void onDismiss(LMDialogItem info) {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    public DialogListener2 reloadScene(int sceneId, String sceneName) {
        DialogManager dialogManager = DialogManager.SingletonHolder.INSTANCE;
        DialogListener2 scene = dialogManager.createScene(sceneId, sceneName);
        // An EmptyScene from createScene means the configuration is still missing. Returning this
        // keeps the current instance in the map and makes the caller's identity check fail.
        if (scene instanceof EmptyScene) {
            String s = String.format("Empty scene reload configuration failed, scene name: %s", this.sceneName);
            ConfigHelper.log(dialogManager.logger, 1, s);
            return this;
        }
        String s = String.format("Empty scene reload configuration succeeded, scene name: %s", this.sceneName);
        ConfigHelper.log(dialogManager.logger, 1, s);
        return scene;
    }
}
