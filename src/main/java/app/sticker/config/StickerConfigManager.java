/*
 * Process-wide singleton, created through InstanceHolder, that keeps the current sticker list and
 * tells StickerListener instances when its content hash changes. updateStickers hashes the list
 * with the store and compares the result against currentHash. On a change it replaces
 * currentStickers and calls the listeners, either directly on the main thread or through a
 * ConfigTask posted to mainHandler. ConfigTask reads listeners, secondaryListeners, store, context
 * and loadState straight from this object.
 */
package app.sticker.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.context.AppState;
import stickerconfig.StickerSession;
import stickerdata.ConfigItemBean;

public class StickerConfigManager {

    /**
     * An equal hash means no callbacks. A null or empty list hashes to the same value currentHash
     * starts with, so it triggers nothing until a non-empty list has been seen.
     */
    public final void updateStickers(final List<ConfigItemBean> dataList) {
        String hash = this.store.computeHash(dataList);
        if (!hash.equals(this.currentHash)) {
            this.currentStickers = dataList;
            this.currentHash = hash;
            if (Looper.getMainLooper() == Looper.myLooper()) {
                for (StickerListener listener : listeners) {
                    listener.onStickersChanged(dataList);
                }
            } else {
                // Posting keeps every listener call on the main thread.
                this.mainHandler.post(new ConfigTask(this, dataList, ConfigTask.TASK_ON_NOTIFY_STICKER));
            }
        }
    }

    public Handler mainHandler;
    public List<StickerListener> secondaryListeners;
    public List<StickerListener> listeners;
    public List<ConfigItemBean> stickers;

    public List<ConfigItemBean> currentStickers;
    public StickerConfigStore store;

    public Context context;
    public int loadState;
    public String configKey;
    public String currentHash;
    public ReentrantReadWriteLock lock;
    /** The serialized form of the host's last note list (its stickers), for the change check. */
    public String notesJson;
    /** Stickers kept from earlier loads; dropped when the sticker presenter is destroyed. */
    public List<ConfigItemBean> cachedStickers;
    /** The sticker in use (id and extra); both reset to "" on destroy. */
    public String currentId;
    public String currentExtra;
    /** The pair of ids of the sticker session in use. */
    public StickerSession session;
    public static class InstanceHolder {
        public static final StickerConfigManager INSTANCE = new StickerConfigManager();
    }

    /**
     * Private so that only InstanceHolder creates the instance, which happens when INSTANCE is
     * first used.
     */
    private StickerConfigManager() {
        this.stickers = new ArrayList();
        this.currentStickers = new ArrayList();
        this.store = new StickerConfigStore();
        this.configKey = "";
        this.currentHash = "";
        this.notesJson = "";
        this.cachedStickers = new ArrayList();
        this.currentId = "";
        this.currentExtra = "";
        this.session = new StickerSession();
        new ReentrantReadWriteLock();
        this.lock = new ReentrantReadWriteLock();
        this.secondaryListeners = new LinkedList();
        this.listeners = new LinkedList();
        // Starts below LOAD_STATE_FROM_DISK, so the first disk load is accepted.
        this.loadState = 0;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.context = AppState.getContext();
    }
    /**
     * Threshold checked by the load branch of ConfigTask.
     */
    static final int LOAD_STATE_FROM_DISK = 1;
}
