/*
 * Handles the title-bar component click on the email-entry page by sending the back action to the
 * hosting EmailBindActivity.
 */
package app.user.emailbind;

import android.view.View;

import com.app.user.account.social.view.activity.EmailBindActivity;
import com.app.user.account.social.view.ui.EmailBindInputemailFrg;
import com.app.user.login.view.ui.ActCustomTitleLayout;

public class EmailBackClickListener implements ActCustomTitleLayout.OnComponentClickListener {
    public final EmailBindInputemailFrg fragment;
    public EmailBackClickListener(EmailBindInputemailFrg emailBindInputemailFrg) {
        this.fragment = emailBindInputemailFrg;
    }
    @Override
    public void onComponentClicked(View view, byte b) {
        // Only component code 2 is handled; clicks with any other code are ignored.
        if (b == 2) {
            // Skips the back action when the fragment is detached or its activity is already
            // finishing.
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                // The cast below is only safe for this host type; any other host ignores the
                // click.
                if (fragment.getActivity() instanceof EmailBindActivity) {
                    ((EmailBindActivity) fragment.getActivity()).onBackPressed();
                }
            }
        }
    }
}
