/*
 * Declares a static handler for the ON_DESTROY lifecycle event whose body is empty, so calling it
 * has no effect.
 */
package live.chat;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.torrovex.video.chat.presenter.IPageLifecycle;

public final class PageLifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public static void onDestroy(IPageLifecycle owner) {
    }
}
