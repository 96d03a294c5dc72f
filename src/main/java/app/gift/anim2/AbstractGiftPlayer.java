/*
 * Base for gift players. Subclasses decide through four overridable checks whether a gift can
 * play, and outcomes reach the animator's controller as GiftPlayResult values. Loaded bitmaps
 * reach a listener through a Handler: load callbacks such as GiftBitmapLoadCallback call
 * sendBitmapsToHandler once a batch is complete, and BitmapHandler then gives the array to the
 * listener on the looper of the handler carried in the message. GiftPaths builds the paths of a
 * gift's downloaded frame resources.
 */
package app.gift.anim2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;

import androidx.annotation.CallSuper;

import app.download.DownloadManager;
import app.pay.CommonUtils2;
import com.torrovex.video.chat.gift.GiftShowItemBean;

import java.util.List;
import java.util.Objects;

public abstract class AbstractGiftPlayer implements Stoppable {
    public BitmapHandler bitmapHandler;
    public String basePath;
    public String userPath;
    public String videoPath;
    public String anchorPath;
    public GiftShowItemBean currentBean;
    public VideoGiftAnimator animator;
    public List<GiftLayerItem> pendingLoads;
    public HandlerThread workerThread = new HandlerThread("baseVideoGiftThread");

    /**
     * True only when all four checks pass. With the defaults, hasOverlay and requiresPreload are
     * false, so a subclass must override both for this to return true.
     */
    public final boolean canPlay() {
        return hasOverlay() && isEnabled() && requiresPreload() && isValid();
    }

    public boolean requiresPreload() {
        return false;
    }

    public boolean hasOverlay() {
        return false;
    }

    public boolean isEnabled() {
        return true ;
    }

    public boolean isValid() {
        return true ;
    }

    /**
     * Does nothing without an animator or an animator callback. The result carries second and
     * third codes 1 and 0, takes its success flag from animator.autoStart, and is reported for
     * animator.giftItem.
     */
    public final void dispatchResult(GiftShowItemBean bean, int resultType, int extra) {
        if (animator != null) {
            GiftPlayResult result = new GiftPlayResult(resultType, 1, 0, extra, animator.autoStart);

            GiftPlayController callback = animator.callback;
            if (callback != null) {
                callback.notifyResult(animator.giftItem, result);
            }
        }
    }


    @CallSuper
    public void onRelease() {

    }


    public abstract void runOnWorker(Runnable r);


    public interface GiftLoadListener {
        void onLoaded(Bitmap[] bitmaps);
    }

    public static class GiftPaths {
        public static String getBasePath(String basePath ) {
            Context context = DownloadManager.context;
            DownloadManager instance = DownloadManager.InstanceHolder.INSTANCE;
            return instance.resolveFilePath(basePath, "frameSrc", "", false);
        }

        public static String getLayoutPath( String basePath) {
            return getBasePath(basePath) + "layout" + ".txt";
        }

        public static Pair<String, String> getVideoPair(String basePath) {
            // First is the vvgift-a.mp4 path and second the vvgift-b.mp4 path, both built on the
            // resolved frameSrc base path.
            String baseDir = getBasePath(basePath);
            return Pair.create(CommonUtils2.concatTwoStrings(baseDir, "vvgift-a.mp4"), baseDir + "vvgift-b.mp4");
        }
    }


    public static class BitmapHandler extends Handler {
        public BitmapHandler(Looper looper) {
           super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Codes 1 and 100 are handled alike; any other code or object type is ignored.
            if (message.what == 1 || message.what == 100) {
                Object obj = message.obj;

                if (obj instanceof BitmapMessage) {
                    final BitmapMessage bitmapMessage = (BitmapMessage) obj;
                    final GiftLoadListener listener = bitmapMessage.listener;
                    Handler target = bitmapMessage.handler;
                    // With a target handler the listener runs on that handler's looper; without
                    // one it runs directly on this handler's thread.
                    if (target != null) {
                        target.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    Bitmap[] bitmaps = bitmapMessage.bitmaps;
                                    listener.onLoaded(bitmaps);
                                }
                            }
                        });
                    } else if (listener != null) {
                        Bitmap[] bitmaps2 = bitmapMessage.bitmaps;
                        listener.onLoaded(bitmaps2);
                    }
                }
            }
        }
    }

    public static class BitmapMessage {
        public Bitmap[] bitmaps;
        public GiftLoadListener listener;
        public Handler handler;

    }

    /**
     * Throws NullPointerException for a null player. The message names the same handler as its
     * target, so BitmapHandler posts the listener call back onto that handler's looper.
     */
    public static void sendBitmapsToHandler(AbstractGiftPlayer giftPlayer,Handler handler, Bitmap[] bitmaps, GiftLoadListener listener) {
        Objects.requireNonNull(giftPlayer);
        Message message = handler.obtainMessage(1);
        BitmapMessage bitmapMessage = new BitmapMessage();
        bitmapMessage.listener = listener;
        bitmapMessage.bitmaps = bitmaps;
        bitmapMessage.handler = handler;
        message.obj = bitmapMessage;
        handler.sendMessage(message);

    }


}
