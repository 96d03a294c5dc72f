/*
 * Shows the adapter's popupWindow below anchorView, centred on it horizontally, then stores true
 * for live_end_reward_thanks_show in PrefsStore. It does nothing unless the adapter's activity is
 * present, not finishing and not destroyed, and anchorView is non-null. Both views must already be
 * measured, because the offset comes from their measured widths.
 */
package app.anchor.level;

import android.app.Activity;
import android.view.View;

import app.util2.PrefsStore;
import com.app.user.anchor.level.AnchorLevelPayListAdapter;

/**
 * 在锚点视图下方居中显示弹窗，并记录已显示
 *
 */
public class PayListPopupRunnable implements Runnable{
    public final AnchorLevelPayListAdapter adapter;
    public final View anchorView;
    public final View contentView;

    public PayListPopupRunnable(AnchorLevelPayListAdapter adapter, View anchorView, View contentView) {
        this.adapter = adapter;
        this.anchorView = anchorView;
        this.contentView = contentView;
    }

    @Override
    public void run() {
        Activity activity = adapter.activity;
        if (activity != null && !activity.isFinishing() && !adapter.activity.isDestroyed()) {
            if (anchorView != null) {
                // For example, an anchor 100 px wide and content 300 px wide give half-widths 50
                // and 150, so the x offset is −(150 − 50) = −100. That places the popup's centre
                // at 50, the anchor's centre.
                int i = anchorView.getMeasuredWidth() / 2;
                int i2 = contentView.getMeasuredWidth() / 2;
                try {
                    adapter.popupWindow.showAsDropDown(anchorView, -(i2 - i), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PrefsStore prefsStoreInstance = PrefsStore.getInstance(adapter.context);
                // The flag is written both through the editor and through putValue.
                prefsStoreInstance.editor.putBoolean("live_end_reward_thanks_show", true);
                prefsStoreInstance.putValue("live_end_reward_thanks_show", Boolean.TRUE);
            }
        }
    }
}
