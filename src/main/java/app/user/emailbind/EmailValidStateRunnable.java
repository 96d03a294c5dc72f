/*
 * Restores the email page's normal input styling on the UI handler, undoing
 * EmailWrongStateRunnable. It hides the delete-all button, resets the line and text colours and
 * re-enables the red confirm button. The valid flag picks the pink icon for non-empty text and the
 * grey icon for empty text.
 */
package app.user.emailbind;

import android.graphics.Color;
import android.view.View;

import com.app.user.account.social.view.ui.EmailBindInputemailFrg;
import com.europe.live.R;

public class EmailValidStateRunnable implements Runnable {

    public final EmailBindInputemailFrg fragment;
    public final boolean valid;

    public EmailValidStateRunnable(EmailBindInputemailFrg emailBindInputemailFrg, boolean b) {
        fragment = emailBindInputemailFrg;
        this.valid = b;
    }

    @Override
    public void run() {
        // Every visual property that EmailWrongStateRunnable sets is reset here, so the two
        // runnables can be posted in either order.
        fragment.deleteAllBtn.setVisibility(View.GONE);
        fragment.lineView.setBackgroundColor(Color.parseColor("#FFB3B4B3"));
        fragment.emailInput.setTextColor(Color.parseColor("#FF000000"));
        fragment.confirmBtn.setBackgroundResource(R.drawable.bg_email_bind_red_bottom_btn);
        fragment.confirmBtn.setTextColor(Color.parseColor("#FFFFFFFF"));
        // Re-enables the confirm button, which the wrong state turns off.
        fragment.confirmBtn.setClickable(true);
        // The icon is the only thing that depends on valid; all the other styling is the same
        // either way.
        if (valid) {
            fragment.emailImg.setImageResource(R.drawable.email_bind_pink_email);
        } else {
            fragment.emailImg.setImageResource(R.drawable.email_bind_gray_email);
        }
    }
}
