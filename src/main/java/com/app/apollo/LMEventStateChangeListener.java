package com.app.apollo;

import androidx.annotation.NonNull;

/**
 * Listens for changes in the state of the LMEvent event to collect data and deal with it. As
 * reported by the event of the LMEvent to receive data from the data callback, you can update the
 * display interface.
 *
 *
 */
public interface LMEventStateChangeListener {

    /**
     * Called only when an event's state rises, and from inside the manager's lock.
     */
    void onChange(@NonNull LMEvent lmEvent);

}
