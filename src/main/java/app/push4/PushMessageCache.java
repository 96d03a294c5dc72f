package app.push4;

import android.content.Context;

import java.util.ArrayList;

import app.push.listener.PushMessageListener;

/**
 * Keeps one lazily created, context-bound list of cached push entries. Each entry pairs a push
 * message listener with a count.
 */
public class PushMessageCache {

    public ArrayList<CacheEntry> entries;
    public Context context;

    public static PushMessageCache instance;

    public synchronized static PushMessageCache getInstance(Context context) {
        // A null context before creation returns null. Synchronizing the method makes concurrent
        // first calls share one instance.
        if (instance == null && context != null) {
            instance = new PushMessageCache(context);
        }
        return instance;
    }

    public PushMessageCache(Context ctx) {
        entries = new ArrayList<>();
        context = ctx;
    }

    public static class CacheEntry {
        /**
         * resultCode is accepted but not stored.
         */
        public CacheEntry(PushMessageListener message, int count, int resultCode) {
            this.message = message;
            this.count = count;
        }

        public PushMessageListener message;
        public int count;
    }
}
