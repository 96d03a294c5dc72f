package core.app.user.personal.model;

import com.app.user.account.AccountInfo;

/**
 * What the anchor page shows, as the anchor's profile load answered it: the anchor's account and
 * whether the page is the signed-in user's own.
 */
public class AnchorPageData {
    public final AccountInfo accountInfo;
    public final boolean ownPage;

    public AnchorPageData(AccountInfo accountInfo, boolean ownPage) {
        this.accountInfo = accountInfo;
        this.ownPage = ownPage;
    }
}
