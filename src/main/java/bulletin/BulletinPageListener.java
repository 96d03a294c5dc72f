/*
 * Moves the bulletin board's enabled indicator dot to whichever ViewPager page becomes selected,
 * tracking the index in the fragment's shared currentPage field.
 */
package bulletin;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.torrovex.video.chat.bulletin.view.BulletinBoardFragment;

public class BulletinPageListener implements ViewPager.OnPageChangeListener {

    public final BulletinBoardFragment fragment;

    public BulletinPageListener(BulletinBoardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // While the dots are hidden, currentPage is not updated, so the next dot switch starts
        // from the last index recorded while they were visible.
        if (fragment.dotsLayout.getVisibility() == View.VISIBLE) {
            fragment.dotsLayout.getChildAt(fragment.currentPage).setEnabled(false);
            fragment.dotsLayout.getChildAt(position).setEnabled(true);
            fragment.currentPage = position;
        }

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
