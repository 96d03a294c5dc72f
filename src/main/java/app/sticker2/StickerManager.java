/*
 * Fetches the sticker catalogue over HTTP, keeps it in memory and schedules background downloads
 * of its resources. requestStickers sends the request on a thread pool, parses the response into
 * the stickers list and calls startPreload, which maps URLs to download categories and builds
 * preloadList. PreloadHandler, on the main looper, takes one bean off that list for each message
 * 1. Each HandlerDownloadCallback posts another message 1 when its request reports retryable, so
 * up to four download chains are started at once until message 2 clears the list. stickersLock
 * guards stickers and preloadLock guards preloadList.
 */
package app.sticker2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.context.AppState;
import app.download.DownloadInfo;
import app.download.DownloadManager;
import app.download.DownloadRequest;
import app.download.DownloadStateListener;
import app.global.StringUtils;
import app.logging.ThreadPools;
import app.pay.CommonUtils2;
import app.util2.PrefsStore;

import com.app.LiveMeCommonFlavor;
import com.app.common.http.HttpManager;
import com.app.common.http.HttpMsg;
import com.app.show.pages.photo.camera.face.StickerBean;
import com.app.user.account.AccountManager2;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import preload.ResourcePreloader;

public class StickerManager {

    public static final String TAG = "StickerManager";

    /**
     * Each special type is the channel name followed by a three-digit suffix, so the values depend
     * on the build flavor; isSpecialType compares against all nine ignoring case.
     */
    public static final String stickerType001 = LiveMeCommonFlavor.getChannel() + "001";
    public static final String stickerType101 = LiveMeCommonFlavor.getChannel() + "101";
    public static final String stickerType102 = LiveMeCommonFlavor.getChannel() + "102";
    public static final String stickerType103 = LiveMeCommonFlavor.getChannel() + "103";
    public static final String stickerType104 = LiveMeCommonFlavor.getChannel() + "104";
    public static final String stickerType105 = LiveMeCommonFlavor.getChannel() + "105";
    public static final String stickerType106 = LiveMeCommonFlavor.getChannel() + "106";
    public static final String stickerType110 = LiveMeCommonFlavor.getChannel() + "110";
    public static final String stickerType111 = LiveMeCommonFlavor.getChannel() + "111";
    /**
     * Beans of this type are handled like special types: mapped to stickerSrc and downloaded into
     * that category.
     */
    public static final String defaultType = LiveMeCommonFlavor.api.getAppKey() ;
    /**
     * Current catalogue; replaced wholesale by a successful response and appended to by addSticker
     * under stickersLock; null until either happens.
     */
    public ArrayList<StickerBean> stickers = null;
    public Object stickersLock = new Object();
    /**
     * Set while a request is in flight so requestStickers ignores overlapping calls; the
     * exception, error and response paths clear it before calling retry, otherwise the resend
     * would be dropped by that guard.
     */
    public volatile boolean loading;
    public static String currentUrl = "";
    /**
     * Counts consecutive failed requests; reset to 0 when a response parses successfully.
     */
    public AtomicInteger retryCount = new AtomicInteger(0);
    public Context context = null;

    private StickerManager() {
        super();
    }

    /**
     * Builds a bean holding only the url and needPreload 1 and downloads it into frameSrc. The
     * listener only logs: a success line when the request reports isRetryable, and an error line
     * with its error code when it is finished.
     */
    public void addFrameUrl(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        StickerBean stickerBean = new StickerBean();
        stickerBean.url = str;
        stickerBean.needPreload = 1;
        downloadToPath(stickerBean, "frameSrc", new DownloadStateListener() {
            @Override
            public void onDownloadStateChanged(DownloadRequest downloadRequest) {
                if (downloadRequest == null) {
                    return;
                }
                if (downloadRequest.isRetryable()) {
                    StringBuilder message = CommonUtils2.newBuilder("download lucky zip success, zipUrl = ");
                    StringUtils.appendAndLog(message, downloadRequest.downloadUrl, "sa.d");
                } else if (downloadRequest.isFinished()) {
                    StringBuilder message = CommonUtils2.newBuilder("download lucky zip error, zipUrl = ");
                    message.append(downloadRequest.downloadUrl);
                    message.append(", error code = ");
                    twitter4j.a_2.k(message, downloadRequest.errorCode, "sa.d");
                }
            }
        });
    }

