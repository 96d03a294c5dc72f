/*
 * Animator version of the match-end listener. When the animator ends, it shows the vs view inside
 * the success layout, then closes the matching screen and starts game play with the match result
 * and game.
 */
package gamematch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.app.game.match.GameMatchActivity;
import com.app.game.match.GamePlayActivity;
import com.app.game.match.message.GameMatchConstants$MatchSuccessBean;
import com.app.live.uicommon.R;

public class MatchEndAnimatorListener extends AnimatorListenerAdapter {

    public final GameMatchActivity activity;
    public final GameMatchConstants$MatchSuccessBean bean;

    public MatchEndAnimatorListener(GameMatchActivity activity, GameMatchConstants$MatchSuccessBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onAnimationEnd(Animator listener) {
        this.activity.successLayout.findViewById(R.id.vs).setVisibility(View.VISIBLE);
        this.activity.finish();
        GamePlayActivity.start2(this.activity, this.bean, this.activity.gameBean);
    }
}
