/*
 * Stores a presenter, a list of items, a container and a visibility flag as a
 * BottomEntryView.EntryExtra; it only keeps these values.
 */
package entry.model;

import android.view.ViewGroup;

import com.torrovex.video.chat.manager.entry.BottomEntryView;
import com.torrovex.video.chat.manager.entry.LiveBottomEntryPresenter2;

import java.util.List;

public final class EntryGroupListener implements BottomEntryView.EntryExtra {

    public final LiveBottomEntryPresenter2 manager;

    /**
     * The list is raw, so the type of its elements is not checked when the code is compiled.
     */
    public final List items;

    public final ViewGroup container;

    public final boolean visible;

    public EntryGroupListener(LiveBottomEntryPresenter2 manager,
            List items,
            ViewGroup container, boolean visible) {
        this.manager = manager;
        this.items = items;
        this.container = container;
        this.visible = visible;
    }

}
