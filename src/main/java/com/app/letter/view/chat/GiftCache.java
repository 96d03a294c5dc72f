/*
 * Holds the gift list and a map of gift lists per user id in one shared instance, which
 * getInstance reaches and GiftLoadCallback fills.
 */
package com.app.letter.view.chat;

import android.os.Handler;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import app.gift2.GiftInfo;

public class GiftCache {

    public List<GiftInfo> gifts = null;
    public Map<String, List<GiftInfo>> giftsByKey = null;
    /**
     * Created without a Looper argument, so posted work runs on the thread that first built the
     * cache. GiftLoadCallback posts its updates here.
     */
    public Handler handler = new Handler();

    public static GiftCache instance;


    public GiftCache() {

    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet, and the inner
     * check stops two threads from both creating one.
     */
    public static GiftCache getInstance() {
        if (instance == null) {
            synchronized (GiftCache.class) {
                if (instance == null) {
                    instance = new GiftCache();
                }
            }
        }
        return instance;
    }




    public interface OnGiftsLoadedListener {
        /**
         * Gets the whole cache map after a load, or null when the load failed.
         */
        void onGiftsLoaded(Map<String, List<GiftInfo>> allGifts);
    }

    public static String nullToEmpty(String input) {
        return TextUtils.isEmpty(input) ? "" : input;
    }

}