    /**
     * Delay before message 2 ends a preload run: 1000 * 60 * 5 = 300000 ms, five minutes.
     */
    public int preloadDelayMs = 1000 * 60 * 5;
    public Object preloadLock = new Object();
    public PreloadHandler handler = new PreloadHandler();
    /**
     * Pending preload beans; null means no preload run is active, which is the condition
     * startPreload checks before starting another.
     */
    public ArrayList<StickerBean> preloadList = null;

    /**
     * Holder class gives a lazily created single instance, since the constructor is private.
     */
    public static class SingletonHolder {
        public static final StickerManager INSTANCE = new StickerManager();
    }

    // Retries the sticker request up to three times.
    public static void retry(StickerManager manager, HttpMsg msg) {
        // incrementAndGet counts this failure before the check, so the first three failures resend
        // msg and the fourth and later do nothing until a successful parse resets the counter.
        if (manager.retryCount.incrementAndGet() <= 3) {
            manager.requestStickers(msg);
        }
    }

    /**
     * A null bean or null type yields false; otherwise the type must equal one of the nine
     * channel-prefixed constants, ignoring case.
     */
    public static boolean isSpecialType(StickerBean stickerBean) {
        return stickerBean != null && stickerBean.type != null && (stickerBean.type.equalsIgnoreCase(stickerType001) || stickerBean.type.equalsIgnoreCase(stickerType101)
                || stickerBean.type.equalsIgnoreCase(stickerType102)
                || stickerBean.type.equalsIgnoreCase(stickerType103)
                || stickerBean.type.equalsIgnoreCase(stickerType104)
                || stickerBean.type.equalsIgnoreCase(stickerType105)
                || stickerBean.type.equalsIgnoreCase(stickerType106)
                || stickerBean.type.equalsIgnoreCase(stickerType110)
                || stickerBean.type.equalsIgnoreCase(stickerType111));
    }

    /**
     * Downloads into frameSrc with priority 1 and bqFlag set, unlike downloadToPath, which clears
     * bqFlag; addSticker uses this path for type "2".
     */
    public final void downloadByRequest(StickerBean stickerBean, DownloadStateListener callback) {
        int prioty = 1;
        DownloadInfo.Builder builder = new DownloadInfo.Builder(stickerBean.url);
        builder.type = "frameSrc";
        builder.id = stickerBean.id;
        builder.unzip = true;
        builder.delZip = true;
        builder.bqFlag = true;
        builder.priority = prioty;
        DownloadInfo info = new DownloadInfo(builder);
        Context context = DownloadManager.context;
        DownloadManager.InstanceHolder.INSTANCE.enqueueWithListener(info, callback);
    }

    public final void downloadToPath(StickerBean stickerBean, String cay, DownloadStateListener callback) {
        // MNN model resources are downloaded with a higher priority
        int prioty = isMnnModel(stickerBean) ? 3 : 1;
        DownloadInfo.Builder builder = new DownloadInfo.Builder(stickerBean.url);
        builder.type = cay;
        builder.id = stickerBean.id;
        builder.unzip = true;
        builder.delZip = true;
        builder.bqFlag = false;
        builder.priority = prioty;
        // Only in the stickerSrc category does the flavor's isAllowed flag decide whether the
        // archive is unzipped and then deleted; other categories always unzip and delete.
        if (cay == "stickerSrc") {
            builder.unzip = LiveMeCommonFlavor.isAllowed();
            builder.delZip = LiveMeCommonFlavor.isAllowed();
        }
        Context context = DownloadManager.context;
        DownloadManager.InstanceHolder.INSTANCE.enqueueWithListener(new DownloadInfo(builder), callback);
    }

