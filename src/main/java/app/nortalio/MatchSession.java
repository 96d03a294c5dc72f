package app.nortalio;

import android.os.Handler;
import android.os.Looper;

import app.jsbridge.CountDownTimer2;

import com.app.game.pk.rendabex.data.RendaBexUserData;

/**
 * 匹配会话主类
 */
public class MatchSession {
    public final MatchStateMachine state;
    public String hostId;
    public String pkId;
    public String streamId;
    public int notifyThreshold;
    public CountDownTimer2 countdownTimer;
    public Handler handler;
    public int getState() { return state.getPackedState(); }

    public interface MatchListener {
        /** The PK of this session has ended with the given result. */
        void onPkEnd(RendaBexUserData result);
    }
    public interface TimeoutListener {}
    /** 匹配会话对象接口(声明)  */
    public MatchListener listener;
    public TimeoutListener timeoutListener;

    public MatchSession(String hostId, String pkId, String streamId) {
        notifyThreshold = 0;
        // The handler is bound to the main looper, whatever thread builds the session.
        handler = new Handler(Looper.getMainLooper());
        state = new MatchStateMachine();
        this.hostId = hostId;
        this.pkId = pkId;
        this.streamId = streamId;
    }

    /**
     * The countdown is stopped only when this call itself leaves the matching state (1). A failed
     * compare-and-set leaves the timer running.
     */
    public void transition(int from, int to, int value) {
        if (state.compareAndSetState(from, to, value) && from == 1) {
            cancelCountdown();
        }
    }

    /**
     * Returns the session to idle (state 0, reason 0) and stops its match countdown, so a new
     * match can start on it. State listeners hear of the change as for any other transition.
     */
    public void reset() {
        cancelCountdown();
        int current = state.state.get();
        if (current != 0) {
            state.compareAndSetState(current, 0, 0);
        }
    }

    /**
     * The listener is detached before cancel so that a tick or finish already queued for this
     * timer no longer reaches the session.
     */
    public final void cancelCountdown() {
        CountDownTimer2 timer = countdownTimer;
        if (timer != null) {
            timer.listener = null;
            timer.cancel();
            countdownTimer = null;
        }
    }

    /** The PK's last scores (the host's side and the rival's) and its seconds left, as the room last told them. */
    public int tarScore;
    public int rivalScore;
    public int pkSeconds;

    /** A score update of the running PK (UpNortaLioPresenter): the session keeps it. */
    public void updatePkScore(int tarScore, int rivalScore, int seconds) {
        this.tarScore = tarScore;
        this.rivalScore = rivalScore;
        this.pkSeconds = seconds;
    }
}
