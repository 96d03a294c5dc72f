package com.torrovex.video.chat.manager.entry;

import entry.model.ConfigEntry;

import java.util.List;

/**
 * Holds callback types for results about entries.
 */
public interface EntryCallbacks {

    interface ResultCallback {
        /**
         * The success flag is passed along with the list of entries.
         */
        void onResult(boolean success, List<ConfigEntry> entries);
    }

}
