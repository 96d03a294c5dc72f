/*
 * Links a compound button on the live-preparation screen to the beauty icon: the checked state
 * sets the icon's visibility, and the fragment's refreshState runs after either branch.
 */
package app.live.listener;

import android.widget.CompoundButton;

import com.app.live.activity.fragment.UpLivePrepareFragment;

public class UpLivePrepareCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final UpLivePrepareFragment fragment;
    public UpLivePrepareCheckedListener(UpLivePrepareFragment fragment) { this.fragment = fragment; }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking hides the beauty entry (8 is GONE); unchecking shows it (0 is VISIBLE).
        if (isChecked) {
            UpLivePrepareFragment upLivePrepareFragment = this.fragment;
            int i = UpLivePrepareFragment.DEFAULT_STATE;
            upLivePrepareFragment.setBeautyIconVisibility(8);
        } else {
            UpLivePrepareFragment upLivePrepareFragment2 = this.fragment;
            int i2 = UpLivePrepareFragment.DEFAULT_STATE;
            upLivePrepareFragment2.setBeautyIconVisibility(0);
        }
        // Runs after both branches, so the refresh already sees the new icon visibility.
        this.fragment.refreshState();
    }
}
