/*
 * Drives one matching round second by second. Each tick may show a one-time toast once enough
 * seconds have passed, then republishes the matching state with the seconds left. When time runs
 * out it moves the session to idle with the self-timeout reason and refreshes the host's PK view.
 * Both steps act only while the state is still 1.
 */
package app.nortalio;

import android.content.Context;

import com.app.game.pk.ranked.PkNotStartReason;
import com.app.livesdk.R;
import com.torrovex.video.chat.presenter.nortalio.uplive.NortaLioEndListener;

import app.jsbridge.CountDownTimer2;

import pk.obnelia.PkRefreshCallback;

import app.ui.toast.ToastUtils;

/**
 * 实现CountDownTimer2.CountDownListener接口,每秒做的事情
 */
public class MatchCountdownListener implements CountDownTimer2.CountDownListener {
    public final MatchSession session;
    public final boolean[] notified;

    public MatchCountdownListener(MatchSession session, boolean[] notified) {
        this.session = session;
        this.notified = notified;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Despite its name, this holds the whole seconds remaining: 45,500 ms gives 45.
        int elapsed = (int) (millisUntilFinished / 1000L);

        if (!notified[0]) {
            int threshold = session.notifyThreshold;
            // The left side is seconds passed. With threshold 20 the toast fires at 40 seconds
            // left, since 60 - 40 = 20.
            if (threshold > 0 && (MatchController.MAX_MATCH_WAIT_TIME - elapsed) >= threshold) {
                notified[0] = true;
                if (session.listener != null) {
                    Context context = ((NortaLioEndListener) session.listener).presenter.chatView.getContext();
                    ToastUtils.showResource(context, R.string.nortalio_toast_matching_scope, 1);
                }
            }
        }
        // This stays in state 1 but stores the seconds left as the reason, so listeners get a
        // fresh packed value each tick. Once the session has left state 1, nothing is sent.
        session.state.compareAndSetState(1, 1, elapsed);
    }

    @Override
    public void onFinish() {
        // The timeout applies only if matching is still running. A session already matched or
        // stopped fails the set, and no refresh happens.
        if (session.state.compareAndSetState(1, 0, PkNotStartReason.MATCH_FAIL_SELF_TIME_OUT.reasonCode)) {
            if (session.timeoutListener != null) {
                ((PkRefreshCallback) session.timeoutListener).refresh();
            }
        }
    }
}
