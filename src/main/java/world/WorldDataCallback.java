package world;

import android.os.Handler;

import app.callback.CancelableCallback;
import pk.obnelia.ResultTask;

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
        onResult(5, null);
    }

    @Override
    public void onResult(int resultCode, Object result) {
        if (handler != null) {
            handler.post(new ResultTask(this, resultCode, result, 12));
        }
    }
}
