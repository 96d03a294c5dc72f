/*
 * Starts a full-screen animated gift from its downloaded files. It reads gift.webp and config.txt
 * from the gift's frameSrc directory, parses the layout config, adds a new full-size animation
 * view to the renderer's root and asks the renderer to play. It does nothing if the renderer
 * already has an animation view. A missing file or a config parse failure is reported through
 * reportError with its own code and stops the task.
 */
package app.gift.anim2;

import android.content.Context;
import android.view.ViewGroup;

import app.download.DownloadManager;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import com.torrovex.video.chat.gift.GiftShowItemBean;
import com.torrovex.video.chat.gift.webp.FullSelriLioView;
import com.torrovex.video.chat.selrilio.GiftAnimator;
import gift.GiftConfig;
import gift.GiftRenderer;

import java.io.File;

import org.json.JSONObject;

public class FullGiftLoadTask implements Runnable {
    public final GiftAnimator animator;
    public FullGiftLoadTask(GiftAnimator animator) {
        this.animator = animator;
    }
    @Override
    public void run() {
        // 全屏显示
        GiftAnimator animator = this.animator;
        GiftRenderer giftRenderer = animator.animationHelper;
        GiftShowItemBean bean = animator.currentGift;
        // Loop count: gradeCount when the gift has grades, otherwise a single play.
        int loops = bean.hasGrades() ? this.animator.currentGift.gradeCount : 1;
        if (giftRenderer.animView == null) {
            Context appContext = DownloadManager.context;
            DownloadManager manager = DownloadManager.InstanceHolder.INSTANCE;
            String frameDir = manager.getFilePath(bean.mZipUrl, "frameSrc", false);
            File giftFile = new File(frameDir, "gift.webp");
            if (!giftFile.exists()) {
                giftRenderer.reportError(bean, 2003);
            } else {
                String configDir = manager.getFilePath(bean.mZipUrl, "frameSrc", false);
                File configFile = new File(configDir, "config.txt");
                if (!configFile.exists()) {
                    giftRenderer.reportError(bean, 2001);
                } else {
                    GiftConfig config;
                    try {
                        String configText = FilesKt.readText(configFile, Charsets.UTF_8);
                        JSONObject object = new JSONObject(configText);
                        // getInt throws when full_screen is absent or not a number; that lands in
                        // the catch, which reports 2002 and returns. The other keys use optInt and
                        // default to 0.
                        boolean fullScreen = object.getInt("full_screen") == 1;
                        int position = object.optInt("position");
                        int leftPercent = object.optInt("leftPercent");
                        int topPercent = object.optInt("topPercent");
                        int widthPercent = object.optInt("widthPercent");
                        config = new GiftConfig(fullScreen, position, leftPercent, topPercent, widthPercent);
                    } catch (Exception e) {
                        giftRenderer.reportError(bean, 2002);
                        e.printStackTrace();
                        return;
                    }
                    Context context = giftRenderer.root.getContext();
                    // The view is created only after the config has parsed, so a bad config never
                    // leaves an empty view in root.
                    giftRenderer.animView = new FullSelriLioView(context, null, 0);
                    // -1 is MATCH_PARENT for both width and height, so the view covers the whole
                    // root.
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
                    giftRenderer.root.addView(giftRenderer.animView, params);
                    FullGiftListener listener = giftRenderer.listener;
                    if (listener != null) {
                        // The listener is told the gift is showing before playback begins.
                        listener.onGiftShow(bean);
                    }
                    giftRenderer.play(bean, giftFile, config, loops);
                }
            }
        }
    }
}
