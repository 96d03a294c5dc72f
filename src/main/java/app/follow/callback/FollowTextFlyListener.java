/*
 * Holds the follow fragment for the text fold callback interface; FollowAnimationEndListener
 * reaches the fragment through this public field.
 */
package app.follow.callback;

import com.app.follow.fragment.FollowFragment;
import com.app.view.TextFlyLayout;

/**
 * 文本展开监听
 */
public class FollowTextFlyListener implements TextFlyLayout.FoldTextViewListener {

    public final FollowFragment fragment;

    public FollowTextFlyListener(FollowFragment fragment) {
        this.fragment = fragment;
    }
}
