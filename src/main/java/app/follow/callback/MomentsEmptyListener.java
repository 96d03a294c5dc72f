/*
 * Keeps a reference to the moments fragment for the empty-state click callback interface; no
 * callback method is overridden here.
 */
package app.follow.callback;

import com.app.follow.fragment.MomentsFragment;
import com.app.view.CommonEmptyLayout;

/**
 * 空态按钮监听
 */
public class MomentsEmptyListener implements CommonEmptyLayout.EmptyClickListener {

    public final MomentsFragment fragment;

    public MomentsEmptyListener(MomentsFragment fragment) {
        this.fragment = fragment;
    }
}
