/*
 * Keeps the gallery activity's current position and its page counter text in step with the
 * ViewPager; the scroll callbacks do nothing.
 */
package app.gallery.listener;

import androidx.viewpager.widget.ViewPager;

import com.app.letter.view.gallery.LetterGalleryActivity;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final LetterGalleryActivity activity;

    public PageChangeListener(LetterGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        activity.currentPosition = position;
        // Position is zero-based, and the int sum happens before concatenation, so position 2 of 5
        // items shows "3/5".
        activity.numberIndicator.setText(activity.currentPosition + 1 + "/" + activity.chatInfoList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {}
}
