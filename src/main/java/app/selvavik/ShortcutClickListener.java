/*
 * Click handler with eight shared instances, each fixing the mode that onClick switches on. Only
 * mode 2, which uploads logs through LogUploadManager, and mode 5, which shows a no-authority
 * toast, call anything. Modes 0, 1, 3, 4 and 6 return at once, and mode 7 or any other value only
 * reads a static field.
 */
package app.selvavik;

import android.view.View;

import app.context.AppState;
import app.log2.LogUploadManager;
import app.ui.toast.ToastUtils;

import com.app.livesdk.R;
import com.app.user.CloudResActivity;
import com.torrovex.video.chat.recommend.LiveVideoRecommendForYouFragment;

public final class ShortcutClickListener implements View.OnClickListener {
    /**
     * Each instance's argument is the mode it runs. The NOOP instances and GUIDE_MESSAGE (6) do
     * nothing on click, while CLOUD_RES_CLICK is 2, TOAST_NO_AUTH is 5 and RECOMMEND_FRAGMENT is
     * 7.
     */
    public static final ShortcutClickListener NOOP_FIRST = new ShortcutClickListener(0);
    public static final ShortcutClickListener NOOP_SECOND = new ShortcutClickListener(1);
    public static final ShortcutClickListener CLOUD_RES_CLICK = new ShortcutClickListener(2);
    public static final ShortcutClickListener NOOP_THIRD = new ShortcutClickListener(3);
    public static final ShortcutClickListener NOOP_FOURTH = new ShortcutClickListener(4);
    public static final ShortcutClickListener TOAST_NO_AUTH = new ShortcutClickListener(5);
    public static final ShortcutClickListener GUIDE_MESSAGE = new ShortcutClickListener(6);
    public static final ShortcutClickListener RECOMMEND_FRAGMENT = new ShortcutClickListener(7);
    public final int mode;

    public ShortcutClickListener(int i) {
        this.mode = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
            case 1:
                break;
            case 2: {
                // the static field is only read
                int initialValue = CloudResActivity.initi;
                LogUploadManager.INSTANCE.uploadLog();
                break;
            }
            case 5:
                ToastUtils.showResource(AppState.getContext(), R.string.remove_no_authority, 0);
                // falls through
            case 3:
            case 4:
                return;
            case 6: {
                return;
            }
            default: {
                int defaultIndex = LiveVideoRecommendForYouFragment.DEFAULT_INDEX;
                return;
            }
        }
    }
}
