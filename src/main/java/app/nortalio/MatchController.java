/*
 * Creates a match session on demand from the host's PK control and hands it any state listeners
 * and match listener collected before it existed. It then runs a matching round: an
 * idle-to-matching state change, a 60-second countdown and a join request. The stop calls cancel
 * that countdown and return the session to idle. Before any session exists, the state reads as 0
 * and stopping does nothing.
 */
package app.nortalio;

import com.app.apollo.ext.CallbackRouter;
import com.app.common.http.HttpManager;
import com.app.game.pk.rendabex.PKHostControl;
import com.torrovex.video.chat.activity.ChatFraUplive$NortaLioCallback;

import java.util.LinkedList;
import java.util.List;

import app.jsbridge.CountDownTimer2;

import pk.obnelia.PkRefreshCallback;

import app.pk2.PkJoinGameMessage;

import nortalio.NortaLioPresenterListener;

/**
 * PK匹配交互封装
 *   <em>创建并持有</em>&ldquo;匹配会话&rdquo;对象
 */
public class MatchController {
    /**
     * 0x3C is 60. startMatching multiplies it by 1000 for a 60,000 ms countdown, and
     * MatchCountdownListener compares seconds against it.
     */
    public static final int MAX_MATCH_WAIT_TIME = 0x3C;

    /**  宿主提供者接口  */
    public interface PkHostProvider {}
    public PkHostProvider host;

    public MatchSession session;
    /**
     * Listeners given before a session exists wait here; createSession attaches them to the new
     * session's state machine.
     */
    public List<MatchStateMachine.StateListener> pendingCallbacks;
    public MatchSession.MatchListener pendingListener;

    public MatchController(PkHostProvider host) {
        pendingCallbacks = new LinkedList<>();
        this.host = host;
    }

    public void createSession() {
        if (session == null) {
            // The PK control is reached through the host's presenter callback and its this$0
            // object, so the host must be a NortaLioPresenterListener.
            ChatFraUplive$NortaLioCallback callback = (ChatFraUplive$NortaLioCallback) ((NortaLioPresenterListener) host).presenter.callback;
            PKHostControl ctrl = callback.this$0.pkHostControl;
            // With no PK control, no session is made and the pending listeners stay queued for a
            // later call.
            if (ctrl == null) {
                return;
            }
            session = new MatchSession(ctrl.getHostId(), ctrl.videoId, ctrl.recordClient.getStreamID());
            ctrl.matchSession = session;
            session.timeoutListener = new PkRefreshCallback(ctrl);
            if (pendingCallbacks.size() > 0) {
                for (MatchStateMachine.StateListener cb : pendingCallbacks) {
                    MatchStateMachine state = session.state;
                    // A listener already on the state machine is not added twice.
                    if (!state.listeners.contains(cb)) {
                        state.listeners.add(cb);
                    }
                }
            }
            if (pendingListener != null) {
                session.listener = pendingListener;
            }
            // Both queues are emptied after the hand-over, so a waiting listener is attached to
            // one session only.
            pendingCallbacks.clear();
            pendingListener = null;
        }
    }

    public int getSessionState() {
        MatchSession s = session;
        // With no session this returns 0, the same as the packed value of an idle session with
        // reason 0.
        return (s == null) ? 0 : s.getState();
    }

    /** Stops the running match countdown of the current session, if there is one. */
    public void stopTimer() {
        MatchSession s = session;
        if (s != null) {
            s.cancelCountdown();
        }
    }

    /**
     * Stops the current match (the H5 page's stop): the countdown stops and the session goes back to
     * idle, as the self-cancel path does.
     */
    public void stopMatch() {
        stopTimer();
        MatchSession s = session;
        if (s != null) {
            s.reset();
        }
    }

    /** 开始匹配  */
    public void startMatching() {
        createSession();
        MatchSession sess = session;
        if (sess == null) {
            return;
        }
        // Only an idle session (state 0) may start. A second call while matching fails this
        // compare-and-set and returns, so no second timer or join request goes out. On success,
        // listeners hear the packed value 0x04000000.
        if (!sess.state.compareAndSetState(0, 1, 0)) {
            return;
        }
        // A zero threshold turns off the countdown's one-time toast, because
        // MatchCountdownListener needs a threshold above 0.
        sess.notifyThreshold = 0;
        sess.cancelCountdown();

        // A fresh one-element flag is shared with this round's listener, so the toast can show
        // once in each round.
        final boolean[] notified = new boolean[1];
        // The countdown lasts 60,000 ms and ticks every 1000 ms.
        CountDownTimer2 timer = new CountDownTimer2(MAX_MATCH_WAIT_TIME * 1000L, 1000L);
        sess.countdownTimer = timer;
        timer.listener = new MatchCountdownListener(sess, notified);
        timer.start();

        // The join request carries the session's host, PK and stream ids with the "qualifying"
        // tag. Its reply goes to a CallbackRouter over this session with tag 6.
        PkJoinGameMessage msg = new PkJoinGameMessage(true, sess.hostId, sess.pkId, sess.streamId, "qualifying", new CallbackRouter(sess, 6));
        HttpManager.getInstance().sendMessage(msg);
    }
}
