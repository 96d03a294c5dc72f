/*
 * Drives one video gift through the native gift runtime: it sets the renderer layout, attaches
 * layer bitmaps to the image keys parsed from the gift's config, starts playback and turns each
 * runtime status into a GiftPlayResult sent to its callback. The start task calls
 * applyRendererLayout and the runtime's initialize before startPlayback, passing playerListener so
 * runtime reports reach the same callback. giftItem is the gift now held and is used by isBusy and
 * every report; onStop forwards to the delegate player.
 */
package app.gift.anim2;

import android.text.TextUtils;

import app.common.helper.AppHelper;
import app.gift.layout.GiftLayoutParams;
import app.pay.CommonUtils2;
import com.torrovex.video.chat.gift.GiftShowItemBean;
import com.dalbebex.dalbebex.runtime.VVGiftPlayerRuntime;

import java.util.List;

/**
 * 视频礼物
 */
public class VideoGiftAnimator implements Stoppable {
    public AbstractGiftPlayer delegate;
    public boolean animated;
    /**
     * Starts true and is recomputed by the start task for each gift; every result built here
     * records its current value.
     */
    public boolean autoStart = true;
    /**
     * Static, so each new animator overwrites it for all instances; it is passed to every runtime
     * initialize call.
     */
    public static boolean logEnabled;
    public GiftPlayer callback;
    public GiftShowItemBean giftItem;
    public VideoLayoutConfig rendererLayout;

    public VideoGiftAnimator(boolean animated, boolean logEnabled, GiftPlayer callback) {
        this.animated = animated;
        VideoGiftAnimator.logEnabled = logEnabled;
        this.callback = callback;
    }

    /**
     * The surface renderer the video gifts draw through, released with the room (SelriLioHelper);
     * none is made in the tree yet, so it stays null until one is set.
     */
    public Renderer renderer;

    public interface Renderer {
        void release();
    }

    /** Whether another gift is playing now (the animator keeps the gift it plays). */
    public boolean isBusy(GiftShowItemBean bean) {
        // False when nothing is held or when asked about the held bean itself; true only for a
        // different bean while one is held.
        return giftItem != null && giftItem != bean;
    }

    /** Whether the video gift runtime can play on this device. */
    public boolean isReady() {
        return VVGiftPlayerRuntime.isValidDevice();
    }

    public final void applyRendererLayout() {
        if (rendererLayout == null) {
            // Without a loaded config the runtime gets the fixed values (-1, 0, 0, -1, 1) rather
            // than keeping earlier ones.
            VVGiftPlayerRuntime.setRendererLayoutParams(-1, 0, 0, -1, 1);
        } else {
            VVGiftPlayerRuntime.setRendererLayoutParams(rendererLayout.positionType,
                    rendererLayout.verticalOffsetRatio,
                    rendererLayout.horizontalOffsetRatio,
                    rendererLayout.scaleType,
                    rendererLayout.scaleToScreenRatio);
        }
    }

    public VVGiftPlayerRuntime.b playerListener = new VVGiftPlayerRuntime.b() {
        @Override
        public void a(int errorCode, int frameIndex, float scale, int frameCount, float offsetX, float offsetY,
                      int anchorType, int logoType, boolean mirror, boolean loop) {
            GiftPlayResult result;
            // A non-zero code is reported as (5, code, 4, 0) along with the frame, scale, offset,
            // anchor, logo, mirror and loop values; zero is reported as (0, -1, 5, 0) without
            // them.
            if (errorCode != 0) {
                result = new GiftPlayResult(5, errorCode, 4, 0, autoStart);
                result.frameIndex = frameIndex;
                result.scale = scale;
                result.frameCount = frameCount;
                result.offsetX = offsetX;
                result.offsetY = offsetY;
                result.anchorType = anchorType;
                result.logoType = logoType;
                result.mirror = mirror;
                result.loop = loop;
                GiftShowItemBean bean = giftItem;
                GiftPlayController controller = callback;
                if (controller != null) {
                    controller.notifyResult(bean, result);
                }
            } else {
                result = new GiftPlayResult(0, -1, 5, 0, autoStart);
                GiftShowItemBean bean = giftItem;
                GiftPlayController controller = callback;
                if (controller != null) {
                    controller.notifyResult(bean, result);
                }
            }
        }
    };

