package danmaku;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.torrovex.video.chat.DanmakuManager;

/**
 * The danmaku (flying comments) of a live player page: the container they fly in, the manager that
 * shows them, and whether they are switched on.
 */
public class DanmakuController {

    public ViewGroup danmakuContainer;
    public DanmakuManager danmakuView;
    public boolean enabled = true;

    public DanmakuController(Context context, ViewGroup container, Handler handler) {
        this.danmakuContainer = container;
        if (context != null && container != null) {
            this.danmakuView = new DanmakuManager(context, container, handler);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
