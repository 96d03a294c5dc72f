/*
 * Turns a tap on a bottom-bar entry into a showEntry call on the entry view, after passing it
 * through a shared click throttle.
 */
package entry.model;

import android.view.View;

import com.app.live.utils.CommonsSDK;
import com.torrovex.video.chat.manager.entry.BottomEntryView;
import com.torrovex.video.chat.manager.entry.LiveBottomEntryPresenter2;

public final class EntryClickListener implements View.OnClickListener {

    public final int variant;
    public final LiveBottomEntryPresenter2 manager;
    public final ConfigEntry entry;
    public final BottomEntryView listener;

    public EntryClickListener(LiveBottomEntryPresenter2 manager,
            ConfigEntry entry, BottomEntryView listener, int variant) {
        this.variant = variant;
        this.manager = manager;
        this.entry = entry;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (variant) {
            case 0:
                // A click goes through when the entry has throttling off, or when
                // CommonsSDK.isWithinThreshold says the presenter's last click time is outside its
                // window; any other click is dropped.
                if (!entry.throttleEnabled || !CommonsSDK.isWithinThreshold(manager.lastClickTime)) {
                    // The timestamp lives on the presenter, so an accepted click on one entry also
                    // throttles every other entry that shares that presenter.
                    manager.lastClickTime = System.currentTimeMillis();
                    listener.showEntry(entry.entryId);
                }
                return;
            default:
                if (!entry.throttleEnabled || !CommonsSDK.isWithinThreshold(manager.lastClickTime)) {
                    manager.lastClickTime = System.currentTimeMillis();
                    listener.showEntry(entry.entryId);
                }
                return;
        }
    }
}
