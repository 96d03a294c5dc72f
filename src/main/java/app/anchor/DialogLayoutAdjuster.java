/*
 * Sizes the card's background and frame images from the width of the content background view.
 */
package app.anchor;

import android.content.res.Configuration;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.callback.DensityUtil;
import app.context.AppState;

public class DialogLayoutAdjuster implements Runnable {
    public final AnchorCardViews target;

    public DialogLayoutAdjuster(AnchorCardViews target) {
        this.target = target;
    }

    @Override
    public void run() {
        AnchorCardViews targetLocal = this.target;
        int mW = targetLocal.contentBgView.getWidth();
        // A width of 0 means the view has not been measured yet. In that case it falls back to the
        // screen width in portrait, otherwise 375dp.
        if (mW == 0) {
            mW = AppState.application.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? DensityUtil.getScreenWidth() : DensityUtil.dpToPx(375.0F);
        }

        ConstraintLayout.LayoutParams mLayoutParam2 = (ConstraintLayout.LayoutParams) targetLocal.backgroundImage.getLayoutParams();
        if (mLayoutParam2 == null) {
            // When no params exist yet, new ones are made with width -1, which is match-parent.
            mLayoutParam2 = new ConstraintLayout.LayoutParams(-1, mW * 19 / 25);
        }
        // The height is 19/25 of the width, using integer division. For example, a width of 1080
        // gives 20520 / 25 = 820.
        mLayoutParam2.height = mW * 19 / 25;
        targetLocal.backgroundImage.setLayoutParams(mLayoutParam2);


        ConstraintLayout.LayoutParams mLayoutParam3 = (ConstraintLayout.LayoutParams) targetLocal.frameImage.getLayoutParams();
        if (mLayoutParam3 == null) {
            mLayoutParam3 = new ConstraintLayout.LayoutParams(-1, mW * 18 / 125);
        }
        // The frame height is 18/125 of the width. For example, a width of 1080 gives 19440 / 125
        // = 155 after truncation.
        mLayoutParam3.height = mW * 18 / 125;
        targetLocal.frameImage.setLayoutParams(mLayoutParam3);
    }
}
