/*
 * Base fragment that runs onLazyLoad once per view, on the first resume while the fragment is not
 * hidden.
 */
package com.app.livesdk;

import com.app.user.fra.BaseFra;

public abstract class LazyFragment extends BaseFra {

    public boolean loaded = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag lets the next view created for this fragment load again on its first
        // visible resume.
        loaded = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that is hidden at resume time skips loading until a later resume finds it
        // visible.
        if(!loaded &&!isHidden()) {
            onLazyLoad();
            loaded = true;
        }
    }

    public abstract void onLazyLoad();
}
