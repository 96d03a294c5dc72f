package warning;

import android.view.View;

import com.app.live.activity.UpLiveActivity;

/**
 * The close button of the go-live warning guide on the host's prepare page: hides the guide and shows the
 * page again, as the guide's own timed hide does.
 */
public class WarningCloseListener implements View.OnClickListener {
    public final UpLiveActivity activity;
    public final View warningView;

    public WarningCloseListener(UpLiveActivity activity, View warningView) {
        this.activity = activity;
        this.warningView = warningView;
    }

    @Override
    public void onClick(View v) {
        warningView.setVisibility(View.GONE);
        if (activity.prepareFragment != null) {
            activity.prepareFragment.reset();
        }
    }
}
