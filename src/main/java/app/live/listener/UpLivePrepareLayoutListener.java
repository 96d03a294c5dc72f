/*
 * Implements RelativeLayoutWrapper.OnLayoutListener and only stores the UpLivePrepareFragment.
 * UpLiveRefreshRunnable reaches that fragment through this object's field.
 */
package app.live.listener;

import com.app.live.activity.fragment.UpLivePrepareFragment;
import com.app.view.RelativeLayoutWrapper;

public class UpLivePrepareLayoutListener implements RelativeLayoutWrapper.OnLayoutListener {

    public final UpLivePrepareFragment fragment;

    public UpLivePrepareLayoutListener(UpLivePrepareFragment fragment) {
        this.fragment = fragment;
    }
}
