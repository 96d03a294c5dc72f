package app.gift.anim2;

import com.torrovex.video.chat.gift.GiftShowItemBean;

/**
 * Told when a full-screen gift animation is about to play (FullGiftLoadTask calls it once the
 * animation view is in place, before play starts).
 */
public interface FullGiftListener {

    void onGiftShow(GiftShowItemBean bean);
}
