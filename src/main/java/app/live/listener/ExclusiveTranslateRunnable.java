/*
 * Positions the tab indicator cursor of ExclusiveListMainFragment under its current tab.
 */
package app.live.listener;

import app.callback.DensityUtil;
import com.app.live.activity.fragment.ExclusiveListMainFragment;

public class ExclusiveTranslateRunnable implements Runnable {
    public final ExclusiveListMainFragment fragment;
    public ExclusiveTranslateRunnable(ExclusiveListMainFragment fragment) { this.fragment = fragment; }

    @Override
    public void run() {
        // X is half a page minus 4.5dp plus one page width per tab; pageWidth / 2 is integer
        // division. E.g. pageWidth 360, currentTab 1 and dp2px returning 9 give 180 - 9 + 360 =
        // 531.
        this.fragment.cursorView.setTranslationX(((float) (this.fragment.pageWidth / 2)) - ((float) DensityUtil.dp2px(4.5f)) + ((float) (this.fragment.currentTab * this.fragment.pageWidth)));
    }
}
