/*
 * Keeps the game match pager's dot indicator in step with the selected page; the two scroll
 * callbacks do nothing.
 */
package app.letter.listeners;

import androidx.viewpager.widget.ViewPager;

import com.app.letter.view.chat.GameMatchFragment;

import java.util.ArrayList;

public class GamePageChangeListener implements ViewPager.OnPageChangeListener {
    public final GameMatchFragment fragment;
    public final ArrayList pages;

    public GamePageChangeListener(GameMatchFragment fragment, ArrayList pages) {
        this.fragment = fragment;
        this.pages = pages;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int selectedIndex) {
        // The first pages.size() dots are disabled first, then the selected one is re-enabled, so
        // among those dots only the current page's is enabled. dotGroup needs at least as many
        // children as pages.
        for (int i = 0; i < pages.size(); i++) {
            fragment.dotGroup.getChildAt(i).setEnabled(false);
        }
        fragment.dotGroup.getChildAt(selectedIndex).setEnabled(true);
    }
}
