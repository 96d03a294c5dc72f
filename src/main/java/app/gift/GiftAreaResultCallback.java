/*
 * Holds the arguments of one area gift-list fetch until the server answers. onResult does no work
 * itself: it wraps the code and result in a GiftAreaResultRunnable posted to the main handler, and
 * that runnable updates the cache, notifies the caller and retries.
 */
package app.gift;

import app.api.ResultCallback;
import app.config3.ChatRequest;
import app.gift.GiftListManager.GiftsLoadedCallback;
import app.logging.MainHandler;

import com.app.livesdk.GiftSelectedInfo;

public class GiftAreaResultCallback implements ResultCallback {
    public final String areaKey;
    public final GiftsLoadedCallback callback;
    public final int retryCount;
    public final String vid;
    /**
     * The uppercased area that fetchAreaGiftList resolved, not the server's spelling; failure
     * cleanup and retries reuse it.
     */
    public final String area;
    public final boolean callbackOnNewDataOnly;
    public final GiftSelectedInfo info;
    public final ChatRequest request;
    public final GiftListManager manager ;

    public GiftAreaResultCallback(GiftListManager m,String areaKey, GiftsLoadedCallback callback, GiftSelectedInfo info, ChatRequest request,String vid,String area,int retryCount,boolean callbackOnNewDataOnly){
        this.manager = m ;
        this.areaKey = areaKey;
        this.callback = callback;
        this.info = info;
        this.request = request;
        this.vid = vid;
        this.area = area;
        this.retryCount = retryCount;
        this.callbackOnNewDataOnly = callbackOnNewDataOnly;
    }

    @Override
    public void onResult(int code, Object obj) {
        MainHandler.post(new GiftAreaResultRunnable(this,code,obj));
    }
}
