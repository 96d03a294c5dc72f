/*
 * NewcomerDialog callback that holds the VideoListActivity it was created for, with no methods
 * beyond its constructor.
 */
package app.live.callback;

import com.app.homepage.newcomer.NewcomerDialog;
import com.app.live.activity.VideoListActivity;

public class NewcomerDialogListener implements NewcomerDialog.NewcomerCallback {
    public final VideoListActivity activity;

    public NewcomerDialogListener(VideoListActivity activity) {
        this.activity = activity;
    }
}
