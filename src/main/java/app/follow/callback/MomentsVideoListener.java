/*
 * Keeps a reference to the moments fragment for the video card's action callback interface; no
 * callback method is overridden here.
 */
package app.follow.callback;

import com.app.follow.card.DynamicVideoProvider;
import com.app.follow.fragment.MomentsFragment;

/**
 * 视频交互监听
 */
public class MomentsVideoListener implements DynamicVideoProvider.ActionCallback {

    public final MomentsFragment fragment;

    public MomentsVideoListener(MomentsFragment fragment) {
        this.fragment = fragment;
    }
}
