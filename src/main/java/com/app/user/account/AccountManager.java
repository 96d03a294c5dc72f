package com.app.user.account;

/**
 * Short access to the signed-in account. Every call reads AccountManager2.INSTANCE, so both names
 * always see the same account.
 */
public class AccountManager {
    public static final AccountManager INSTANCE = new AccountManager();
    public static final AccountManager instance = INSTANCE;

    public static AccountManager get() {
        return INSTANCE;
    }

    public AccountInfo getCurrentAccount() {
        return AccountManager2.INSTANCE.getCurrentAccount();
    }

    public AccountInfo getAccount() {
        return getCurrentAccount();
    }

    public AccountInfo getAccountInfo() {
        return getCurrentAccount();
    }

    /**
     * The signed-in user's id, or the guest id when nobody is signed in; never null.
     */
    public String getUserId() {
        return AccountManager2.INSTANCE.getUserId();
    }

    public String getUid() {
        return getUserId();
    }

    public String getCurrentUid() {
        return getUserId();
    }

    public boolean isLoggedIn() {
        return AccountManager2.INSTANCE.isLoggedIn();
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * A guest is the default account of login type 100, that is anyone not signed in.
     */
    public boolean isGuest() {
        return !isLoggedIn();
    }

    /**
     * Visitor mode: signed in with the visitor login, see AccountManager2.hasValidAccount.
     */
    public boolean isVisitor() {
        return hasValidAccount();
    }

    public boolean hasValidAccount() {
        return AccountManager2.INSTANCE.hasValidAccount();
    }

    public AccountConfig getRechargeState() {
        return AccountManager2.INSTANCE.getSettings();
    }

    public void updateAccount(AccountInfo acc) {
        AccountManager2.INSTANCE.updateAccount(acc);
    }
}
