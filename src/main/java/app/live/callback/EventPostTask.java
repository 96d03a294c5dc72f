/*
 * Runnable that posts its stored event object to the default EventBus when run, so the post can be
 * scheduled on a handler or thread.
 */
package app.live.callback;

import de.greenrobot.event.EventBus;
import com.app.live.activity.LiveVideoPlayerFragment;

/**
 * LiveVideoPlayerFragment 发布事件的任务。
 */
public class EventPostTask implements Runnable {
    public final Object event;
    public EventPostTask(LiveVideoPlayerFragment fragment, Object event) {
        this.event = event;
    }
    @Override
    public void run() {
        EventBus.getDefault().post(event);
    }
}
