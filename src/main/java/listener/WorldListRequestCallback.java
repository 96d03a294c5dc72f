package listener;

import android.os.Handler;

import app.api.ResultCallback;
import com.app.user.World.WorldDataManager;

/**
 * The world list's first page, asked from the server: its answer is parsed by the world data
 * manager on the page's handler (as a finished preload is).
 */
public class WorldListRequestCallback implements ResultCallback {

    public final WorldDataManager manager;
    public final Handler handler;

    public WorldListRequestCallback(WorldDataManager manager, Handler handler) {
        this.manager = manager;
        this.handler = handler;
    }

    @Override
    public void onResult(final int result, final Object data) {
        Runnable parse = new Runnable() {
            @Override
            public void run() {
                manager.parseWorldListResult(result, data, true);
            }
        };
        if (handler != null) {
            handler.post(parse);
        } else {
            parse.run();
        }
    }
}
