/*
 * When the animation ends, clears the loaded flag on the follow fragment reached through the given
 * FollowTextFlyListener, so FollowNoticeCallback will set the notice text again.
 */
package app.follow.callback;

import com.sobot.chat.utils.AnimationUtil;

/**
 * 动画结束监听
 */
public class FollowAnimationEndListener implements AnimationUtil.AnimationEndListener {

    public final FollowTextFlyListener host;

    public FollowAnimationEndListener(FollowTextFlyListener host) {
        this.host = host;
    }

    @Override
    public void animEnd() {
        host.fragment.loaded = false;
    }
}
