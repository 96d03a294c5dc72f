/*
 * Base fragment holding an optional bottom layout plus an empty refresh hook.
 */
package com.app.dynamic.view.fragment;

import com.app.dynamic.view.widget.DynamicBottomLayout;
import com.app.user.fra.BaseFra;

public class BaseCommentLikeFragment extends BaseFra {

    /**
     * Stays null until setBottomLayout is called.
     */
    public DynamicBottomLayout bottomLayout = null;

    public void onRefresh() {

    }

    public void setBottomLayout(DynamicBottomLayout layout) {
        bottomLayout = layout;
    }
}
