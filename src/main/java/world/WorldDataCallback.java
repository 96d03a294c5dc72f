/*
 * Forwards world-list replies, including cancellations, to WorldDataManager. Each reply is wrapped
 * in a PreloadEntry marked loaded, and a WorldCallbackRunnable of type 0 is posted to the given
 * handler.
 */
package world;

import android.os.Handler;

import app.callback.CancelableCallback;
import app.preload.PreloadEntry;

import com.app.user.World.WorldDataManager;
import com.ralviria.recordlib.service.util.LogHelper;

import org.json.JSONObject;

public class WorldDataCallback implements CancelableCallback {

    public final WorldDataManager worldManager;
    public final Handler handler;

    public WorldDataCallback(WorldDataManager worldManager, Handler handler) {
        this.worldManager = worldManager;
        this.handler = handler;
    }

    @Override
    public void onCancel(JSONObject args) {
        LogHelper.d("WorldDataManager", "queryWorldMsg onCancel");
        // A cancel is reported as result code 5 with no data, through the same path as a normal
        // reply.
        onResult(5, null);
    }

    @Override
    public void onResult(int resultCode, Object result) {
        // With a null handler the reply, or the cancel, is dropped.
        if (handler != null) {
            // The reply is parsed on the handler's thread, as a preloaded world list is
            // (WorldCallbackRunnable).
            PreloadEntry entry = new PreloadEntry();
            entry.resultCode = resultCode;
            entry.data = result;
            entry.loaded = true;
            handler.post(new WorldCallbackRunnable(worldManager, entry, 0));
        }
    }
}