    public final void startPlayback(int initResult, String videoPath, List<GiftLayerItem> pendingLoads) {
        // A failed init is reported as (2, code, 2, 67000) when auto start is on and the code is
        // at or below -20000, and as (2, code, 3, 0) otherwise; in either case play is not
        // attempted.
        if (initResult != 0) {
            if ((this.autoStart) && (initResult <= -20000)) {
                GiftPlayResult httpResult = new GiftPlayResult(2, initResult, 2, 67000, this.autoStart);
                GiftShowItemBean bean = this.giftItem;
                GiftPlayController controller = this.callback;
                if (controller != null) {
                    controller.notifyResult(bean, httpResult);
                }
            } else {
                GiftPlayResult httpResult = new GiftPlayResult(2, initResult, 3, 0, this.autoStart);
                GiftShowItemBean bean = this.giftItem;
                GiftPlayController controller = this.callback;
                if (controller != null) {
                    controller.notifyResult(bean, httpResult);
                }
            }
            AppHelper.logWithStack("VideoGiftAnimatorV2", "tryStartVideoGift initializeWrapper result = " + initResult, true);
        } else {
            GiftLayoutParams paramsParser = new GiftLayoutParams();
            // Images are attached only when the config at videoPath parses with code 0 and lists
            // at least one key; otherwise play still goes ahead without them.
            if (paramsParser.parse(videoPath) == 0 && paramsParser.keys != null
                    && paramsParser.keys.size() > 0) {
                if (pendingLoads != null) {
                    for (int i = 0, N = pendingLoads.size(); i < N; i++) {
                        GiftLayerItem uic = pendingLoads.get(i);
                        // Layers with no key or no bitmap are skipped without a log.
                        if ((uic != null) && (!TextUtils.isEmpty(uic.imageKey)) && uic.bitmap != null) {

                            // The key's position indexes the parallel keys, logoTypes and
                            // logoMatrices lists, so for keys ["img0", "img1"] a layer keyed
                            // "img1" uses entry 1 of each; the matrix is set before the image.
                            int index = paramsParser.keys.indexOf(uic.imageKey);
                            if (index >= 0) {
                                int r1 = VVGiftPlayerRuntime.setLogoMatrix(paramsParser.keys.get(index), paramsParser.videoWidth,
                                        paramsParser.videoHeight, paramsParser.logoWidth, paramsParser.logoHeight,
                                        paramsParser.logoTypes.get(index), paramsParser.logoMatrices.get(index));
                                int r2 = VVGiftPlayerRuntime.setLogoImage(paramsParser.keys.get(index), uic.bitmap, uic.secondBitmap);
                                AppHelper.debugLog("VideoGiftAnimatorV2", CommonUtils2.newBuilderWith("configImages imageKeyInfo.key = ")
                                        .append(uic.imageKey).append(" r1 = ").append(r1)
                                        .append(" r2 = ").append(r2).toString(), false);
                            } else {
                                // A key missing from the config is logged and only that layer is
                                // dropped.
                                AppHelper.logWithStack("VideoGiftAnimatorV2", CommonUtils2.newBuilderWith("configImages imageKeyInfo.key ")
                                        .append(uic.imageKey).append(" is invalid").toString(), true);
                            }
                        }
                    }
                }
            }
            int result = VVGiftPlayerRuntime.playWrapper();
            // A non-zero play result is reported as (3, code, 1, 0); zero calls the listener's
            // onStart with the held gift.
            if (result != 0) {
                GiftPlayResult playResult = new GiftPlayResult(3, result, 1, 0, this.autoStart);
                GiftShowItemBean bean = this.giftItem;
                GiftPlayController controller = this.callback;
                if (controller != null) {
                    controller.notifyResult(bean, playResult);
                }
                AppHelper.logWithStack("VideoGiftAnimatorV2", "tryStartVideoGift playWrapper result = " + result, true);
            } else {
                GiftPlayController controller = this.callback;
                {
                    GiftShowItemBean bean = this.giftItem;
                    GiftPlayListener listener = controller.listener;
                    if (listener != null) {
                        listener.onStart(bean);
                    }
                }
                AppHelper.debugLog("VideoGiftAnimatorV2", "tryStartVideoGift playWrapper result = " + result, true);
            }
        }
    }

    @Override
    public void onStop() {
        // Stopping is forwarded to the delegate player when one is set and does nothing otherwise.
        AbstractGiftPlayer player = delegate;
        if (player != null) {
            player.onStop();
        }
    }
}
