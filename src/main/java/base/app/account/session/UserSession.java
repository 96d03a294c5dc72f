package base.app.account.session;

import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager;

/**
 * The signed-in user's session: the account manager under the name that many screens use. It adds
 * only the other names its callers reach it by; the account itself is AccountManager2's, so every
 * name sees the same account.
 */
public class UserSession extends AccountManager {
    public static final UserSession instance = new UserSession();
    public static final UserSession INSTANCE = instance;
    public static final UserSession current = instance;
    public static final UserSession holder = instance;

    public static UserSession getInst() {
        return instance;
    }

    public AccountInfo getUser() {
        return getCurrentAccount();
    }

    public AccountInfo getCurrentUser() {
        return getCurrentAccount();
    }

    public AccountInfo getUserInfo() {
        return getCurrentAccount();
    }

    /** Sets the account's diamond balance (what a diamond gift left, as its answer gives it). */
    public void setDiamondCount(long diamonds) {
        AccountInfo account = getCurrentAccount();
        if (account != null) {
            account.diamond = (int) diamonds;
        }
    }

    /** The market's buy result opens the bag (BuyResultDialog); what the session marks then is shown nowhere: nothing. */
    public void onBagOpened() {
    }

    /** The "secvuid" the gift-notice report carries (LetterNoticeGiftFra); its source is shown nowhere: empty. */
    public String getSecVuid() {
        return "";
    }
}
