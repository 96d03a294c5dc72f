/*
 * Runs one game-matching round for a GameMatchActivity. startMatch joins the pool with an
 * AddPoolRequest, and on success a once-per-second countdown runs on the handler until the
 * server's timeout is used up. EventBus message 10002 ends the round with a match result and
 * starts the animation that shows both players. Message 10001 is answered with a SetReadyRequest
 * for its play. cancelMatch stops the countdown and leaves the pool. The view is cast to
 * GameMatchActivity, so the MatchView passed in must be that activity.
 */
package gamematch2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import app.jsbridge.CountDownTimer2;

import app.api.ResultCallback;

import app.weldadex.AddPoolRequest;
import app.weldadex.DelPoolRequest;
import app.weldadex.SetReadyRequest;

import com.app.common.http.HttpManager;
import com.app.game.match.GameMatchActivity;
import com.app.game.match.dao.GameBean;
import com.app.game.match.message.GameMatchConstants$MatchSuccessBean;
import com.app.game.match.message.GameMatchConstants$User;
import com.app.game.match.message.GameMatchConstants$MatchBean;
import com.app.game.match.message.GameMatchMessage;
import com.app.user.account.AccountManager2;

import java.util.concurrent.atomic.AtomicInteger;

import gamematch.MatchEndAnimationListener;
import gamematch.MatchEndAnimatorListener;

public class MatchFlowHandler extends GameMatchHandler {

    public interface MatchView {
        /** 1 while matching; 2 and 3 are the states after a match result. */
        void updateState(int state);
    }

    public final MatchView view;
    public final GameBean gameBean;
    /**
     * Seconds still to wait. It is set from the pool result's timeout and counted down by
     * countdownTask.
     */
    public int countdownSeconds;
    // Shows the remaining seconds once per second and reports a timeout when they run out
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            GameMatchActivity gameMatchActivity = (GameMatchActivity) MatchFlowHandler.this.view;
            int seconds = countdownSeconds;
            gameMatchActivity.counterText.setText(CountDownTimer2.formatHourMinSec(seconds));
            // With timeout 3, the runs show 3, 2, 1 and 0, and the run that shows 0 reports state
            // 3 instead of posting itself again.
            if (--countdownSeconds >= 0) {
                MatchFlowHandler.this.handler.postDelayed(this, 1000);
            } else {
                MatchFlowHandler.this.view.updateState(3);
            }
        }
    };
    /**
     * Set once the round ends, either by cancelMatch or by a match result.
     */
    public boolean finished = false;

    public MatchFlowHandler(MatchView matchView, GameBean gameBean, Handler handler) {
        super(handler);
        this.gameBean = gameBean;
        this.view = matchView;
    }

    public void cancelMatch() {
        // Removing the pending countdown first stops it from reporting a timeout after the user
        // has cancelled.
        handler.removeCallbacks(countdownTask);
        finished = true;
        DelPoolRequest delPoolRequest = new DelPoolRequest(false, gameBean.gameId, new ResultCallback() {
            @Override
            public void onResult(int i, Object obj) {
            }
        });
        HttpManager.getInstance().sendMessage(delPoolRequest);
    }

    public void startMatch() {
        // The join time is taken before the request is built. The view enters state 1 even when
        // gameBean is null and no request is sent.
        long currentTimeMillis = System.currentTimeMillis();
        view.updateState(1);
        if (gameBean == null) {
            return;
        }
        AddPoolRequest addPoolRequest = new AddPoolRequest(false, gameBean.gameId, currentTimeMillis, new ResultCallback() {
            @Override
            public void onResult(final int i, final Object obj) {
                // The reply's handling is posted to the handler, so the countdown and view updates
                // run on the handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean success = i == 1;
                        Object result = obj;
                        // Only result code 1 with an AddPoolResult starts the countdown; any other
                        // reply shows state 3 at once.
                        if ((result instanceof AddPoolRequest.AddPoolResult) && success) {
                            countdownSeconds = ((AddPoolRequest.AddPoolResult) result).timeout;
                            // Posted right away, so the first run shows the full timeout before
                            // any decrement.
                            handler.post(countdownTask);
                            return;
                        }
                        view.updateState(3);
                    }
                });
            }
        });
        HttpManager.getInstance().sendMessage(addPoolRequest);
    }

    @Override
    public void onEventMainThread(GameMatchMessage gameMatchMessage) {
        if (gameMatchMessage == null) {
            return;
        }
        if (gameMatchMessage.getType() == 10002) {
            finished = true;
            view.updateState(2);
            GameMatchConstants$MatchSuccessBean messageBean = (GameMatchConstants$MatchSuccessBean) gameMatchMessage.getMessageBean();
            GameMatchActivity gameMatchActivity = (GameMatchActivity) view;
            // The current account is always shown as the own user
            if (AccountManager2.INSTANCE.getUserId().equals(messageBean.rivalUser.userId)) {
                GameMatchConstants$User user = messageBean.ownUser;
                messageBean.ownUser = messageBean.rivalUser;
                messageBean.rivalUser = user;
            }
            gameMatchActivity.bindUser(gameMatchActivity.ownView, messageBean.ownUser);
            // 0 is View.VISIBLE; the rival view appears only once a match exists.
            gameMatchActivity.rivalView.setVisibility(0);
            gameMatchActivity.bindUser(gameMatchActivity.rivalView, messageBean.rivalUser);
            // Both views slide by the own view's left offset over one second, in opposite
            // directions. For example, left 120 moves the own view by -120 and the rival view by
            // +120.
            int left = gameMatchActivity.ownView.getLeft();
            ObjectAnimator duration = ObjectAnimator.ofFloat(gameMatchActivity.ownView, View.TRANSLATION_X, new float[]{0.0f, (float) (-left)});
            ObjectAnimator duration2 = ObjectAnimator.ofFloat(gameMatchActivity.rivalView, View.TRANSLATION_X, new float[]{0.0f, (float) left});
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(new ObjectAnimator[]{duration, duration2});
            animatorSet.setDuration(1000);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            // Turns once around the view's own centre (1 is RELATIVE_TO_SELF). It lasts 500 ms and
            // plays twice, because of repeat count 1 with repeat mode 1, RESTART.
            RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
            rotateAnimation.setDuration(500);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setFillAfter(true);
            AtomicInteger atomicInteger = new AtomicInteger();
            rotateAnimation.setAnimationListener(new MatchEndAnimationListener(gameMatchActivity, messageBean));
            rotateAnimation.setRepeatCount(1);
            rotateAnimation.setRepeatMode(1);
            // The listener receives the bean after the swap above, so it sees the current account
            // as ownUser.
            animatorSet.addListener(new MatchEndAnimatorListener(gameMatchActivity, messageBean));
            animatorSet.start();
        } else if (gameMatchMessage.getType() == 10001) {
            final GameMatchConstants$MatchBean matchBean = (GameMatchConstants$MatchBean) gameMatchMessage.getMessageBean();
            ResultCallback readyCallback = new ResultCallback() {
                @Override
                public void onResult(int i, Object obj) {
                    boolean success = i == 1;
                    if ((obj instanceof Boolean) && success) {
                        String playId = matchBean.playId;
                    }
                }
            };
            // Confirms readiness for the play id carried in the 10001 message.
            HttpManager.getInstance().sendMessage(new SetReadyRequest(false, matchBean.playId, readyCallback));
        }
    }
}
