/*
 * Observes response results for three purposes chosen by kind. Kinds 0 and 1 take a successful
 * gold-card status and push it into the shared StateNotifier as a timed status. Any other kind
 * takes a successful host note list, stores it in the sticker config manager when its JSON form
 * differs from the cached one, and notifies sticker listeners on the main thread. It then queues
 * two background tasks. The three shared instances cover kinds 0, 1 and 2.
 */
package app.recharge;

import android.os.Looper;

import androidx.lifecycle.Observer;

import app.network.ResponseContext;
import stickerdata.ConfigItemBean;
import app.live.request2.GoldCardStatusRequest;
import app.live.request2.HostNoteListRequest;
import app.util.state.StateNotifier;
import app.sticker.config.StickerConfigManager;
import app.sticker.config.StickerListener;
import sticker.StickerTask;
import app.pet.listener.TaskDispatchRunnable;
import app.ui.toast.ThreadUtils;

import java.util.List;

public final class ChangeObserver implements Observer {

    public static final ChangeObserver ACTIVITY_OBSERVER = new ChangeObserver(0);
    public static final ChangeObserver FRAGMENT_OBSERVER = new ChangeObserver(1);
    public static final ChangeObserver DATA_OBSERVER = new ChangeObserver(2);

    public final int kind;

    public ChangeObserver(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object arg) {
        // Each branch casts arg to ResponseContext without a check, so observing any other type
        // throws ClassCastException.
        switch (kind) {
            case 0:
                ResponseContext context0 = (ResponseContext) arg;

                // Only result code 1 with a GoldCardStatus payload acts; other responses are
                // ignored.
                if (context0.resultCode == 1) {
                    if (context0.resultObj instanceof GoldCardStatusRequest.GoldCardStatus) {
                        GoldCardStatusRequest.GoldCardStatus goldCardStatus = (GoldCardStatusRequest
                                .GoldCardStatus) context0.resultObj;
                        // leftTime is widened to long before multiplying by 1000, so a value of
                        // 3,000,000 gives 3,000,000,000 ms instead of overflowing int.
                        StateNotifier.Holder.INSTANCE.setTimedStatus(goldCardStatus.hasGoldCard, ((long) goldCardStatus
                                .leftTime) * 1000);
                    }
                }
                return;
            case 1:
                // Same handling as kind 0.
                ResponseContext context1 = (ResponseContext) arg;
                if (context1.resultCode == 1) {
                    if (context1.resultObj instanceof GoldCardStatusRequest.GoldCardStatus) {
                        GoldCardStatusRequest.GoldCardStatus goldCardStatus = (GoldCardStatusRequest
                                .GoldCardStatus) context1.resultObj;
                        StateNotifier.Holder.INSTANCE.setTimedStatus(goldCardStatus.hasGoldCard, ((long) goldCardStatus
                                .leftTime) * 1000);
                    }
                }
                return;
            default:
                ResponseContext data = (ResponseContext) arg;
                // Kind 2 and any unknown kind land here.
                if (data.resultCode == 1 && data.resultObj instanceof HostNoteListRequest.HostNoteListResult) {
                    StickerConfigManager manager = StickerConfigManager.InstanceHolder.INSTANCE;
                    List<ConfigItemBean> notes = ((HostNoteListRequest.HostNoteListResult) data.resultObj).notes;
                    // Comparing serialized JSON makes the change check depend on content: the same
                    // note list fetched again gives equal JSON and skips the listener update.
                    String notesJson = manager.store.toJsonString(notes);
                    // Only notify listeners when the notes changed
                    if (!notesJson.equals(manager.notesJson)) {
                        // The host's notes are the manager's current stickers, which the sticker board lists.
                        manager.stickers = notes;
                        manager.notesJson = notesJson;
                        // Listeners are called directly only on the main thread; elsewhere a
                        // StickerTask with kind 3 is posted to the manager's main handler.
                        if (Looper.getMainLooper() == Looper.myLooper()) {
                            for (StickerListener listener : manager.listeners) {
                                listener.onNotesChanged(notes);
                            }
                        } else {
                            manager.mainHandler.post(new StickerTask(manager, notes, 3));
                        }
                    }
                    // These two tasks are queued on every successful note list, even when the JSON
                    // was unchanged.
                    ThreadUtils.execute(new StickerTask(manager, notes, 2));
                    StickerConfigManager configManager = StickerConfigManager.InstanceHolder.INSTANCE;
                    ThreadUtils.execute(new TaskDispatchRunnable(configManager, 4));
                }
                return;
        }
    }
}
