/*
 * Colors the email underline with the button color while the field has focus, and with the
 * unselected line color when focus leaves; the view argument is ignored.
 */
package loginui;

import android.view.View;

import com.app.user.login.view.ui.EmailAccPwdLayout;
import com.europe.live.R;
import app.resources.ResourceProvider;

public class EmailFocusListener implements View.OnFocusChangeListener {
    public final EmailAccPwdLayout layout;
    public EmailFocusListener(EmailAccPwdLayout scopeRecvObj) {
        this.layout = scopeRecvObj;
    }

    @Override
    public void onFocusChange(View view, boolean bl) {
        this.layout.emailUnderline.setBackgroundColor(ResourceProvider.getInstance().getColor(bl ? R.color.common_color_button : R.color.register_line_unselected));
    }
}
