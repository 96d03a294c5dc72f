/*
 * Shows a one-time guide popup next to the music view of a UnionGiftTopView and closes it after
 * five seconds. A stored preference value limits the guide to a single showing. The popup is kept
 * in giftTopView.popupWindow, so a run while it is still showing returns early. The popup is
 * placed in a post callback on musicBigView, and the delayed dismissal goes through the view's
 * handler.
 */
package live.gift;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.livesdk.R;
import com.app.view.RTLPopupWindow;
import com.torrovex.video.chat.grouplive.view.UnionGiftTopView;

import app.letter.listener2.LetterViewUtils;

import app.util2.PrefsStore;

import app.context.AppState;

public class UnionGiftGuideRunnable implements Runnable {

    public final UnionGiftTopView giftTopView;

    public UnionGiftGuideRunnable(UnionGiftTopView giftTopView) {
        this.giftTopView = giftTopView;
    }

    @Override
    public void run() {
        if (this.giftTopView.getContext() == null) {
            return;
        }
        if (this.giftTopView.popupWindow != null && this.giftTopView.popupWindow.isShowing()) {
            return;
        }
        PrefsStore sp = PrefsStore.getInstance(this.giftTopView.getContext());
        // Only a stored value of 0, which is also the default for a missing key, lets the guide
        // show.
        boolean show = sp.getInt("show_switch_big_guide", 0) == 0;
        twitter4j.a_2.h(sp.editor, "show_switch_big_guide", 1, 1, sp, "show_switch_big_guide");
        if (!show) {
            return;
        }
        View guideView = LayoutInflater.from(AppState.application).inflate(R.layout.chat_gift_music_switch_group, null);

        // -2 is WRAP_CONTENT for both sizes. The popup takes touches but not focus, and closes on
        // outside touches.
        giftTopView.popupWindow = new RTLPopupWindow(guideView, -2, -2);
        giftTopView.popupWindow.setTouchable(true);
        giftTopView.popupWindow.setFocusable(false);
        giftTopView.popupWindow.setOutsideTouchable(true);
        LetterViewUtils.setTransparentBackground(this.giftTopView.popupWindow);
        giftTopView.popupWindow.setAnimationStyle(R.style.game_popupwindow_anim_style);
        if (guideView == null) return;

        guideView.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        // measure(0, 0) measures with UNSPECIFIED specs, which gives the guide's natural size for
        // the offsets computed below.
        guideView.measure(0, 0);
        this.giftTopView.musicBigView.post(new Runnable() {
            @Override
            public void run() {
                if (UnionGiftGuideRunnable.this.giftTopView.musicBigView != null) {
                    // y is the guide height plus the anchor height plus 10 px, and x is half the
                    // guide width plus the anchor width plus 10 px. For example, a 200x80 guide on
                    // a 100x60 anchor gives y = 150 and x = 210, and both are passed negated.
                    int y = guideView.getMeasuredHeight() + giftTopView.musicBigView.getMeasuredHeight() + 10;
                    int x = guideView.getMeasuredWidth() / 2 + giftTopView.musicBigView.getMeasuredWidth() + 10;
                    try {
                        giftTopView.popupWindow.showAsDropDown(giftTopView.musicBigView, -x, -y);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The dismissal is scheduled whether or not the popup was actually shown.
        giftTopView.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                giftTopView.dismissPopup();

            }
        }, 5000L);
    }
}
