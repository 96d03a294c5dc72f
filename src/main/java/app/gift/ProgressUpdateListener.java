/*
 * Copies a ValueAnimator's int value into a RoundProgressBar. When the value reaches 5000, it ends
 * the combo: it hides the bar, zeroes the manager's comboCount and hides updateText.
 */
package app.gift;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.app.view.RoundProgressBar;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ComboManager manager;
    public final RoundProgressBar progressBar;
    public final TextView updateText;

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ComboManager m = manager;
        RoundProgressBar pb = progressBar;
        TextView ut = updateText;
        int vt = (Integer) animation.getAnimatedValue();
        if (pb != null) {
            pb.setProgress(vt);
        }

        // The end-of-combo step runs only when the bar is non-null. Without a bar, comboCount is
        // never reset here.
        if (vt >= 5000 && pb != null) {
            pb.setVisibility(View.GONE);
            m.comboCount = 0;
            if (ut != null) {
                ut.setVisibility(View.GONE);
            }
        }
    }

    public ProgressUpdateListener(ComboManager manager, RoundProgressBar progressBar, TextView updateText) {
        this.manager = manager;
        this.progressBar = progressBar;
        this.updateText = updateText;
    }
}
