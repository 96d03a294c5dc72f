/*
 * Shows the question icon only while position 1 of the contact pager is selected and hides it on
 * every other page. 0 and 8 are View.VISIBLE and View.GONE.
 */
package app.letter.listener;

import androidx.viewpager.widget.ViewPager;

import com.app.letter.view.activity.MsgContactActivity;

public class MsgContactPageListener implements ViewPager.OnPageChangeListener {
    public final MsgContactActivity activity;
    public MsgContactPageListener(MsgContactActivity activity) { this.activity = activity; }

    @Override public void onPageScrollStateChanged(int state) { }
    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
    @Override public void onPageSelected(int position) {
        if (position == 1) {
            activity.questionImage.setVisibility(0);
        } else {
            activity.questionImage.setVisibility(8);
        }
    }
}
