/*
 * Forwards a task's file-generation result to every GenFileListener registered on the manager, in
 * registration order. While no listener has ever been added, nothing happens, logging included.
 */
package com.app.shortvideo;

import com.app.shortvideo.ShortVideoGenerateManager.GenFileListener;
import com.app.shortvideo.ShortVideoGenerateManager.GenerateTask;
import com.ralviria.recordlib.service.util.KewlLiveLogger;

import java.util.List;

public class ListenerBroadcaster implements GenFileListener {
    public final ShortVideoGenerateManager manager;

    public ListenerBroadcaster(ShortVideoGenerateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFileGenSuccess(GenerateTask task) {
        // Reads the manager's field directly, neither under the manager's lock nor as a copy. It
        // stays null until addGenFileListener first runs.
        List<GenFileListener> listeners = manager.listeners;
        if (listeners != null) {
            for (GenFileListener listener : listeners) {
                listener.onFileGenSuccess(task);
            }
            KewlLiveLogger.log("jordan", String.format("setOnGenFileListener succeess: "));
        }
    }

    @Override
    public void onFileGenFailure(GenerateTask task, int errorCode, String errorMessage) {
        List<GenFileListener> listeners = manager.listeners;
        if (listeners != null) {
            for (GenFileListener listener : listeners) {
                listener.onFileGenFailure(task, errorCode, errorMessage);
            }
            KewlLiveLogger.log("jordan", String.format("setOnGenFileListener fail: "));
        }
    }
}
