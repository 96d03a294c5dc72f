package com.torrovex.video.chat.manager.dialog;

import java.util.List;

import app.dialog3.MemoryDialog;

public interface IDialogManager {

    /**
     * Only NO_LIMIT bypasses the per-priority locks; every other level gets its own DialogLock in
     * DialogManager.
     */
    enum Priority {
        NO_LIMIT(Integer.MAX_VALUE),//没有优先级限制，随时加入
        HIGH(2),
        LOW(1),
        TREASURE_BOX(4);
        /**
         * The numbers do not follow declaration order: TREASURE_BOX is 4 while HIGH is 2.
         */
        private int mPriority;
        Priority(int priority) {
            this.mPriority = priority;
        }
    }

    //Dialog真正关闭时的回调
    interface DismissCallback {
        void onDismiss();
    }

    /** Told whenever a dialog is added to the manager or leaves it. */
    interface OnDialogChangeListener {
        void onDialogChanged();
    }

    List<MemoryDialog> getDialogs();

    void resetPriority(Priority priority);

    void dismiss(MemoryDialog dialog);

    void hideBottomEntries();

    boolean canAdd(Priority priority, Object object);

    boolean canAddNow(Priority priority, Object object);

    void addDialog(MemoryDialog dialog);

    /** Takes the lock of the priority for object; false while another owner holds it. */
    boolean tryLock(Priority priority, Object object);

    /** Lets go of the priority's lock held by object; false when object does not hold it. */
    boolean unlock(Priority priority, Object object);

}
