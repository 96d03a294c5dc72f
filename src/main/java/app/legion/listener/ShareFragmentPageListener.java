/*
 * On every page change of the share pager, refreshes the fragment's invite count and enables
 * copying only while position 1, the second page, is selected.
 */
package app.legion.listener;

import androidx.viewpager.widget.ViewPager;

import com.app.legion.fragment.LegionShareFragment;

public class ShareFragmentPageListener extends ViewPager.SimpleOnPageChangeListener {

    public final LegionShareFragment fragment;

    public ShareFragmentPageListener(LegionShareFragment shareFragment) {
        fragment = shareFragment;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        int defValue = LegionShareFragment.DEFAULT_TAB;
        fragment.updateInviteCount();
        // Any other position, including 0, disables copy.
        fragment.viewModel.copyEnabled.set(position == 1);
    }
}
