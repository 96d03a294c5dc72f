/*
 * Focus listener for a view on the invite screen: gaining focus hides the title bar and shows the
 * cancel button, and losing focus only restores the title bar.
 */
package gamematch;

import android.view.View;

import com.app.game.match.GameInviteActivity;

/**
 * 邀请页焦点变化的监听器
 */
public class InviteFocusListener implements View.OnFocusChangeListener {

    public final GameInviteActivity activity;

    public InviteFocusListener(GameInviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.activity.titleBar.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
        if (hasFocus) {
            this.activity.searchCancel.setVisibility(View.VISIBLE);
        }
    }
}