    /**
     * Linear scan that returns the first bean whose url equals the argument, or null for an empty
     * url, an empty list or no match.
     */
    public StickerBean findByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        synchronized (stickersLock) {
            ArrayList<StickerBean> stickerBeanList = this.stickers;
            if (stickerBeanList != null && stickerBeanList.size() > 0) {
                for (StickerBean stickerBean : this.stickers) {
                    if (url.equals(stickerBean.url)) {
                        return stickerBean;
                    }
                }
            }
            return null;
        }
    }

    public final void requestStickers(final HttpMsg msg) {
        // A null msg or a request already in flight makes the call a no-op.
        if (!loading && msg != null) {
            loading = true;
            msg.setListener(new HttpMsg.ListenerAdapter() {
                @Override
                public void onException(Exception e) {
                    StickerManager.this.loading = false;
                    StickerManager.retry(StickerManager.this, msg);
                }

                @Override
                public void onTextResponse(int requestCode, HashMap<String, String> headers, int statusCode, String body, int extra) {
                    boolean parsed = false;
                    if (!TextUtils.isEmpty(body)) {
                        try {
                            JSONObject object = new JSONObject(body);
                            // getJSONArray throws when data is missing; the catch below turns that
                            // into a retry, like any other parse failure.
                            JSONArray jsonArray = object.getJSONArray("data");
                            // Only status 200 with a non-empty data array counts as success; an
                            // empty array leaves parsed false and triggers a retry.
                            if (object.optInt("status") == 200 && jsonArray != null && jsonArray.length() > 0) {
                                StickerManager.this.retryCount.set(0);
                                ArrayList<StickerBean> list = new ArrayList<>();
                                for (int index = 0; index < jsonArray.length(); index++) {
                                    // Beans for which StickerBean.parse returns null are skipped.
                                    StickerBean stickerBean = StickerBean.parse(jsonArray.getJSONObject(index));
                                    if (stickerBean != null) {
                                        list.add(stickerBean);
                                    }
                                    // The MNN model bean's url is stored both in DownloadManager
                                    // and in preferences under mnn_model_resource_url, which
                                    // isFaceModelReady reads later; with several such beans the
                                    // last one wins.
                                    if (stickerBean != null && StickerManager.this.isMnnModel(stickerBean)) {
                                        DownloadManager.mnnModelUrl = stickerBean.url;
                                        PrefsStore store = PrefsStore.getInstance(AppState.application);
                                        String url = stickerBean.url;
                                        store.editor.putString("mnn_model_resource_url", url);
                                        store.saveString("mnn_model_resource_url", url);
                                    }
                                }
                                // The new list replaces the old one and startPreload runs while
                                // stickersLock is still held, so findByUrl and addSticker wait
                                // until preload setup finishes.
                                synchronized (StickerManager.this.stickersLock) {
                                    StickerManager manager = StickerManager.this;
                                    manager.stickers = list;
                                    StickerManager.startPreload(manager);
                                    parsed = true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // loading must be cleared before retry, because requestStickers would
                    // otherwise ignore the resend.
                    StickerManager.this.loading = false;
                    if (!parsed) {
                        StickerManager.retry(StickerManager.this, msg);
                    }
                }

                @Override
                public void onError(Exception e) {
                    StickerManager.this.loading = false;
                    StickerManager.retry(StickerManager.this, msg);
                }

                @Override
                public void onPrepare() {}

                @Override
                public void onStart() {}

                @Override
                public void onCanceled() {}

                @Override
                public void onFinished() {}

                @Override
                public void onRetry() {}
            });
            // The send happens on the thread pool; results arrive through the listener set above.
            ThreadPools.execute(new Runnable() {
                @Override
                public void run() {
                    HttpManager.getInstance().sendMessage(msg);
                }
            });
        }
    }

    /**
     * Registers url as a bean with an empty id and the given type, first removing the url from the
     * download manager's sourcePaths. The bean is added to stickers only when findByUrl finds no
     * bean with that url, so repeated calls don't duplicate entries. Type "2" downloads through
     * downloadByRequest and anything else through downloadToPath with category cay. The method is
     * synchronized so two calls can't both pass the duplicate check before either adds; exceptions
     * are printed and swallowed.
     */
    public synchronized void addSticker(String url, String cay, DownloadStateListener callback, String type) {
    	try {
    		Context context = DownloadManager.context;
    		DownloadManager.InstanceHolder.INSTANCE.sourcePaths.remove(url);
    		StickerBean stickerBean = new StickerBean();
    		stickerBean.url = url;
    		stickerBean.id = "";
    		stickerBean.type = type;
    		if(this.findByUrl(url) == null) {
    			Object lock = this.stickersLock;
    			synchronized(lock) {
    				if(this.stickers == null) {
    					this.stickers = new ArrayList<>();
    				}
    		
    				this.stickers.add(stickerBean);
    			}
    		}
    		
    		if("2".equals(type)) {
    			downloadByRequest(stickerBean, callback);
    		}
    		else {
    			downloadToPath(stickerBean, cay, callback);
    		}
    	}
    	catch(Exception e) {
    		e.printStackTrace();
    	}
    }
    /**
     * Holds the handler weakly, so a pending download does not keep it reachable; once the handler
     * is collected, callbacks post nothing.
     */
    public static class HandlerDownloadCallback implements DownloadStateListener {
        public WeakReference<Handler> handlerRef;

        public HandlerDownloadCallback(Handler handler) {
            super();
            this.handlerRef = new WeakReference<Handler>(handler);
        }

        public void onDownloadStateChanged(DownloadRequest downloadRequest) {
            if (downloadRequest != null) {
                if (!TextUtils.isEmpty(downloadRequest.downloadUrl)) {
                    // Only a request with a non-empty url that reports isRetryable posts message
                    // 1, which pulls the next bean off preloadList; any other state ends this
                    // chain.
                    if (downloadRequest.isRetryable()) {
                        if (this.handlerRef != null && this.handlerRef.get() != null) {
                            Handler handler = this.handlerRef.get();
                            handler.sendEmptyMessage(1);
                        }
                    }
                }
            }
        }
    }

    public boolean isEnabled() {
        return LiveMeCommonFlavor.api.isVivoGlobal();
    }

    /**
     * Does nothing when stickers is null or a preload run is already active.
     */
    public static void startPreload(StickerManager nEWInstance) {
        if (nEWInstance.stickers != null) {
            synchronized (nEWInstance.preloadLock) {
                if (nEWInstance.preloadList != null) {
                    return;
                }
            }
            ArrayList<StickerBean> stickerBeanList = nEWInstance.stickers;
            if (stickerBeanList != null) {
                Iterator<StickerBean> iterator = stickerBeanList.iterator();
                while (iterator.hasNext()) {
                    StickerBean next = iterator.next();
                    // Only the first bean with type 301 and type1 20002 is handled here. It is
                    // downloaded into frameSrc when an account is logged in and removed from
                    // stickers either way, so it never reaches the preload list below.
                    if (TextUtils.equals(next.type, "301") && TextUtils.equals(next.type1, "20002")) {
                        if (AccountManager2.INSTANCE.isLoggedIn()) {
                            nEWInstance.downloadToPath(next, "frameSrc", new HandlerDownloadCallback(nEWInstance.handler));
                        }
                        iterator.remove();
                        break;
                    }
                }
            }

            ArrayList<String> xmpp = new ArrayList<String>();
            ArrayList<String> arrayList4 = new ArrayList<String>();
            ArrayList<String> arrayList3 = new ArrayList<String>();
            LinkedBlockingQueue<String> petUrl = new LinkedBlockingQueue<String>();

            // Sorts urls into the download manager's category mapping: type 0, defaultType and
            // special types go to stickerSrc; type 9999 goes to engineSrc; types 3, 300 and 301
            // and type1 10003, 10004 or 10005 go to frameSrc. Remaining beans add only their
            // petUrl lists, for type1 20005 with type 2501 or 2502 and for type1 10013 with type
            // 1301, each needing needPreload 1. type and type1 are dereferenced directly, so both
            // must be non-null here.
            Iterator<StickerBean> stickerIterator = nEWInstance.stickers.iterator();
            while (stickerIterator.hasNext()) {
                StickerBean next = stickerIterator.next();
                if (!next.type.equals("0") && !next.type.equals(StickerManager.defaultType) && !isSpecialType(next)) {
                    if (next.type.equals("9999")) {
                        arrayList3.add(next.url);
                    } else if (!next.type.equals("3") && !next.type1.equals("10004") && !next.type1.equals("10003")
                            && !next.type.equals("300") && !next.type.equals("301") && (!next.type1.equals("10005") || isSpecialType(next))) {
                        if ("20005".equals(next.type1) && ("2502".equals(next.type) || "2501".equals(next.type)) && next.needPreload == 1) {
                            if (next.petUrl != null && next.petUrl.size() > 0) {
                                petUrl.addAll(next.petUrl);
                            }
                        } else if ("10013".equals(next.type1) && "1301".equals(next.type)) {
                            if (next.needPreload == 1 && next.petUrl != null && next.petUrl.size() > 0) {
                                petUrl.addAll(next.petUrl);
                            }
                        }
                    } else {
                        arrayList4.add(next.url);
                    }
                } else {
                    xmpp.add(next.url);
                }
            }

            DownloadManager.updateUrlToSourceMapping("stickerSrc", xmpp);
            DownloadManager.updateUrlToSourceMapping("frameSrc", arrayList4);
            DownloadManager.updateUrlToSourceMapping("engineSrc", arrayList3);

            ResourcePreloader preloader = ResourcePreloader.Holder.INSTANCE;
            Objects.requireNonNull(preloader);
            // Non-empty pet urls are queued on the shared ResourcePreloader; start is called even
            // when none were added.
            if (petUrl.size() > 0) {
                Iterator<String> urlIterator = petUrl.iterator();
                while (urlIterator.hasNext()) {
                    String url = urlIterator.next();
                    if (!TextUtils.isEmpty(url)) {
                        preloader.pendingUrls.add(url);
                    }
                }
            }
            preloader.start();

            synchronized (nEWInstance.preloadLock) {
                nEWInstance.preloadList = new ArrayList<StickerBean>();

                Iterator<StickerBean> preloadIterator = nEWInstance.stickers.iterator();
                while (preloadIterator.hasNext()) {
                    StickerBean next = preloadIterator.next();
                    // A bean qualifies when needPreload is 1 or it is the MNN model, usetype is 1
                    // or 3, type is not 2, url is non-empty and type1 is not 20002.
                    boolean shouldPreload = next.needPreload == 1 || nEWInstance.isMnnModel(next) ? true : false;
                    if (shouldPreload) {
                        String usetype = next.usetype;
                        boolean usable = !TextUtils.isEmpty(usetype) && (usetype.equals("1") || usetype.equals("3")) ? true : false;
                        if (usable && !TextUtils.equals(next.type, "2") && !TextUtils.isEmpty(next.url)) {
                            if (!TextUtils.equals(next.type1, "20002")) {
                                // MNN models go to the front of the queue
                                if (nEWInstance.isMnnModel(next)) {
                                    // Inserting at index 0 makes MNN models the first beans handed
                                    // out by message 1.
                                    nEWInstance.preloadList.add(0, next);
                                } else {
                                    nEWInstance.preloadList.add(next);
                                }
                            }
                        }
                    }
                }

                if (!nEWInstance.preloadList.isEmpty()) {
                    int size = nEWInstance.preloadList.size();

                    // Start up to four downloads at once
                    int i = 0;
                    // Posts min(4, size) messages: with 2 beans two, with 10 beans four, and the
                    // other six wait for download callbacks to post more.
                    while (i < 4 && i < size) {
                        nEWInstance.handler.sendEmptyMessage(1);

                        ++i;
                    }

                    // Message 2 ends the run after preloadDelayMs, whether or not the list is
                    // drained.
                    nEWInstance.handler.sendEmptyMessageDelayed(2, nEWInstance.preloadDelayMs);
                } else {
                    // An empty list is reset to null so a later startPreload can run again.
                    nEWInstance.preloadList = null;
                }
            }
        }
    }

    /**
     * Runs on the main looper; preloadLock guards preloadList against startPreload, which works on
     * the list outside this handler.
     */
    public class PreloadHandler extends Handler {
        public PreloadHandler() {
            super(Looper.getMainLooper());
        }

        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 1: {
                    StickerBean stickerBean;
                    synchronized(preloadLock) {
                        if(preloadList != null && !preloadList.isEmpty()) {
                            // Removing the head under the lock means each message 1 claims a
                            // different bean; a null or empty list is set to null instead, which
                            // ends the run.
                            stickerBean = (StickerBean) preloadList.remove(0);
                        }
                        else {
                            preloadList = null;
                            return;
                        }
                    }

                    if(stickerBean == null) {
                        return;
                    }

                    // Category choice follows the same order as the mapping in startPreload: MNN
                    // model first, then sticker, engine and frame types, with this branch also
                    // sending type1 10002 with type 5001 to frameSrc. A bean matching none starts
                    // no download, so no callback posts the next message 1 for that slot.
                    if(StickerManager.this.isMnnModel(stickerBean)) {
                        StickerManager.this.downloadToPath(stickerBean, "faceModel", new HandlerDownloadCallback(handler));
                    }
                    else if(stickerBean.type.equals(StickerManager.defaultType) || StickerManager.isSpecialType(stickerBean)) {
                        StickerManager.this.downloadToPath(stickerBean, "stickerSrc", new HandlerDownloadCallback(handler));
                    }
                    else if(stickerBean.type.equals("9999")) {
                        StickerManager.this.downloadToPath(stickerBean, "engineSrc", new HandlerDownloadCallback(handler));
                    }
                    else if(stickerBean.type.equals("3") || stickerBean.type1.equals("10004") || stickerBean.type.equals("300") || stickerBean.type.equals("301") || stickerBean.type1.equals("10003") || (stickerBean.type1.equals("10002") && stickerBean.type.equals("5001")) || stickerBean.type1.equals("10005") && !StickerManager.isSpecialType(stickerBean)) {
                        StickerManager.this.downloadToPath(stickerBean, "frameSrc", new HandlerDownloadCallback(handler));
                    }
                    else if(TextUtils.equals(stickerBean.type1, "20000")) {
                        // The result of this check is not used
                        TextUtils.equals(stickerBean.type, "9003");
                    }

                    break;
                }
                // Logs the remaining count, then drops any beans not yet started and nulls the
                // list so the next startPreload can begin a fresh run.
                case 2: {
                    synchronized(preloadLock) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("StickerManager::MSG_END preloadList ");
                        sb.append(preloadList == null ? "null" : String.valueOf(preloadList.size()));
                        KewlLiveLogger.log(sb.toString());
                        if(preloadList != null) {
                            preloadList.clear();
                            preloadList = null;
                        }
                    }
                }
            }
        }
    }

    /**
     * True once the face model (the MNN model bean, whose url is kept under
     * "mnn_model_resource_url") has been downloaded into the "faceModel" category.
     */
    public final boolean isFaceModelReady() {
        // An empty stored url counts as not ready without asking the download manager.
        String url = PrefsStore.getInstance(AppState.application).getString("mnn_model_resource_url", "");
        return !TextUtils.isEmpty(url) && DownloadManager.InstanceHolder.INSTANCE.isDownloaded(url, "faceModel", false);
    }

    /**
     * True only for type1 20000 together with type 9006; the bean itself must be non-null.
     */
    public final boolean isMnnModel(StickerBean stickerBean) {
        return TextUtils.equals(stickerBean.type1, "20000")
                && TextUtils.equals(stickerBean.type, "9006");
    }
}
