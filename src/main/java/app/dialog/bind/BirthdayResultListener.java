package app.dialog.bind;

import app.api.ResultCallback;

import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.app.user.dialog.BirthdayDialog;

/**
 * The answer to saving the birthday and gender: once the server took them (code 1), the edited
 * copy becomes the current account.
 */
public class BirthdayResultListener implements ResultCallback<Object> {
    public final BirthdayDialog birthdayDialog;
    public final AccountInfo editedAccount;

    public BirthdayResultListener(BirthdayDialog birthdayDialog, AccountInfo editedAccount) {
        this.birthdayDialog = birthdayDialog;
        this.editedAccount = editedAccount;
    }

    @Override
    public void onResult(int code, Object result) {
        if (code == 1 && editedAccount != null) {
            AccountManager2.INSTANCE.updateAccount(editedAccount);
        }
    }
}
