package app.whisper.chat;

import com.app.user.account.AccountInfo;

/**
 * The presenter of the whisper panel's header: holds the account whose conversations the panel
 * lists and hands itself to the panel's pages.
 */
public class WhisperHeaderPresenter {
    public final AccountInfo accountInfo;

    public WhisperHeaderPresenter(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    /** Binds a page of the panel to this presenter. */
    public void attach(WhisperHeaderView view) {
        if (view != null) {
            view.setPresenter(this);
        }
    }
}
