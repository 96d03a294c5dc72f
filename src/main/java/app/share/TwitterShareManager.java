/*
 * Holds one process-wide share manager, created on first request under the class lock;
 * ShareStatusTask reads its twitter client to post updates.
 */
package app.share;

import twitter4j.Twitter;

public class TwitterShareManager {

    public static TwitterShareManager instance;
    public Twitter twitter;

    public static final TwitterShareManager getInstance() {
        synchronized (TwitterShareManager.class) {
            if (instance == null) {
                instance = new TwitterShareManager();
                return instance;
            }
            return instance;
        }
    }
}
