/*
 * Restores saved sticker positions once the drag layout has been measured. Each config entry with
 * an id is matched to the StickerLayout child carrying that id. Its stored fractional x and y are
 * clamped so the sticker stays inside the area below the delete band, then turned back into pixels
 * and applied as translations.
 */
package app.sticker.callbacks;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import stickerdata.ConfigItemBean;

import com.torrovex.video.chat.presenter.sticker.up.StickerUpPresenter;
import com.torrovex.video.chat.sticker.view.StickerDragLayout;
import com.torrovex.video.chat.sticker.view.StickerLayout;

import java.util.List;

public class StickerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final StickerUpPresenter stickerUpPresenter;
    public final List stickers;

    public StickerLayoutListener(StickerUpPresenter stickerUpPresenter, List stickers) {
        this.stickerUpPresenter = stickerUpPresenter;
        this.stickers = stickers;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first makes this a one-shot restore; left registered, every later layout
        // pass would push stickers back to their saved spots.
        stickerUpPresenter.stickerDragLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        for (ConfigItemBean sticker : (List<ConfigItemBean>) stickers) {
            StickerDragLayout dragLayout = stickerUpPresenter.stickerDragLayout;
            String stickerId = sticker.id;
            float posX = sticker.x;
            float posY = sticker.y;
            if (TextUtils.isEmpty(stickerId)) {
                continue;
            }
            int childCount = dragLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = dragLayout.getChildAt(i);
                if (child instanceof StickerLayout && stickerId.equals(((StickerLayout) child).getStickerId())) {
                    // 按比例恢复贴纸位置，并限制在可拖动区域内
                    float maxX = (float) (dragLayout.getMeasuredWidth() - child.getMeasuredWidth()) / dragLayout.getMeasuredWidth();
                    // Same bound for Y, but over the height below the delete band: height 1200,
                    // band 200 and child 100 give (1000 - 100) / 1000 = 0.9.
                    float maxY = (float) (dragLayout.getMeasuredHeight() - dragLayout.deleteAreaHeight - child.getMeasuredHeight())
                            / (dragLayout.getMeasuredHeight() - dragLayout.deleteAreaHeight);
                    if (posX < 0.0F) {
                        posX = 0.0F;
                    }
                    // maxX now holds the clamped value: width 1000 and child 200 give a limit of
                    // 0.8, so posX 0.9 becomes 0.8 and posX 0.3 is kept.
                    if (!(posX > maxX)) {
                        maxX = posX;
                    }
                    if (posY < 0.0F) {
                        posY = 0.0F;
                    }
                    if (!(posY > maxY)) {
                        maxY = posY;
                    }
                    // Fractions turn back into pixels, e.g. 0.5 of 1000 is 500; Y adds deleteAreaHeight
                    // so stickers sit below that band.
                    float x = dragLayout.getMeasuredWidth() * maxX;
                    float y = (dragLayout.getMeasuredHeight() - dragLayout.deleteAreaHeight) * maxY;
                    // Translation is relative to where layout put the child, so subtracting
                    // getLeft lands its left edge at x.
                    child.setTranslationX(x - child.getLeft());
                    child.setTranslationY(dragLayout.deleteAreaHeight + y - child.getTop());
                    break;
                }
            }
        }
    }
}
