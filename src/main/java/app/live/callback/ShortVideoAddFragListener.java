/*
 * A dialog button handler for the short-video recorder. It hides the keyboard, sets the activity
 * state to 1, builds a new short-video fragment from the activity's type, source and tags, and
 * adds it to the root layout.
 */
package app.live.callback;

import android.content.DialogInterface;

import com.app.live.activity.ShortVideoRecorderActivity;
import com.app.live.activity.fragment.ShortVidFra;
import com.app.live.uicommon.R;

public class ShortVideoAddFragListener implements DialogInterface.OnClickListener {
    public final ShortVideoRecorderActivity activity;

    public ShortVideoAddFragListener(ShortVideoRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.hideSoftKeyboard();
        activity.state = 1;
        // The fragment is stored on the activity even when the activity is finishing. This is the
        // reference ShortVideoRemoveRecordFragTask later removes.
        activity.shortVidFragment = ShortVidFra.newInstance(activity.paramType,
                activity.from,
                activity.shortVideoTag,
                activity.shortListTag);

        if (!activity.isFinishing()) {
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state.
            activity.getSupportFragmentManager().beginTransaction()
                    .add(R.id.layout_root, activity.shortVidFragment)
                    .commitAllowingStateLoss();
        }
    }
}
