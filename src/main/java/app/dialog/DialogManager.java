/*
 * Builds and tracks dialog scenes for registered screens from a DialogConfig. The config is set
 * once through setConfig, which moves to the main thread when needed. After that, onRegister calls
 * createScene. It looks up the defines scene by class name, merges it with the top-level scene of
 * the same key, and falls back to the assembled full-screen scene. Registered scenes live in the
 * scenes map keyed by id until onUnregister removes and destroys them. Scenes created before a
 * config arrives are EmptyScene, and setConfig does not rebuild the ones already in the map.
 */
package app.dialog;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.bootstrap.ListenerDispatcher;
import dialog.DialogListener2;
import dialog.DialogRegistry;
import app.util4.ConfigHelper;
import logging.LogChannel;
import app.user.callbacks.UiHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogManager implements DialogRegistry {

	/**
	 * The holder class gives one shared instance on first use; DialogConfig also reads its logger
	 * for error reports.
	 */
	public static class SingletonHolder {
		public static final DialogManager INSTANCE = new DialogManager();
	}

	/**
	 * Carries a config handed to setConfig off the main thread, so setConfig runs again on the
	 * main looper.
	 */
	private static final class CreateRunnable implements Runnable {

		private final DialogManager manager;

		private final DialogConfig config;

		CreateRunnable(DialogManager manager, DialogConfig config) {
			this.manager = manager;
			this.config = config;
		}

		@Override
		public void run() {
			manager.setConfig(config);
		}
	}

	public Map<Integer, DialogListener2> scenes = new HashMap<>();

	public DialogConfig config;

	@Override
	public DialogListener2 getDialog(int sceneId) {
		return scenes.get(sceneId);
	}

	@Override
	public void onRegister(int sceneId, String sceneName) {
		// createScene assigns a scene on every path and never returns null, so onCreate can be
		// called directly.
		DialogListener2 scene = createScene(sceneId, sceneName);
		scenes.put(sceneId, scene);
		scene.onCreate();
	}

	@Override
	public void onUnregister(int sceneId, String sceneName) {
		// Unknown ids give null and are skipped, so unregistering the same id twice does nothing
		// the second time.
		DialogListener2 scene = scenes.remove(sceneId);
		if (scene != null) {
			scene.onDestroy();
		}
	}

	public DialogListener2 createScene(int sceneId, String sceneName) {
		DialogListener2 scene = null;
		if (config == null) {
			scene = new EmptyScene(sceneId, sceneName);
			ConfigHelper.log(logger, 2, String.format("LMDialog configuration Json is not loaded, " +
					"it is an empty scene, scene name: %s", sceneName));
		} else {
			String sceneConfig = null;
			// Only class names that passed the defines checks in DialogConfig are in this map; any
			// other name goes straight to the full-screen fallback.
			if (config.scenesByClassName.containsKey(sceneName)) {
				try {
					// Find the json of the specified scenario
					String sceneJson = config.scenesByClassName.get(sceneName);
					JSONObject sceneJsonObj = new JSONObject(sceneJson);
					String popKey = sceneJsonObj.getString("key");
					// Get the entry of the top-level scenes node with the same key
					String popUpJson = config.scenesByKey.get(popKey);
					// If the top-level scenes node has no entry for this key, sceneConfig stays
					// null and the full-screen scene is tried next.
					if (!TextUtils.isEmpty(popUpJson)) {
						JSONObject popUpJsonObj = new JSONObject(popUpJson);
						// Name, class name and limit come from the scene json of defines
						popUpJsonObj.putOpt("name", sceneJsonObj.optString("name"));
						popUpJsonObj.putOpt("class_name_android", sceneJsonObj.optString("class_name_android"));
						popUpJsonObj.putOpt("limit", sceneJsonObj.optInt("limit"));
						sceneConfig = popUpJsonObj.toString();
					}
				} catch (JSONException jse) {
					UiHelper.reportConfigError(String.format("class_name_android gets the scene json exception, classPath: \"%1$s\"", sceneName),
							SingletonHolder.INSTANCE.logger);
				}
			}
			// Full screen scene configuration
			if (TextUtils.isEmpty(sceneConfig)) {
				// assembledFullScene is null when either full-screen source was missing, and that
				// leads to an EmptyScene below.
				sceneConfig = config.assembledFullScene;
			}
			if (TextUtils.isEmpty(sceneConfig)) {
				scene = new EmptyScene(sceneId, sceneName);
				ConfigHelper.log(logger, 2, String.format("The scene is not configured, it is an empty scene, scene name: %s", sceneName));
			} else {
				// Every scene gets the same dialogsByKey map alongside its own merged JSON.
				scene = new DialogScene(sceneName, sceneConfig, config.dialogsByKey);
				ConfigHelper.log(logger, 1, String.format("Scene configuration loaded successfully, scene name: %s", sceneName));
			}
		}
		return scene;
	}

	public LogChannel logger = ListenerDispatcher.DIALOG_CHANNEL;

	public Handler mainHandler = new Handler(Looper.getMainLooper());

	public final void setConfig(DialogConfig config) {
		// The configuration is applied on the main thread
		if (Looper.myLooper() != Looper.getMainLooper()) {
			// Posting returns at once, so when called off the main thread this.config is not yet
			// set when the call returns.
			mainHandler.post(new CreateRunnable(this, config));
			return;
		}
		// Null configs are dropped silently; only the first non-null config is kept, and later
		// ones are logged and ignored.
		if (config == null) {
			return;
		}
		if (this.config != null) {
			ConfigHelper.log(logger, 2, "Please do not set LMDialog configuration json repeatedly");
			return;
		}
		this.config = config;
	}
}
