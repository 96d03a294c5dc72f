/*
 * Applies the error styling to the email page after a failed send. It shows the delete-all button
 * and the wrong-email icon, colours the line and text with the same error colour, and greys out
 * and disables the confirm button. EmailValidStateRunnable reverses every one of these changes.
 */
package app.user.emailbind;

import android.graphics.Color;
import android.view.View;

import com.app.user.account.social.view.ui.EmailBindInputemailFrg;
import com.europe.live.R;

import app.resources.ResourceProvider;

public class EmailWrongStateRunnable implements Runnable {

    public final EmailBindInputemailFrg fragment;

    public EmailWrongStateRunnable(EmailBindInputemailFrg emailBindInputemailFrg) {
        fragment = emailBindInputemailFrg;
    }

    @Override
    public void run() {
        // Shows the delete-all button, so the user can clear the rejected address in one tap.
        fragment.deleteAllBtn.setVisibility(View.VISIBLE);
        fragment.emailImg.setImageResource(R.drawable.email_bind_email_wrong_ico);
        fragment.lineView.setBackgroundColor(Color.parseColor("#FFFF1C65"));
        fragment.emailInput.setTextColor(Color.parseColor("#FFFF1C65"));
        // The drawable is fetched through ResourceProvider, while the valid state sets its
        // background by resource id.
        fragment.confirmBtn.setBackground(ResourceProvider.getInstance().getDrawable(R.drawable.bg_email_bind_gray_bottom_btn));
        fragment.confirmBtn.setTextColor(Color.parseColor("#4D333333"));
        // Stays disabled until a text change posts EmailValidStateRunnable.
        fragment.confirmBtn.setClickable(false);
    }
}
