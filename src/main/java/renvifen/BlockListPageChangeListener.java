/*
 * Moves the block list dialog's tab cursor when the ViewPager selects a page. It records the
 * previous and new tab indices on the dialog. It animates the cursor sideways by one tab width per
 * page moved, then restyles the tabs. The scroll callbacks are left empty.
 */
package renvifen;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.app.letter.view.dialog.BlockListDialog;

import app.callback.DensityUtil;

public class BlockListPageChangeListener implements ViewPager.OnPageChangeListener {
    public final BlockListDialog dialog;

    public BlockListPageChangeListener(BlockListDialog blockListDialog) {
        this.dialog = blockListDialog;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        int margin;
        BlockListDialog blockListDialog = this.dialog;
        int previousPage = blockListDialog.currentTab;
        // lastTab and currentTab are updated before the animation so updateTabStyles sees the
        // new selection.
        blockListDialog.lastTab = previousPage;
        blockListDialog.currentTab = i;
        // Reselecting the current page skips the animation, but the tabs are still restyled.
        if (previousPage != i) {
            float translationX = blockListDialog.cursorView.getTranslationX();
            if (blockListDialog.simpleMode) {
                margin = 0;
            } else {
                margin = DensityUtil.dpToPx(34.0f);
            }
            // Tab width is (screen width minus margin) divided by the fragment count, using
            // integer division before the cast. For example, 1080px minus 102px (34dp at 3x) over
            // 3 fragments gives 326px.
            float pageWidth = (float) ((DensityUtil.getScreenWidth() - margin) / blockListDialog.fragments.size());
            int pageOffset = i - previousPage;
            // The cursor slides from its current offset by pageOffset times pageWidth. Moving from
            // page 0 to page 2 shifts it by +652px in that example, and moving backwards gives a
            // negative shift.
            blockListDialog.tabAnimator = ObjectAnimator.ofFloat(blockListDialog.cursorView, View.TRANSLATION_X, new float[]{translationX, blockListDialog.cursorView.getTranslationX() + (((float) pageOffset) * pageWidth)});
            blockListDialog.tabAnimator.setDuration(250);
            blockListDialog.tabAnimator.start();
        }
        this.dialog.updateTabStyles();
    }
}
