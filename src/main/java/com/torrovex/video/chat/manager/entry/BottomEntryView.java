/*
 * Declares the bottom entry bar's contract: the bar shows, hides, finds and refreshes entries by
 * id. An EntryListener decides whether each entry is shown and clickable, and it receives update,
 * show, hide and click events.
 */
package com.torrovex.video.chat.manager.entry;

import entry.model.ConfigEntry;

import java.util.List;

public interface BottomEntryView {

    void setVisible(boolean visible);

    EntryListener getListener();

    ConfigEntry getEntry(int entryId);

    void showEntry(int entryId);

    void refreshEntries();

    void notifyEntry(int entryId);

    List<ConfigEntry> getEntries();

    interface EntryExtra {
    }

    interface EntryListener {

        boolean isShown(int entryId);

        boolean isClickable(int entryId);

        void onEntryUpdated(int entryId, int targetId);

        void onEntryShown(int entryId);

        void onEntriesHidden();

        void onEntryClick(int entryId);

        /**
         * Whether the entry holds its drawer open: a shown drawer entry keeps the drawer's arrow.
         */
        default boolean isEntryBusy(int entryId) {
            return isShown(entryId);
        }
    }

}
