/*
 * Looks up the bubble style stored under code "3" in the product effect map. When its effect id is
 * non-zero, it posts a ResultTask carrying this updater, that id and the style to the presenter's
 * handler.
 */
package app.live.host;

import app.bag.ProductEffectManager;
import app.bag2.BubbleStyle;
import com.torrovex.video.chat.presenter.host.LiveHostPresenter;
import pk.obnelia.ResultTask;

import java.util.Map;

/**
 * 主播标签更新任务
 */
public class HostTagUpdater implements Runnable {

    public final LiveHostPresenter presenter;

    public HostTagUpdater(LiveHostPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        Map<String, BubbleStyle> styles = ProductEffectManager.getInstance().effectsByCode;
        final BubbleStyle bubbleTag = styles != null && styles.get("3") != null ? styles.get("3") : null;

        int tagAsset = 0;

        if (bubbleTag != null) {
            tagAsset = bubbleTag.effect;
        }

        // A zero asset, including a missing map or style, posts nothing.
        if (tagAsset != 0) {
            presenter.handler.post(new ResultTask(this, tagAsset, bubbleTag, 19, null));
        }
    }

}
