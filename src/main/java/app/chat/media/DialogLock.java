/*
 * A lock that lets one owner object hold a dialog slot at a time. With a dialog manager set,
 * tryLock and unlock both defer to it at the stored priority. Otherwise an AtomicBoolean and an
 * owner field do the work locally, and a null object is refused.
 */
package app.chat.media;

import com.torrovex.video.chat.manager.dialog.IDialogManager;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.util.concurrent.atomic.AtomicBoolean;

public class DialogLock {
    public IDialogManager dialogManager;
    public IDialogManager.Priority priority = IDialogManager.Priority.NO_LIMIT;
    public AtomicBoolean locked = new AtomicBoolean(false);

    public Object owner = null;

    public DialogLock() {
    }

    public DialogLock(IDialogManager dialogManager, IDialogManager.Priority priority) {
        this.dialogManager = dialogManager;
        this.priority = priority;
    }

    public boolean tryLock(Object object) {
        if (dialogManager != null) {
            return dialogManager.tryLock(priority, object);
        }
        if (object == null) {
            return false;
        }
        KewlLiveLogger.log(toString() + " tryLock my " + (owner == null ? "null" : owner.toString()) + " target " + object.toString());
        // Only the first caller wins the flag. A second tryLock, even by the current owner,
        // returns false, so the lock is not reentrant.
        if (locked.compareAndSet(false, true)) {
            owner = object;
            KewlLiveLogger.log(toString() + " tryLock" + "true " + object.toString());
            return true;
        }
        return false;
    }

    public boolean unlock(Object object) {
        if (dialogManager != null) {
            return dialogManager.unlock(priority, object);
        }
        if (object == null) {
            return false;
        }
        KewlLiveLogger.log(toString() + " unlock my " + (owner == null ? "null" : owner.toString()) + " target " + object.toString());
        // Ownership is checked by identity, so an equal but distinct object cannot release the
        // lock.
        if (owner == object) {
            KewlLiveLogger.log(toString() + " unLock" + "true " + object.toString());
            owner = null;
            return locked.compareAndSet(true, false);
        }
        return false;
    }

}
