/*
 * Hides the textTwo view of a TeamPKUIControl when run, and does nothing if that view is null.
 */
package galbero;

import android.view.View;

import com.app.game.pk.rendabex_team.TeamPKUIControl;

public class HideViewRunnable implements Runnable {
    public final TeamPKUIControl uiControl;

    public HideViewRunnable(TeamPKUIControl teamPKUIControl) {
        this.uiControl = teamPKUIControl;
    }

    @Override // java.lang.Runnable
    public void run() {
        View view = this.uiControl.textTwo;
        if (view != null) {
            // 8 is View.GONE, so the view also stops taking layout space.
            view.setVisibility(8);
        }
    }
}
