/*
 * On touch-down in the custom paid amount field, switches the paid selection to that field. It
 * highlights the field's layout, tags it "1", deselects both preset amount views, reads the typed
 * amount into fragment.paidGold and reports button 9.
 */
package app.live.listener;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import app.jsbridge.BannerCommons;
import com.app.live.activity.fragment.UpLivePrepareFragment;
import com.app.livesdk.R;

public class UpLivePaidTouchListener implements View.OnTouchListener {
    public final UpLivePrepareFragment fragment;

    public UpLivePaidTouchListener(UpLivePrepareFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            this.fragment.paidEditLayout.setBackgroundResource(R.drawable.uplive_prepare_paid_selected_bg);
            this.fragment.paidEditLayout.setTag("1");
            this.fragment.paidGold1View.setSelected(false);
            this.fragment.paidGold2View.setSelected(false);
            // An empty field clears the hint and sets paidGold to 0; otherwise the text is parsed
            // as a long.
            if (TextUtils.isEmpty(this.fragment.paidGoldInput.getText().toString())) {
                this.fragment.paidGoldInput.setHint("");
                this.fragment.paidGold = 0L;
            } else {
                this.fragment.paidGold = BannerCommons.BannerExtraParser.parseLong(this.fragment.paidGoldInput.getText().toString());
            }
            this.fragment.reportPageButton(9);
            // Returning false lets the touch reach the view itself, so the field keeps its normal
            // touch handling.
            return false;
        }
        return false;
    }
}
