package brilatia;

import androidx.viewpager2.widget.ViewPager2;

import com.torrovex.video.chat.gift_v2.brilatia.BrilaTiaDialog;

/** The custom gift dialog's pages (0 mall, 1 DIY): the shown page's title is highlighted. */
public class BrilaTiaPageListener extends ViewPager2.OnPageChangeCallback {

    public final BrilaTiaDialog dialog;

    public BrilaTiaPageListener(BrilaTiaDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageSelected(int position) {
        dialog.tabIndex = position;
        dialog.updateTabTitles();
    }
}
