/*
 * Reacts to two fragment events: a date chosen in the time picker and the end of the radar
 * animation. A chosen date updates the label, stores the time in seconds on the current account
 * and starts an account fetch whose outcome SetTimeCallback handles. The end of the animation
 * checks a stored flag to decide whether to show the guide tip. When it shows the tip, it clears
 * the flag and wires the pager and tip click listeners.
 */
package app.live.uplivend;

import android.text.TextUtils;

import com.app.live.activity.dialog.datepicker.DateTimePickerDialog;
import com.app.live.activity.uplivend.fragment.NewUpLiveEndFragment;
import com.app.live.activity.uplivend.widget.RadarView;
import com.app.live.activity.uplivend.widget.UpLiveEndPagerView;
import com.app.user.account.AccountHttp;
import com.app.user.account.AccountManager;

import java.util.Objects;

import app.context.AppState;
import app.util2.PrefsStore;

public final class UpLiveEndCallback implements DateTimePickerDialog.OnDatePickedListener, RadarView.RadarAnimationEndListener {
    public final NewUpLiveEndFragment fragment;

    public UpLiveEndCallback(NewUpLiveEndFragment newUpLiveEndFragment) {
        this.fragment = newUpLiveEndFragment;
    }

    @Override
    public void onDatePicked(String str, long j) {
        NewUpLiveEndFragment newUpLiveEndFragment = this.fragment;
        int i = NewUpLiveEndFragment.retryCount;
        Objects.requireNonNull(newUpLiveEndFragment);
        // An empty label means no date was picked, so nothing is stored or sent.
        if (!TextUtils.isEmpty(str)) {
            // Milliseconds to seconds with truncating division, e.g. 90,500 becomes 90.
            long j2 = j / 1000;
            if (newUpLiveEndFragment.nextStartUplive != null) {
                newUpLiveEndFragment.setNextBroadcastTime(str);
            }
            AccountManager.INSTANCE.getCurrentAccount().nextBroadcastTime = j2;
            // SetTimeCallback gets the same seconds value for its analytics event.
            AccountHttp.fetchAccountInfo(AccountManager.INSTANCE.getCurrentAccount(), new SetTimeCallback(newUpLiveEndFragment, j2));
        }
    }

    @Override
    public void onAnimationEnd() {
        NewUpLiveEndFragment newUpLiveEndFragment = this.fragment;
        if (newUpLiveEndFragment.guideTipImage != null) {
            // The tip shows only on the fragment's first show and while "show_uplive_end_tip" is
            // still true (default true); the flag is then cleared, so later animation ends hide
            // the tip.
            if (newUpLiveEndFragment.isFirstShow && PrefsStore.getInstance(AppState.getContext()).getBoolean("show_uplive_end_tip", true)) {
                PrefsStore prefsStore = PrefsStore.getInstance(AppState.getContext());
                prefsStore.editor.putBoolean("show_uplive_end_tip", false);
                prefsStore.putValue("show_uplive_end_tip", Boolean.FALSE);
                // 0 is View.VISIBLE.
                newUpLiveEndFragment.guideTipImage.setVisibility(0);
                UpLiveEndPagerView upLiveEndPagerView = newUpLiveEndFragment.pagerView;
                if (upLiveEndPagerView != null) {
                    upLiveEndPagerView.setOnPageChangeListener(new PushStatsReporter(newUpLiveEndFragment));
                }
                // Type 2 falls into the listener's default branch, which resets the pager and
                // hides the tip.
                newUpLiveEndFragment.guideTipImage.setOnClickListener(new UpLiveEndClickListener(newUpLiveEndFragment, 2));
                return;
            }
            // 8 is View.GONE.
            newUpLiveEndFragment.guideTipImage.setVisibility(8);
        }
    }
}
