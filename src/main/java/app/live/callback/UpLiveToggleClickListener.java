/*
 * Click handler on UpLiveActivity with two behaviours picked by mode. In mode 0 the content view
 * decides: while it is not gone the click switches the warning tip, and once it is gone the click
 * hides liveType and resets the prepare fragment if there is one. Every other mode only switches
 * the warning tip. Both paths pass the five views to switchWarningTip in the order liveType,
 * content, levelType, gameType, topicType.
 */
package app.live.callback;

import android.view.View;

import com.app.live.activity.UpLiveActivity;
import com.app.live.activity.fragment.UpLivePrepareFragment;

public final class UpLiveToggleClickListener implements View.OnClickListener {
    public final int mode;
    public final UpLiveActivity activity;
    public final View content;
    public final View gameType;
    public final View levelType;
    public final View liveType;
    public final View topicType;

    /**
     * Argument order differs from field order: view is liveType, view2 content, view3 levelType,
     * view4 gameType, view5 topicType.
     */
    public UpLiveToggleClickListener(UpLiveActivity upLiveActivity, View view, View view2, View view3, View view4, View view5, int i) {
        this.mode = i;
        this.activity = upLiveActivity;
        this.liveType = view;
        this.content = view2;
        this.levelType = view3;
        this.gameType = view4;
        this.topicType = view5;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                final UpLiveActivity upLiveActivity2 = this.activity;
                final View view6 = this.liveType;
                final View view7 = this.content;
                final View view8 = this.levelType;
                final View view9 = this.gameType;
                final View view10 = this.topicType;
                String[] labels = UpLiveActivity.AVATAR_BLOCKED_HOSTS;
                // 8 is View.GONE, so content that is visible or merely invisible takes the
                // warning-tip path.
                if (view7.getVisibility() != 8) {
                    upLiveActivity2.switchWarningTip(view6, view7, view8, view9, view10);
                    return;
                }
                view6.setVisibility(8);
                UpLivePrepareFragment prepareFragment = upLiveActivity2.prepareFragment;
                // With no prepare fragment the click only hides liveType.
                if (prepareFragment != null) {
                    prepareFragment.reset();
                    return;
                }
                return;
            default:
                UpLiveActivity upLiveActivity = this.activity;
                View view = this.liveType;
                View view2 = this.content;
                View view3 = this.levelType;
                View view4 = this.gameType;
                View view5 = this.topicType;
                String[] labels2 = UpLiveActivity.AVATAR_BLOCKED_HOSTS;
                upLiveActivity.switchWarningTip(view, view2, view3, view4, view5);
                return;
        }
    }
}
