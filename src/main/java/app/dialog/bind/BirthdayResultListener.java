package app.dialog.bind;

import app.api.ResultCallback;

import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.dialog.BirthdayDialog;

/**
 * The answer to saving the birthday and gender: on success the current account takes the saved
 * values (a fresh clone is edited, so changes made meanwhile are kept).
 */
public class BirthdayResultListener implements ResultCallback {
    public final BirthdayDialog dialog;
    public final AccountInfo saved;

    public BirthdayResultListener(BirthdayDialog dialog, AccountInfo saved) {
        this.dialog = dialog;
        this.saved = saved;
    }

    @Override
    public void onResult(int code, Object data) {
        if (code != 1) {
            return;
        }
        AccountInfo current = AccountManager2.INSTANCE.getCurrentAccount().clone();
        current.birthday = saved.birthday;
        current.sex = saved.sex;
        AccountManager2.INSTANCE.updateAccount(current);
    }
}
