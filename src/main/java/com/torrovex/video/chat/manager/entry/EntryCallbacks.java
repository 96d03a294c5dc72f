package com.torrovex.video.chat.manager.entry;

import android.content.Context;

import entry.model.ConfigEntry;

import java.util.List;

/**
 * Holds callback types for results about entries.
 */
public interface EntryCallbacks {

    /** The context the entry bar and its drawer are built in. */
    Context getContext();

    interface ResultCallback {
        /**
         * The success flag is passed along with the list of entries.
         */
        void onResult(boolean success, List<ConfigEntry> entries);
    }

}
