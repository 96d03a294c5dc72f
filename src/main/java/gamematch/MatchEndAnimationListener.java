/*
 * When the match-end animation finishes, this closes the matching screen and starts the game play
 * screen with the stored match result and the matching activity's game. Start and repeat do
 * nothing.
 */
package gamematch;

import android.view.animation.Animation;

import com.app.game.match.GameMatchActivity;
import com.app.game.match.GamePlayActivity;
import com.app.game.match.message.GameMatchConstants$MatchSuccessBean;

/**
 * 匹配结束动画监听器
 */
public class MatchEndAnimationListener implements Animation.AnimationListener {

    public final GameMatchActivity activity;
    public final GameMatchConstants$MatchSuccessBean bean;

    public MatchEndAnimationListener(GameMatchActivity activity, GameMatchConstants$MatchSuccessBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        GameMatchActivity matchActivity = this.activity;
        GameMatchConstants$MatchSuccessBean result = this.bean;
        int state = GameMatchActivity.DEFAULT_STATE;
        // finish() only schedules the close, so the activity is still a usable context for start2
        // on the next line.
        matchActivity.finish();
        GamePlayActivity.start2(matchActivity, result, matchActivity.gameBean);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
