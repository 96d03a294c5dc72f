/*
 * Keeps one shared cache of gift tabs per area, plus the panel settings from the last response.
 * fetchAreaGiftList resolves the area name, posts the cached tabs to the caller when there are
 * any, and always sends a GiftListRequest. GiftAreaResultCallback and GiftAreaResultRunnable then
 * store changed tabs, update the settings and, on failure, call fetchAreaGiftList again.
 * fetchGiftList and refreshAreaGifts start that cycle at retry count 0.
 */
package app.gift;

import android.text.TextUtils;

import app.config3.ChatRequest;
import app.gift2.GiftGroup;
import app.live.callback.UpLiveFragmentRefreshTask;
import app.logging.MainHandler;
import app.params.ParamEncoder;

import com.app.common.http.HttpManager;
import com.app.live.activity.UpLiveActivity;
import com.app.livesdk.GiftSelectedInfo;
import com.app.user.account.AccountManager2;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Caches the gift tabs of each area and fetches them from the server.
 */

public class GiftListManager {
    /**
     * Created lazily; the volatile field and the second null check inside the lock keep concurrent
     * first calls from making two instances.
     */
    public static volatile GiftListManager instance = null;

    public static GiftListManager getInstance() {
        if (null == instance) {
            synchronized ("GiftsListManagerV2") {
                if (null == instance) {
                    instance = new GiftListManager();
                }
            }
        }
        return instance;
    }

    /**
     * Keyed by the area string the server returned; entries are evicted by the result runnable
     * once the recent-area queue reaches 100.
     */
    public Map<String, List<GiftGroup>> giftsByArea = new HashMap<>();
    /**
     * Maps a caller's area key to the server's area name from its last successful response.
     */
    public Map<String, String> areaNames = new HashMap<>();
    public LinkedList<String> recentAreas = new LinkedList<>();
    /**
     * Holds 10 only until the first successful response overwrites it.
     */
    public int danmakuGold = 10;
    public int hardware = 1;
    public String panelImage;
    public double starToExp;

    /**
     * Stays null until a response carries a gift with animationType 3000 whose gold text is
     * numeric; nothing here resets it.
     */
    public Integer specialGiftId = null;

    public final void fetchAreaGiftList(final int retryC, final String vid, final String area, final GiftsLoadedCallback callback, final String areaKey, final boolean callbackOnNewDataOnly, final GiftSelectedInfo info, final ChatRequest request) {
        // A remembered server name wins over the given area. The result is uppercased, or "" when
        // both are empty; for example, key "k" mapped to "us" gives "US".
        String n = areaNames.get(areaKey);
        if (ParamEncoder.isEmpty(n)) {
            n = area;
        }
        n = TextUtils.isEmpty(n) ? "" : n.toUpperCase();
        final String upC = n;
        boolean needQuery = true;
        if (null != giftsByArea && giftsByArea.containsKey(n) && giftsByArea.get(n).size() > 0) {
            needQuery = false;
        }
        String iLogTag = "GiftsListManagerV2:fetchAreaGiftList uid: " + AccountManager2.INSTANCE.getUserId()
                + " vid: " + vid + " area " + upC+ " callbackOnNewDataOnly: " +
                callbackOnNewDataOnly+" giftMap == null "+(giftsByArea == null)+" needquery: "+needQuery+" retryC:  "+retryC;
        KewlLiveLogger.log(iLogTag);
        // The cached callback does not replace the request below, so a caller can hear twice: now
        // from the cache, and later if the tabs change.
        if (!needQuery) {
            MainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != callback) {
                        callback.onGiftsLoaded(giftsByArea, upC, -1, starToExp, info, request);
                    }
                }
            });
        }
        // The areaKey goes out as the request's receiveUid, with scene type 1.
        GiftListRequest request1 = new GiftListRequest(vid, 1, areaKey, false, new GiftAreaResultCallback(this,areaKey,callback,info,request,vid,upC,retryC,callbackOnNewDataOnly));
        HttpManager.getInstance().sendMessage(request1);
    }

    public void refreshAreaGifts(String area, String vid, String areaKey, final LiveActivityRef activityRef) {
        final GiftsLoadedCallback callback1 = new GiftsLoadedCallback() {
            @Override
            public void onGiftsLoaded(Map<String, List<GiftGroup>> giftsByArea, String area, int action, double starToExp, GiftSelectedInfo info, ChatRequest request) {

                if (activityRef == null){
                    return;
                }
                // activityRef is cast to UpLiveActivity, so it must be one; the refresh runs only
                // while its chat fragment exists and is visible.
                if (null!=((UpLiveActivity)activityRef).chatFragment && ((UpLiveActivity)activityRef).chatFragment.isVisible()) {
                    ((UpLiveActivity) activityRef).mainHandler.post(new UpLiveFragmentRefreshTask((UpLiveActivity) activityRef));
                }
            }
        };
        fetchGiftList(vid, area, callback1,areaKey,false,null,null);
    }

    public void fetchGiftList(String vid, String area, GiftsLoadedCallback callback, String areaKey, boolean callbackOnNewDataOnly, GiftSelectedInfo info, ChatRequest request) {
        fetchAreaGiftList(0, vid, area, callback, areaKey, callbackOnNewDataOnly, info, request);
    }

    public interface GiftsLoadedCallback {
        void onGiftsLoaded(Map<String, List<GiftGroup>> giftsByArea, String area, int action, double starToExp, GiftSelectedInfo info, ChatRequest request);
    }

    public interface GiftListDoneCallback {
    }

    public interface LiveActivityRef<T> {

    }
}
