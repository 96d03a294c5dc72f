/*
 * Drives a countdown display from a ValueAnimator: each integer frame value is written to the
 * fragment's countdownView, which is then made visible and replays the scale-in animation, but
 * only when the shown text actually changes.
 */
package app.live.listener;

import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.app.live.activity.fragment.ShortVidFra;
import com.app.live.uicommon.R;

/**
 * Shows the animated value in a text view with a scale-in animation.
 */
public class AnimatedTextUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ShortVidFra fragment;
    public AnimatedTextUpdateListener(ShortVidFra fragment) { this.fragment = fragment; }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        Integer num = (Integer) animation.getAnimatedValue();
        // A null or zero value leaves the view untouched, so the last nonzero number stays on
        // screen.
        if (num != null && num.intValue() != 0) {
            String s = num.toString();
            // Successive frames often yield the same integer, so comparing against the current
            // text restarts the animation once per new number, e.g. when 3 turns into 2, not on
            // every frame.
            if (!TextUtils.equals(this.fragment.countdownView.getText().toString(), s)) {
                Animation anim = AnimationUtils.loadAnimation(this.fragment.act, R.anim.scale_in);
                this.fragment.countdownView.setText(s);
                this.fragment.countdownView.setVisibility(View.VISIBLE);
                this.fragment.countdownView.startAnimation(anim);
            }
        }
    }
}
