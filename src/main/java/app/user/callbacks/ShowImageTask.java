/*
 * Runnable that calls AppHelper.applyVisibilityRecursive on the image viewer's pager with 0, the
 * value of View.VISIBLE.
 */
package app.user.callbacks;

import app.common.helper.AppHelper;

import com.app.user.ShowImageActivity;

public class ShowImageTask implements Runnable {
    public final ShowImageActivity activity;

    public ShowImageTask(ShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppHelper.applyVisibilityRecursive(activity.viewPager, 0);
    }
}
