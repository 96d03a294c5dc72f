package app.live.callback;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.live.activity.fragment.DirectionalViewPager;
import com.torrovex.video.chat.activity.ChatFraBase;

public class LivePageScrollGuard implements DirectionalViewPager.OnPageSwitchListener {
    public final LiveVideoPlayerFragment player;

    public LivePageScrollGuard(LiveVideoPlayerFragment player) {
        this.player = player;
    }

    /**
     * Switching is allowed only while the activity is alive, the chat SDK exists and no layer is
     * open over the room (onBackKey(false) asks without closing one).
     */
    @Override
    public boolean isPageSwitchable() {
        boolean activityAlive = player.isActivityAlive();
        if (activityAlive) {
            ChatFraBase chatSdk = player.chatSdk;
            if (chatSdk != null) {
                return chatSdk.onBackKey(false);
            }
        }
        return false;
    }
}
