/*
 * Keeps the radio tabs in step with swipes of the mall page's pager.
 */
package brilatia;

import androidx.viewpager2.widget.ViewPager2;

import com.torrovex.video.chat.gift_v2.brilatia.BrilaTiaMallFragment;

/** The mall page's item pages: the shown page's radio tab is checked. */
public class BrilaTiaMallPageListener extends ViewPager2.OnPageChangeCallback {

    public final BrilaTiaMallFragment fragment;

    public BrilaTiaMallPageListener(BrilaTiaMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // Positions outside the tab array, or without a button, are ignored. An already checked
        // tab is left alone, so BrilaTiaTabCheckListener is not called again for it.
        if (position >= 0 && position < fragment.radioButtons.length && fragment.radioButtons[position] != null
                && !fragment.radioButtons[position].isChecked()) {
            fragment.radioButtons[position].setChecked(true);
        }
    }
}
