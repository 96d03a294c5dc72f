/*
 * Switches the verify-code page to its not-ready state: grey icon and a greyed-out verify button.
 */
package app.user.emailbind;

import android.graphics.Color;

import com.app.user.account.social.view.ui.EmailBindVerifiCodeFrg;
import com.europe.live.R;

import app.resources.ResourceProvider;

public class VerifyCodeIncompleteRunnable implements Runnable {
    public final EmailBindVerifiCodeFrg fragment;
    public VerifyCodeIncompleteRunnable(EmailBindVerifiCodeFrg emailBindVerifiCodeFrg) {
        fragment = emailBindVerifiCodeFrg;
    }

    @Override
    public void run() {
        fragment.emailImg.setImageResource(R.drawable.email_verifi_gray);
        fragment.verifyBtn.setBackground(ResourceProvider.getInstance().getDrawable(R.drawable.bg_email_bind_gray_bottom_btn));
        fragment.verifyBtn.setTextColor(Color.parseColor("#4D333333"));
        // Disabling the button blocks both taps and the performClick() from
        // VerifyEditorActionListener from reaching the verify handler.
        fragment.verifyBtn.setClickable(false);
    }
}
