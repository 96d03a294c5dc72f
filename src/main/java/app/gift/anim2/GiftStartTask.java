/*
 * Starts a prepared video gift on its animator by reading the paths and layer list left in the
 * gift player's fields, checking the bean, device and files, initializing the runtime and then
 * handing off to startPlayback. If an auto-start init returns a code at or below -20000, it
 * reports the error and retries once with auto start off. When the animator has no callback,
 * nothing after setting giftItem happens.
 */
package app.gift.anim2;

import app.common.helper.AppHelper;
import app.download.DownloadManager;
import app.gift.layout.GiftUtils2;
import com.torrovex.video.chat.gift.GiftShowItemBean;
import com.dalbebex.dalbebex.runtime.VVGiftPlayerRuntime;

import java.util.List;

public class GiftStartTask implements Runnable {
    public final VideoGiftAnimator animator;
    public final AbstractGiftPlayer business;

    public GiftStartTask(VideoGiftAnimator startAnimation, AbstractGiftPlayer businessRef) {
        animator = startAnimation;
        business = businessRef;
    }

    @Override
    public void run() {
        VideoGiftAnimator animationClass = animator;
        // The player's fields are read once here, so reassigning them later does not affect this
        // run.
        AbstractGiftPlayer business = this.business;
        GiftShowItemBean bean = business.currentBean;
        String basePath = business.basePath;
        String anchorPath = business.anchorPath;
        String userPath = business.userPath;
        String videoPath = business.videoPath;
        List<GiftLayerItem> pendingLoads = business.pendingLoads;

        // Set before any check, so the animator holds this bean even when a check below stops the
        // start.
        animationClass.giftItem = bean;
        GiftPlayController controller = animationClass.callback;
        if (controller != null) {
            if (controller.handleNullBean(bean)) {
                AppHelper.logWithStack("VideoGiftAnimatorV2", "isEmptyGiftShowItemBean", true);
                return;
            }
            if (!animationClass.callback.isDeviceSupported()) {
                AppHelper.logWithStack("VideoGiftAnimatorV2", "isValidDevice", true);
                return;
            }
            // Both files must be ready before the user-path layout config is loaded; if either is
            // missing, the result (1, 1, 0, 0) goes to notifyResult instead.
            if (DownloadManager.InstanceHolder.INSTANCE.isFileReady(basePath)
                    && DownloadManager.InstanceHolder.INSTANCE.isFileReady(anchorPath)) {
                animationClass.rendererLayout = VideoLayoutConfig.loadFromFile(userPath);
                if (animationClass.rendererLayout == null) {
                    animationClass.rendererLayout = new VideoLayoutConfig();
                }

                bean = animationClass.giftItem;
                // Only a bean whose animationIndex is 0 starts; it is set to 2 first, so running
                // the task again on the same bean reaches the "unknown" log and does nothing else.
                if (bean.animationIndex == 0) {
                    bean.animationIndex = 2;
                    int initResult;
                    if (animationClass.animated) {
                        // Auto start needs animation enabled, an animationType other than 67000,
                        // and the device high-quality check to pass.
                        animationClass.autoStart = bean.animationType != 67000 && GiftUtils2.supportsHighQuality();
                    } else {
                        animationClass.autoStart = false;
                    }

                    // The renderer layout is pushed to the runtime before each initialize call,
                    // the retry included, because the retry changes autoStart.
                    animationClass.applyRendererLayout();
                    initResult = VVGiftPlayerRuntime.initializeWrapper(VideoGiftAnimator.logEnabled, basePath,
                            animationClass.autoStart, anchorPath, animationClass.autoStart,
                            animationClass.giftItem.toString(), animationClass.playerListener);
                    // Example: with auto start on, an initResult of -20005 sends onError with (2,
                    // -20005, 2, 67000), then a second init runs with auto start off and its
                    // result goes to startPlayback; with auto start off, or an initResult of -5,
                    // the first result goes to startPlayback directly.
                    if ((animationClass.autoStart) && (initResult <= -20000)) {
                        GiftPlayResult result = new GiftPlayResult(2, initResult, 2, 67000,
                                animationClass.autoStart);
                        bean = animationClass.giftItem;
                        controller = animationClass.callback;
                        if (controller != null) {
                            GiftPlayListener giftPlayListener = controller.listener;
                            if (giftPlayListener != null) {
                                giftPlayListener.onError(bean, result);
                            }
                        }

                        animationClass.autoStart = false;
                        animationClass.applyRendererLayout();
                        initResult = VVGiftPlayerRuntime.initializeWrapper(VideoGiftAnimator.logEnabled, basePath,
                                animationClass.autoStart, anchorPath, animationClass.autoStart,
                                animationClass.giftItem.toString(), animationClass.playerListener);
                        animationClass.startPlayback(initResult, videoPath, pendingLoads);
                        AppHelper.infoLog("VideoGiftAnimatorV2", "tryStartVideoGift playWrapper result = "
                                + initResult, true);
                    } else {
                        animationClass.startPlayback(initResult, videoPath, pendingLoads);
                    }
                } else {
                    AppHelper.logWithStack("VideoGiftAnimatorV2", "unknown", true);
                }
            } else {
                GiftPlayResult result = new GiftPlayResult(1, 1, 0, 0, animationClass.autoStart);
                bean = animationClass.giftItem;
                controller = animationClass.callback;
                if (controller != null) {
                    controller.notifyResult(bean, result);
                }
            }
        }
    }
}
