/*
 * When the grade popup closes, shows the closed arrow and drops the fragment's popup reference.
 * 500 ms later, it sets the fragment back as the grade button's click listener.
 */
package quadelio;

import android.view.View;
import android.widget.PopupWindow;

import com.app.livesdk.R;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;

public class GiftPopupDismissListener implements PopupWindow.OnDismissListener {
    public final ChatGiftFragmentV2 fragment;

    public GiftPopupDismissListener(ChatGiftFragmentV2 chatGiftFragmentV2) {
        this.fragment = chatGiftFragmentV2;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public void onDismiss() {
        View view = this.fragment.gradeArrowView;
        if (view != null) {
            view.setBackgroundResource(R.drawable.grade_arrow_close);
        }
        this.fragment.contentView.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                ChatGiftFragmentV2 chatGiftFragmentV2 = GiftPopupDismissListener.this.fragment;
                // gradeButton must still be non-null when this delayed task runs.
                chatGiftFragmentV2.gradeButton.setOnClickListener(chatGiftFragmentV2);
            }
        }, 500L);
        // The popup reference is cleared at once, before the delayed listener reset runs.
        this.fragment.gradePopup = null;
    }
}
