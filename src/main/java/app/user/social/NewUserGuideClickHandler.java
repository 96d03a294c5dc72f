/*
 * Holds the context, video info, guide dialog and guide host for a new-user guide, and acts as the
 * dialog's click listener by forwarding each click to clickListener when one has been set.
 */
package app.user.social;

import android.content.Context;

import com.app.live.activity.VideoDataInfo;
import com.app.user.guide.NewUserGuideDialog;
import com.app.user.guide.NewUserGuideScheduler;

public class NewUserGuideClickHandler implements NewUserGuideDialog.OnGuideClickListener {

    public Context context;
    public VideoDataInfo videoInfo;
    public NewUserGuideDialog guideDialog;
    public NewUserGuideDialog.OnGuideClickListener clickListener;
    public int position;
    /** The kind of guide the dialog shows; handed on to the dialog when it is built. */
    public int guideType;
    public NewUserGuideScheduler.GuideHost guideInfo;

    public NewUserGuideClickHandler(Context context, VideoDataInfo info, NewUserGuideScheduler.GuideHost guideInfo) {
        this.context = context;
        this.videoInfo = info;
        this.guideInfo = guideInfo;
    }

    @Override
    public void onClick() {
        // A click with no clickListener assigned is dropped silently.
        if (this.clickListener != null) {
            this.clickListener.onClick();
        }
    }
}
