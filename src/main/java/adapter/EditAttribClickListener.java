package adapter;

import com.app.compelete.data.LMBottomDialogOneButton;
import com.app.user.account.EditAttribActivity;
import com.app.user.adapter.NearByUserListAdapter;

/**
 * The button of the "complete your profile" dialog of the nearby list: opens the profile editor.
 */
public class EditAttribClickListener implements LMBottomDialogOneButton.OnDialogButtonListener {

    public final NearByUserListAdapter adapter;

    public EditAttribClickListener(NearByUserListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick() {
        if (adapter.activity != null) {
            EditAttribActivity.start(adapter.activity, 0);
        }
    }

    @Override
    public void onClose() {
    }
}
