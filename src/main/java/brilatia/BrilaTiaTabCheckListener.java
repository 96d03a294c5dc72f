/*
 * Moves the mall page's pager to the page of whichever radio tab becomes checked.
 */
package brilatia;

import android.widget.RadioGroup;

import com.torrovex.video.chat.gift_v2.brilatia.BrilaTiaMallFragment;

/** The mall page's radio tabs (suit, colour, text, head): the checked tab's page is shown. */
public class BrilaTiaTabCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final BrilaTiaMallFragment fragment;

    public BrilaTiaTabCheckListener(BrilaTiaMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A tab's index in radioButtons is its page index, and the first button with the checked
        // id wins. An id that no button has, such as -1 when the group is cleared, changes
        // nothing.
        for (int i = 0; i < fragment.radioButtons.length; i++) {
            if (fragment.radioButtons[i] != null && fragment.radioButtons[i].getId() == checkedId) {
                if (fragment.viewPager != null && fragment.viewPager.getCurrentItem() != i) {
                    // Jumps without animation, and only when the pager is elsewhere, so a check
                    // made by BrilaTiaMallPageListener does not select the page again.
                    fragment.viewPager.setCurrentItem(i, false);
                }
                return;
            }
        }
    }
}
