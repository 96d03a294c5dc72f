/*
 * Tracks the dialogs currently shown and one DialogLock per Priority that gates who may show a
 * dialog at each level. Callers ask canAdd, canAddNow or tryLock with an owner object, then call
 * addDialog on the main thread, which shows the dialog, records it, hides the bottom entries and
 * notifies changeListener. dismiss closes the dialog and, on the UI thread, drops it from the list
 * and either runs dismissCallback or shows the bottom entry view again.
 */
package com.torrovex.video.chat.manager.dialog;

import android.os.Looper;

import app.chat.media.DialogLock;
import app.dialog3.MemoryDialog;
import app.keyboard.SoftKeyboardWatcher;
import app.live.dialog.DismissNonKeptDialogsTask;
import app.live.moderation.BaseManagerModule;
import app.live.moderation.ComponentManager;
import app.live.moderation.ManagerContract;
import app.logging.MainHandler;

import com.app.live.utils.CommonsSDK;
import com.torrovex.video.chat.manager.entry.BottomEntryView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DialogManager extends BaseManagerModule implements IDialogManager {

    /**
     * Holds each dialog at most once, because addDialog checks contains first; getDialogs hands
     * out this same list.
     */
    public final List<MemoryDialog> dialogs;

    public DismissCallback dismissCallback;
    /** Told when a dialog is added or removed. */
    public OnDialogChangeListener changeListener;
    /**
     * Filled in the constructor with an entry for every Priority value, so get returns a lock for
     * any non-null priority.
     */
    public final Map<Priority, DialogLock> priorityStates;

    public DialogManager(ManagerContract callbacks) {
        super(callbacks);
        this.dialogs = new ArrayList<>();

        priorityStates = new ConcurrentHashMap<>();
        for (int i = 0; i < Priority.values().length; i++) {
            priorityStates.put(Priority.values()[i], new DialogLock());
        }
    }

    @Override
    public List<MemoryDialog> getDialogs() {
        return dialogs;
    }

    @Override
    public void resetPriority(IDialogManager.Priority priority) {
        if (priority == null) {
            return;
        }
        // When the lock carries a dialogManager the reset is handed to it with the lock's own
        // priority; otherwise the lock is cleared in place.
        DialogLock dialogLock = priorityStates.get(priority);
        if (dialogLock.dialogManager != null) {
            dialogLock.dialogManager.resetPriority(dialogLock.priority);
        } else {
            dialogLock.locked.set(false);
            dialogLock.owner = null;
        }
    }

    @Override
    public void dismiss(final MemoryDialog dialog) {
        // The dialog closes on the calling thread right away; the list and listener updates are
        // posted to the UI thread.
        dialog.realDismiss();
        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialogs.contains(dialog)) {
                    dialogs.remove(dialog);
                }
                if (changeListener != null) {
                    changeListener.onDialogChanged();
                }
                // The list and listener are updated either way, but only a dialog whose dismissed
                // flag is set triggers the callback or the bottom entry view.
                if (dialog.dismissed) {// 已经真正dismiss了
                    if (dismissCallback != null) {
                        dismissCallback.onDismiss();
                    } else {
                        // callbacks must be a ComponentManager or this cast throws
                        // ClassCastException; a missing module just skips the visibility change.
                        BottomEntryView bottomEntryView = (BottomEntryView) ((ComponentManager) callbacks).modules
                                .get("MANAGER_BOTTOM_ENTRY");
                        if (bottomEntryView != null) {
                            bottomEntryView.setVisible(true);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void hideBottomEntries() {
        if (callbacks != null) {
            BottomEntryView bottomEntryView = (BottomEntryView) ((ComponentManager) callbacks).modules
                    .get("MANAGER_BOTTOM_ENTRY");
            if (bottomEntryView != null) {
                bottomEntryView.notifyEntry(1);
                bottomEntryView.notifyEntry(10);
                bottomEntryView.notifyEntry(101);
                bottomEntryView.notifyEntry(1040);
                bottomEntryView.notifyEntry(103);
                bottomEntryView.notifyEntry(108);
            }
            SoftKeyboardWatcher keyboardWatcher = (SoftKeyboardWatcher) ((ComponentManager) callbacks).modules
                    .get("MANAGER_KEYBOARD");
            if (keyboardWatcher != null) {
                keyboardWatcher.refresh();
            }
        }
    }

    @Override
    public boolean canAdd(IDialogManager.Priority priority, Object object) {
        if (priority == null || object == null) {
            return false;
        }
        // NO_LIMIT never touches a lock; any other priority gets its answer from that lock's
        // unlock call with object.
        if (priority == IDialogManager.Priority.NO_LIMIT) {
            return true;
        } else {
            return priorityStates.get(priority).unlock(object);
        }
    }

    @Override
    public boolean canAddNow(IDialogManager.Priority priority, Object object) {
        if (priority == null || object == null) {
            return false;
        }
        // States 3 and 4 refuse before any lock is touched, so no lock is taken in them.
        if (callbacks != null) {
            int state = ((ComponentManager) callbacks).state;
            if (state == 3 || state == 4) {
                return false;
            }
        }
        if (priority == IDialogManager.Priority.NO_LIMIT) {
            return true;
        } else {
            return priorityStates.get(priority).tryLock(object);
        }
    }

    @Override
    public boolean tryLock(IDialogManager.Priority priority, Object object) {
        if (priority == null || object == null) {
            return false;
        }
        // Unlike canAddNow, this skips the state check and gives NO_LIMIT no shortcut, using its
        // own lock from the map.
        return priorityStates.get(priority).tryLock(object);
    }

    @Override
    public boolean unlock(IDialogManager.Priority priority, Object object) {
        if (priority == null || object == null) {
            return false;
        }
        return priorityStates.get(priority).unlock(object);
    }

    @Override
    public void addDialog(MemoryDialog dialog) {
        boolean debug = CommonsSDK.debugEnabled;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Only the original thread that created a view hierarchy can touch its views.");
        }
        // A dialog already in the list is shown again but not added twice.
        dialog.realShow();// 先真正show起来
        if (!dialogs.contains(dialog)) {
            dialogs.add(dialog);
        }
        hideBottomEntries();
        if (changeListener != null) {
            changeListener.onDialogChanged();
        }
    }

    @Override
    public void refresh() {
        MainHandler.runOnUiThread(new DismissNonKeptDialogsTask(this, null));
    }

    /**
     * 恢复所有priority的状态
     */
    public void resetAll() {
        // Each entry goes through resetPriority, so locks that delegate to another manager are
        // reset there.
        Set<Map.Entry<IDialogManager.Priority, DialogLock>> entrySet = priorityStates.entrySet();
        for (Map.Entry<IDialogManager.Priority, DialogLock> entry : entrySet) {
            resetPriority(entry.getKey());
        }
    }

}
