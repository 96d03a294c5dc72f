/*
 * Switches the verify-code page to its ready state, with the red icon and an enabled red verify
 * button. VerifyCodeTextWatcher posts it once the code reaches six characters.
 */
package app.user.emailbind;

import android.graphics.Color;

import com.app.user.account.social.view.ui.EmailBindVerifiCodeFrg;
import com.europe.live.R;

import app.resources.ResourceProvider;

public class VerifyCodeCompleteRunnable implements Runnable {
    public final EmailBindVerifiCodeFrg fragment;
    public VerifyCodeCompleteRunnable(EmailBindVerifiCodeFrg emailBindVerifiCodeFrg) {
        fragment = emailBindVerifiCodeFrg;
    }
    @Override
    public void run() {
        fragment.emailImg.setImageResource(R.drawable.email_verifi_red);
        fragment.verifyBtn.setBackground(ResourceProvider.getInstance().getDrawable(R.drawable.bg_email_bind_red_bottom_btn));
        fragment.verifyBtn.setTextColor(Color.parseColor("#FFFFFFFF"));
        // Enables the button, which stays clickable until another runnable turns it off.
        fragment.verifyBtn.setClickable(true);
    }
}
