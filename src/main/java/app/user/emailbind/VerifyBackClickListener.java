/*
 * Handles the title-bar component click on the verify-code page by sending the back action to the
 * hosting EmailBindActivity.
 */
package app.user.emailbind;

import android.view.View;

import com.app.user.account.social.view.activity.EmailBindActivity;
import com.app.user.account.social.view.ui.EmailBindVerifiCodeFrg;
import com.app.user.login.view.ui.ActCustomTitleLayout;

public class VerifyBackClickListener implements ActCustomTitleLayout.OnComponentClickListener {
    public final EmailBindVerifiCodeFrg fragment;
    public VerifyBackClickListener(EmailBindVerifiCodeFrg emailBindVerifiCodeFrg) {
        fragment = emailBindVerifiCodeFrg;
    }
    @Override
    public void onComponentClicked(View view, byte b) {
        // Only component code 2 triggers back navigation.
        if (b == 2) {
            // Ignores the click when the fragment is detached or its activity is finishing.
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
                if (fragment.getActivity() instanceof EmailBindActivity) {
                    ((EmailBindActivity) fragment.getActivity()).onBackPressed();
                }
            }
        }
    }
}
