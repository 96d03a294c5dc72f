/*
 * Process-wide record of the video now playing. register stores its id and a weakly held
 * CommandHandler, and unregister clears both only when the id matches. A read-write lock guards
 * the two fields, so readers such as ScreenshotTask take the read lock to get the id and handler.
 * CommandHandler lets callers send a Command, such as a screenshot request, and receive the
 * outcome through ResultCallback.
 */
package com.app.util;

import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class VideoUtil {

    public static VideoUtil instance;
    public static final Object instanceLock = new Object();
    public static VideoUtil getInstance() {
        // The single instance is created lazily under instanceLock, so concurrent first calls get
        // the same object.
        synchronized (instanceLock) {
            if (instance == null) {
                instance = new VideoUtil();
            }
            return instance;
        }
    }
    public String videoId;
    public ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public WeakReference<CommandHandler> commandHandler;

    public void register(String videoId, String pipeline, boolean vertical, CommandHandler handler) {
        // An empty id or pipeline is ignored. Otherwise the new values replace any earlier
        // registration under the write lock. Because the handler is held weakly, it can be
        // collected, and get() then returns null to readers.
        if (!TextUtils.isEmpty(videoId) && !TextUtils.isEmpty(pipeline)) {
            lock.writeLock().lock();
            this.videoId = videoId;
            this.commandHandler = new WeakReference<>(handler);
            lock.writeLock().unlock();
        }
    }

    public void unregister(String videoId) {
        if (videoId != null) {
            this.lock.writeLock().lock();
            // A null or mismatched id leaves everything as it is, so an old unregister after a
            // newer register does not clear the newer video.
            if (this.videoId != null && this.videoId.equals(videoId)) {
                this.videoId = null;
                if (this.commandHandler != null) {
                    this.commandHandler.clear();
                    this.commandHandler = null;
                }
            }
            this.lock.writeLock().unlock();
        }
    }

    public enum Command {
        CMD_SCREENSHOT
    }

    public interface CommandHandler {

        void handleCommand(Command command, ResultCallback callback);

        interface ResultCallback {
            void onResult(boolean success, Object result);
        }
    }
}
