/*
 * Runs one sticker-config job, chosen by taskType, as a Runnable. The job either notifies the
 * manager's main or secondary listeners with items, saves the last-shown list, writes the full
 * config file, or, for any other type, loads items as the current stickers. Both save jobs go
 * through StickerConfigStore and write nothing when the item hash matches the hash of the last
 * successful write.
 */
package app.sticker.config;

import android.text.TextUtils;

import java.io.File;
import java.util.List;

import com.app.user.account.AccountManager2;

import stickerdata.ConfigItemBean;
import app.storage2.StorageHelper;

public final class ConfigTask implements Runnable {
    public final StickerConfigManager manager;
    public final List<ConfigItemBean> items;
    public final int taskType;

    public ConfigTask(StickerConfigManager manager, List<ConfigItemBean> items, int taskType) {
        this.taskType = taskType;
        this.manager = manager;
        this.items = items;
    }

    @Override
    public final void run() {

        switch (this.taskType) {
            case TASK_ON_NOTIFY_STICKER : {
                for (StickerListener listener : manager.listeners) {
                    listener.onStickersChanged(items);
                }
                break;
            }
            case TASK_ON_NOTIFY_SECONDARY_LISTENERS : {
                for (StickerListener listener : manager.secondaryListeners) {
                    listener.onStickersChanged(items);
                }
                break;
            }
            case TASK_LAST_SHOW : {
                manager.store.save(manager.context, items);
                break;
            }
            case TASK_SAVE_ALL_CONFIG : {
                StickerConfigStore store = manager.store;
                // Throws on the main thread, so this type must be run on a background thread.
                store.assertBackgroundThread();
                String hash = store.computeHash(items);
                // savedHash moves only after writeFile succeeds, so a failed write is tried again
                // on the next run.
                if (!store.savedHash.equals(hash)) {
                    String uid = AccountManager2.INSTANCE.getUserId();
                    // Without a user id the name is timestamped, giving a new file on each write
                    // instead of overwriting one.
                    String fileName = TextUtils.isEmpty(uid) ? System.currentTimeMillis() + "_boardAllConfig.json"
                            : uid + "_boardAllConfig.json";
                    String path = StorageHelper.getStorageDir("stickerConfigs", true, false).getAbsolutePath() + File.separator + fileName;
                    if (store.writeFile(new File(path), store.toJsonString(items))) {
                        store.savedHash = hash;
                    }
                }
                break;
            }
            default : {
                // 其余类型：加载配置。
                if (manager.loadState <= StickerConfigManager.LOAD_STATE_FROM_DISK) {
                    manager.loadState = StickerConfigManager.LOAD_STATE_FROM_DISK;
                    manager.updateStickers(items);
                }
                break;
            }
        }

    }

    /**
     * Type codes for run(). Any other value, such as -1, selects the load branch.
     */
    static final int TASK_SAVE_ALL_CONFIG = 2;
    static final int TASK_LAST_SHOW = 0;
    static final int TASK_ON_NOTIFY_SECONDARY_LISTENERS = 3;
    static final int TASK_ON_NOTIFY_STICKER = 1;

}
