/*
 * Prepares a pet video gift for AbstractGiftPlayer and loads its icon image before playback
 * starts. The file checks mirror the high-five player: the config, the video pair and the layout
 * path are stored in inherited fields. isValid queues one type-1 item whose text is the gift URL.
 * runOnWorker then loads each type-1 item's image and arms a 3 second timeout on a private
 * HandlerThread. Both completion and timeout reach PetGiftHandler, which fills any missing bitmaps
 * from cachedBitmap and then calls onImagesReady, which runs the start task on that handler
 * thread.
 */
package app.gift.anim2;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import com.app.live.utils.CommonsSDK;
import com.torrovex.video.chat.gift.GiftShowItemBean;
import app.download.DownloadManager;
import app.common.helper.AppHelper;
import app.pay.CommonUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PetGiftBusiness extends AbstractGiftPlayer {
    /**
     * Owned by this player. It is started in the constructor and quit in onRelease.
     */
    public final HandlerThread handlerThread = new HandlerThread("pet_handler_thread");
    public final PetGiftBusiness.PetGiftHandler handler;

    public PetGiftBusiness() {
        // The thread must be started first, because HandlerThread.getLooper returns null for a
        // thread that is not yet running.
        handlerThread.start();
        this.handler = new PetGiftBusiness.PetGiftHandler(handlerThread.getLooper());
    }

    @Override
    public boolean requiresPreload() {
        if (currentBean == null) {
            AppHelper.logWithStack("PetVideoGiftBusiness", "initFileVVMatrix fail", true);
            return false;
        }
        // The config path is the base directory plus vvgift.cfg, and videoPath is only set once
        // that file is ready.
        String basePath = AbstractGiftPlayer.GiftPaths.getBasePath(currentBean.mZipUrl);
        String format = CommonUtils2.concatTwoStrings(basePath, "vvgift.cfg");
        if (!DownloadManager.InstanceHolder.INSTANCE.isFileReady(format)) {
            AppHelper.logWithStack("PetVideoGiftBusiness", "initFileVVMatrix fail", true);
            return false;
        }
        videoPath = format;
        return true;
    }

    @Override
    public boolean hasOverlay() {
        if (currentBean == null) {
            return false;
        }
        // Both video files must be ready before basePath and anchorPath are updated.
        Pair<String, String> video = AbstractGiftPlayer.GiftPaths.getVideoPair(currentBean.mZipUrl);
        if (video != null) {
            String basePath = (String) video.first;
            String anchorPath = (String) video.second;
            DownloadManager manager = DownloadManager.InstanceHolder.INSTANCE;
            if (manager.isFileReady(basePath) && manager.isFileReady(anchorPath)) {
                this.basePath = basePath;
                this.anchorPath = anchorPath;
                return true;
            }
        }
        AppHelper.logWithStack("PetVideoGiftBusiness", "initFileVideo fail", true);
        return false;
    }

    @Override
    public boolean isEnabled() {
        if (currentBean == null) {
            return false;
        }
        // userPath is assigned without any readiness check.
        userPath = AbstractGiftPlayer.GiftPaths.getLayoutPath(currentBean.mZipUrl);
        return true;
    }

    @Override
    public boolean isValid() {
        if (currentBean == null) {
            return false;
        }
        // The list holds at most one item, the gift icon, and is empty only if currentBean becomes
        // null in between.
        List<GiftLayerItem> items = new ArrayList<>();
        addGiftIcon(items);
        pendingLoads = items;
        return true;
    }

    @Override
    public void onRelease() {
        // Quits the looper and drops any queued messages, including a pending timeout, so none of
        // them will run the start task.
        handlerThread.quit();
        handler.removeCallbacksAndMessages(null);
    }

    private void addGiftIcon(List<GiftLayerItem> items) {
        GiftShowItemBean bean = currentBean;
        if (bean != null) {
            String url = bean.giftUrl;
            GiftLayerItem item = new GiftLayerItem();
            // The icon URL goes into text, which runOnWorker passes to loadImageDefault for type-1
            // items.
            item.text = url;
            item.type = 1;
            item.imageKey = "img1";
            items.add(item);
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void runOnWorker(Runnable task) {
        GiftShowItemBean bean = currentBean;
        if (bean == null) {
            return;
        }
        // A failed canPlay reports (bean, 1, 0) through dispatchResult and skips loading.
        if (!canPlay()) {
            AppHelper.logWithStack("PetVideoGiftBusiness", "init fail", true);
            dispatchResult(bean, 1, 0);
            return;
        }
        AppHelper.debugLog("PetVideoGiftBusiness", "init success", true);
        List<GiftLayerItem> items = pendingLoads;

        // onImagesReady runs on the handler thread, because only PetGiftHandler calls it.
        PetGiftBusiness.PetGiftCallback callback = new PetGiftBusiness.PetGiftCallback() {
            @Override
            public void onImagesReady() {
                task.run();
            }
        };

        // A null or empty list skips loading and runs the task immediately on the calling thread.
        if (items != null && !items.isEmpty()) {
            try {
                int size = items.size();
                List<GiftLayerItem> iconItems = new ArrayList<>();
                // Only type-1 items are loaded; other types stay in items and still pass through
                // the handler's bitmap fill-in.
                for (int i = 0; i < size; i++) {
                    GiftLayerItem item = items.get(i);
                    if (item.type == 1) {
                        iconItems.add(item);
                    }
                }
                // count is the number of loads to wait for. With no type-1 items, count is 0,
                // nothing loads and only the timeout fires, after 3000 ms.
                int count = iconItems.size();
                // Timeout: finish after 3 seconds even if not every image has loaded
                Message msg = handler.obtainMessage(100);
                PetGiftBusiness.PetGiftMessage giftMessage = new PetGiftBusiness.PetGiftMessage();
                giftMessage.callback = callback;
                giftMessage.items = items;
                msg.obj = giftMessage;
                handler.sendMessageDelayed(msg, 3000L);

                // Every load callback shares this counter, count and the full list, so together
                // they can tell when the last image has arrived.
                AtomicInteger index = new AtomicInteger(0);
                for (int i = 0; i < count; i++) {
                    GiftLayerItem item = iconItems.get(i);
                    GiftLayerLoadCallback cb = new GiftLayerLoadCallback(this, item, index, count, items, callback);
                    CommonsSDK.loadImageDefault(item.text, cb);
                }
            } catch (Exception e) {
                AppHelper.debugLog("PetVideoGiftBusiness", e.getMessage(), false);
                // Any exception while queuing loads runs the task directly, although the timeout
                // message may already be queued.
                task.run();
            }
        } else {
            ((GiftStartTask) task).run();
        }
    }

    /**
     * Queues message 1 with the items and callback, which sends them down the same
     * fill-in-then-callback path as the timeout.
     */
    public static void dispatchCallback(PetGiftBusiness self, List<GiftLayerItem> items, PetGiftBusiness.PetGiftCallback callback) {
        Message msg = self.handler.obtainMessage(1);
        PetGiftBusiness.PetGiftMessage giftMessage = new PetGiftBusiness.PetGiftMessage();
        giftMessage.callback = callback;
        giftMessage.items = items;
        msg.obj = giftMessage;
        self.handler.sendMessage(msg);
    }

    public static class PetGiftHandler extends Handler {
        public PetGiftHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Ignores messages with any other what, and messages whose obj is not a
            // PetGiftMessage.
            super.handleMessage(msg);
            int what = msg.what;
            // 1: all images loaded, 100: load timeout
            if (what == 1 || what == 100) {
                Object obj = msg.obj;
                PetGiftBusiness.PetGiftMessage giftMessage = null;
                if (obj instanceof PetGiftBusiness.PetGiftMessage) {
                    giftMessage = (PetGiftBusiness.PetGiftMessage) obj;
                }
                if (giftMessage != null) {
                    List<GiftLayerItem> items = giftMessage.items;
                    int size = items.size();
                    for (int i = 0; i < size; i++) {
                        GiftLayerItem item = items.get(i);
                        // An item that already has a bitmap keeps it; one without a bitmap takes
                        // cachedBitmap, which may itself be null.
                        if (item != null && item.bitmap == null) {
                            Bitmap cached = item.cachedBitmap;
                            if (cached != null) {
                                item.bitmap = cached;
                            } else {
                                item.bitmap = null;
                            }
                        }
                    }
                    // A null callback means the bitmaps are filled in but nothing is started.
                    PetGiftBusiness.PetGiftCallback callback = giftMessage.callback;
                    if (callback != null) {
                        callback.onImagesReady();
                    }
                }
            }
        }
    }

    /**
     * Signals that the images are settled, whether every load finished or the timeout fired.
     */
    public interface PetGiftCallback {
        void onImagesReady();
    }

    /**
     * The payload for messages 1 and 100, carrying the shared item list and the callback to run
     * afterwards.
     */
    public static class PetGiftMessage {
        public List<GiftLayerItem> items;
        public PetGiftBusiness.PetGiftCallback callback;
    }
}
