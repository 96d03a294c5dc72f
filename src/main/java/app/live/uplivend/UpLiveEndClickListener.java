/*
 * Handles a click on the screen by the type fixed at construction. Types 0 and 1 both finish the
 * hosting activity if it is still attached. Any other type moves the pager back to its initial
 * item and hides the guide tip image.
 */
package app.live.uplivend;

import android.view.View;

import com.app.live.activity.BaseActivity;
import com.app.live.activity.uplivend.fragment.NewUpLiveEndFragment;
import com.app.live.activity.uplivend.widget.UpLiveEndPagerView;

/** Click handler for the up-live-end screen; {@code type} selects the action. */
public final class UpLiveEndClickListener implements View.OnClickListener {
    public final int type;
    public final NewUpLiveEndFragment fragment;

    public UpLiveEndClickListener(NewUpLiveEndFragment newUpLiveEndFragment, int i) {
        this.type = i;
        this.fragment = newUpLiveEndFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            // Cases 0 and 1 behave the same; a null activity makes the click do nothing.
            case 0:
                BaseActivity baseActivity = this.fragment.activity;
                if (baseActivity != null) {
                    baseActivity.finish();
                    return;
                }
                return;
            case 1:
                BaseActivity baseActivity2 = this.fragment.activity;
                if (baseActivity2 != null) {
                    baseActivity2.finish();
                    return;
                }
                return;
            // Reached with type 2 from the guide tip that UpLiveEndCallback sets up; the pager is
            // skipped when null.
            default:
                NewUpLiveEndFragment newUpLiveEndFragment = this.fragment;
                UpLiveEndPagerView upLiveEndPagerView = newUpLiveEndFragment.pagerView;
                if (upLiveEndPagerView != null) {
                    upLiveEndPagerView.selectInitialItem();
                }
                newUpLiveEndFragment.guideTipImage.setVisibility(8);
                return;
        }
    }
}
