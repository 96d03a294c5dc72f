/*
 * Holds the app-wide signed-in account, falls back to a generated guest account, and saves it to
 * AppConfig so the next start can restore it. The constructor rebuilds the account from the stored
 * login type and raw JSON. updateAccount is the one write path: it merges or replaces the account,
 * clears rankIndex, rewrites or blanks four config keys, then tells listeners which field changed
 * first. The setter helpers change the current account object in place and send it through
 * updateAccount, while the plain getters lock on the instance.
 */
package com.app.user.account;

import android.os.Looper;
import android.text.TextUtils;

import app.jsbridge.AppHelper2;
import app.config4.AppConfig;
import app.global.main.Artifact;
import app.logging.MainHandler;
import app.context.AppState;
import app.pay.CommonUtils2;

import com.app.user.login.presenter.ILoginRunner;
import com.live.immsgmodel.BaseContent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AccountManager2 {
    /**
     * Created eagerly, so the constructor reads AppConfig and AppState.sessionListener when this
     * class is first initialised.
     */
    public static AccountManager2 INSTANCE = new AccountManager2();
    public AccountInfo currentAccount;
    /**
     * Guest template whose login type code 100 makes isLoggedIn false; its uid is built as "ab__"
     * + current millis + "_" + client id, for example "ab__<millis>_<clientId>".
     */
    public AccountInfo defaultAccount;
    public Artifact connection;
    public AccountConfig settings;
    public boolean initialized;
    /**
     * Set only when the constructor restores a stored login.
     */
    public static volatile long loginTime;
    public static volatile long lastSyncTime;
    /**
     * Created on the first addListener call; stays null until then, and notifyListeners skips a
     * null list.
     */
    public List<AccountManager2.OnAccountChangedListener> listeners = null;

    public AccountManager2() {
        AccountInfo loginInfo = null;
        this.defaultAccount = new AccountInfo();
        this.defaultAccount.loginType.code = 100;
        this.defaultAccount.nickname = "";
        BasicUserInfo basicInfo = this.defaultAccount;
        StringBuilder sb = CommonUtils2.newBuilderWith("ab__");
        sb = sb.append(System.currentTimeMillis()).append("_");
        sb = sb.append(((AppHelper2) AppState.sessionListener).getClientId());
        basicInfo.uid = sb.toString();
        this.defaultAccount.face = "";
        ILoginRunner.LOGIN_TYPE loginType = null;

        // The login type is saved as a decimal string by updateAccount; an empty value means no
        // stored login, so parsing is skipped.
        String strLT = AppConfig.getInstance().getString("acc_login_type", "");
        if (!TextUtils.isEmpty(strLT)) {
            loginType = new ILoginRunner.LOGIN_TYPE(Integer.parseInt(strLT));
        }

        if(loginType != null){
            String oldStrInfo = AppConfig.getInstance().getString("acc_login_info_raw", "");
            // parseUserInfo may return null for an empty or unreadable string. In that case the manager
            // starts as a guest even though a login type was stored.
            loginInfo = AccountInfo.parseUserInfo(oldStrInfo, 1);
            if(loginInfo != null){
                loginInfo.loginType = loginType;
            }
        }

        this.currentAccount = loginInfo;
        if (this.currentAccount == null) {
            // A clone is handed out so that in-place setters on the current account do not write
            // into the guest template itself.
            this.currentAccount = this.defaultAccount.clone();
        } else {
            loginTime = System.currentTimeMillis();
        }

        this.settings = new AccountConfig();
        this.connection = new Artifact(1);
    }

    public static AccountManager2 getInstance() {
        return INSTANCE;
    }

    public AccountInfo getCurrentAccount() {
        synchronized(this) {
            return this.currentAccount;
        }
    }

    public Artifact getConnection() {
        synchronized(this) {
            return this.connection;
        }
    }

    public String getUserId() {
        // Falls back to the guest uid and then to "", so callers always get a non-null string.
        String userId = this.currentAccount == null ? null : this.currentAccount.uid;
        if (TextUtils.isEmpty(userId) && this.defaultAccount != null) {
            userId = this.defaultAccount.uid;
        }

        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }

        return userId;
    }

    public AccountConfig getSettings() {
        synchronized(this) {
            return this.settings;
        }
    }

    public boolean isLoggedIn() {
        // A null account also counts as logged out.
        return this.currentAccount != null && this.currentAccount.loginType.code != 100;
    }

    public boolean hasVipDowngradeNotice() {
        BaseContent.VipLevelInfo vipLevelInfo = getInstance().getCurrentAccount().vipLevelInfo;
        return vipLevelInfo != null && vipLevelInfo.downgradeNotice == 1;
    }

    public boolean hasVipNewPrivilegeNotice() {
        BaseContent.VipLevelInfo vipLevelInfo = getInstance().getCurrentAccount().vipLevelInfo;
        return vipLevelInfo != null && vipLevelInfo.newPrivilegeNotice == 1;
    }

    public boolean isSpecialLogin() {
        return this.currentAccount == null ? false : this.currentAccount.isSpecialLoginType();
    }

    /**
     * True in visitor mode, that is while the account is the visitor login (type 301); the callers
     * then send the user to the login guide instead of the action.
     */
    public boolean hasValidAccount() {
        return isSpecialLogin();
    }

    public void resetAccount() {
        // The current account is nulled first, so updateAccount snapshots null and its null branch
        // always notifies field 1 and blanks the stored login keys. An exception is only printed,
        // and the guest clone is still installed afterwards.
        synchronized(this) {
            this.currentAccount = null;

            try {
                this.updateAccount(null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.currentAccount = this.defaultAccount.clone();
        }
    }

    /**
     * Copies by plain assignment, so lists and objects end up shared between both accounts. A null
     * target returns silently, but the source is read without a check. The call at the end also
     * copies the extended fields.
     */
    public final void copyBasicFields(AccountInfo to, AccountInfo from) {
        if (to == null) {
            return;
        }

        to.uid = from.uid;
        to.nickname = from.nickname;
        to.sex = from.sex;
        to.followerCount = from.followerCount;
        to.followingCount = from.followingCount;
        to.replayCount = from.replayCount;
        to.face = from.face;
        to.bigFace = from.bigFace;
        to.verifiedState = from.verifiedState;
        to.verifiedInfo = from.verifiedInfo;
        to.followNum = from.followNum;
        to.signature = from.signature;
        to.level = from.level;
        to.bindThird = from.bindThird;

        to.vipFlag = from.vipFlag;

        to.anchorLevel = from.anchorLevel;
        to.anchorLevelName = from.anchorLevelName;
        to.exclusiveCs = from.exclusiveCs;
        to.liveTime = from.liveTime;

        copyExtendedFields(to, from);
    }

    public final void copyExtendedFields(AccountInfo to, AccountInfo from) {
        // Returns when there is no source, which happens when updateAccount had no account to
        // snapshot.
        if (from == null) return;

        to.posters = from.posters;
        to.interests = from.interests;
        to.workList = from.workList;
        to.schoolList = from.schoolList;
        to.showDistance = from.showDistance;
        to.showInterest = from.showInterest;
        to.showBirthday = from.showBirthday;
        to.showSchool = from.showSchool;
        to.showWork = from.showWork;
        to.showStar = from.showStar;
        to.work = from.work;
        to.school = from.school;
        to.shortId = from.shortId;
        to.age = from.age;
        to.wornBadgeShown = from.wornBadgeShown;
        to.province = from.province;
        to.city = from.city;
        to.latitude = from.latitude;
        to.longitude = from.longitude;
        to.oldBri = from.oldBri;
        to.tagModels = from.tagModels;
        to.showFlag = from.showFlag;
        to.deeplinkInvite = from.deeplinkInvite;

        to.diamond = from.diamond;
        to.friendsCount = from.friendsCount;
        to.forbidFace = from.forbidFace;
        to.profileProgress = from.profileProgress;
        to.emotionalState = from.emotionalState;
        to.position = from.position;
        to.photoAlbum = from.photoAlbum;
        to.nftShow = from.nftShow;
        to.nftAvatar = from.nftAvatar;
        to.nftFlag = from.nftFlag;
        to.nftSubscribeStatus = from.nftSubscribeStatus;
        to.nftWalletBindStatus = from.nftWalletBindStatus;
        to.nftAvatarFrame = from.nftAvatarFrame;
        to.birthday = from.birthday;
    }

    public synchronized void updateAccount(AccountInfo acc) {
        // The snapshot taken before any change is what notifyChangedFields later compares against.
        AccountInfo oldAcc = this.currentAccount == null ? null : this.currentAccount.clone();
        // A flagged update with a non-zero rank index is merged into the current account
        if (acc != null && acc.wornBadgeShown && acc.rankIndex != 0) {
            // Merges into the existing object, so currentAccount keeps its identity; if there is
            // no current account, copyBasicFields returns and nothing is stored.
            this.copyBasicFields(this.currentAccount, acc);
        } else if (acc == null || acc.wornBadgeShown) {
            // A null or flagged update without a rank index replaces the account outright.
            this.currentAccount = acc;
        } else if (this.currentAccount != null && this.currentAccount.wornBadgeShown && acc.rankIndex != 0) {
            // The current account is flagged and the incoming one is not but carries a rank index:
            // the incoming object is installed, then the snapshot's extended profile fields are
            // copied back onto it, so those survive.
            this.currentAccount = acc;
            this.copyExtendedFields(acc, oldAcc);
        } else {
            // Any other update replaces the account as given.
            this.currentAccount = acc;
        }

        if (this.currentAccount != null) {
            // Cleared after every update, so a rank index steers only the one call that carries
            // it.
            this.currentAccount.rankIndex = 0;
        }
        if (this.currentAccount != null && this.currentAccount.loginType.code != 100) {
            AppConfig.getInstance().putString("acc_login_type", "" + this.currentAccount.loginType.code);
            AppConfig.getInstance().putString("acc_login_head", this.currentAccount.nickname);
            AppConfig.getInstance().putString("acc_login_head_url", this.currentAccount.face);
            // The JSON written here is what the constructor passes to parseUserInfo on the next
            // start.
            AppConfig.getInstance().putString("acc_login_info_raw", this.currentAccount.toJsonString());
        } else {
            // A null or guest account wipes every key, so the next start comes up as a guest.
            AppConfig.getInstance().putString("acc_login_type", "");
            AppConfig.getInstance().putString("acc_login_head", "");
            AppConfig.getInstance().putString("acc_login_head_url", "");
            AppConfig.getInstance().putString("acc_login_info_raw", "");
        }

        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Off the main thread, notification is posted. oldAcc is fixed now, but the new
            // account is read only when the task runs, so a later update may already have replaced
            // it.
            MainHandler.post2(() -> this.notifyChangedFields(oldAcc, this.getCurrentAccount()));
        } else {
            this.notifyChangedFields(oldAcc, this.currentAccount);
        }

    }

    /**
     * Marks the current account as changed in place ahead of its save (the NFT page sets it before
     * updateAccount with the new avatar); nothing here reads the mark back.
     */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean dirty;

    public void setAccountStatus(int accountStatus) {
        // The object is changed before updateAccount takes its snapshot, and none of uid, face or
        // bigCover is touched, so no listener is told; the call only persists. The same holds for
        // the setters below.
        AccountInfo acc = this.getCurrentAccount();
        // The status value is stored in anchorLevel.
        acc.anchorLevel = accountStatus;
        this.updateAccount(acc);
    }

    /**
     * Sets the display state of the first-recharge offer, which AccountConfig.isEnabled reads as
     * the config's status: the recharge screens pass 0 after a successful payment, which hides it.
     */
    public void setDisplayMode(int displayMode) {
        synchronized(this) {
            // Writes straight into the shared settings object; nothing is persisted or notified
            // here.
            this.settings.config.status = displayMode;
        }
    }

    public void setBalance(double actCurrencyBalance) {
        AccountInfo accountInfo = this.getCurrentAccount();
        // Stored in currencyBalance.
        accountInfo.currencyBalance = actCurrencyBalance;
        this.updateAccount(accountInfo);
    }

    public void setScore(int score) {
        AccountInfo accountInfo = this.getCurrentAccount();
        // Stored in curExp.
        accountInfo.curExp = score;
        this.updateAccount(accountInfo);
    }

    public void setLevelCount(int level) {
        AccountInfo accountInfo = this.getCurrentAccount();
        // The value passed as level is stored in gold.
        accountInfo.gold = level;
        this.updateAccount(accountInfo);
    }

    public void setRank(int star) {
        AccountInfo accountInfo = this.getCurrentAccount();
        // Stored in star.
        accountInfo.star = star;
        this.updateAccount(accountInfo);
    }

    public void setTheme(AccountConfig.MarqueeInfo marqueeInfo) {
        AccountInfo accountInfo = this.getCurrentAccount();
        // Stored on the account's commonExt.
        accountInfo.commonExt.marquee = marqueeInfo;
        this.updateAccount(accountInfo);
    }

    public void togglePoster(boolean show) {
        AccountInfo accountInfo = this.getCurrentAccount();
        if (show) {
            // Uses nftAvatar for both URLs of the poster item.
            AccountInfo.PosterItem item = new AccountInfo.PosterItem(accountInfo.nftAvatar, accountInfo.nftAvatar, 1);
            // contains relies on PosterItem equality, so an equal item already in the list is not
            // added again; a new item goes to the front.
            if (!accountInfo.posters.contains(item)) {
                accountInfo.posters.add(0, item);
            }
        } else if (accountInfo.posters.size() > 0 && accountInfo.posters.get(0).isViolation == 1) {
            accountInfo.posters.remove(0);
        }

        getInstance().updateAccount(accountInfo);
    }

    public void setVipLevelInfo(BaseContent.VipLevelInfo vipLevelInfo) {
        AccountInfo accountInfo = this.getCurrentAccount();
        accountInfo.vipLevelInfo = vipLevelInfo;
        this.updateAccount(accountInfo);
    }

    public void addListener(AccountManager2.OnAccountChangedListener listener) {
        // A null listener is ignored. Duplicates are kept, so a listener added twice is called
        // twice for each change.
        if (null != listener) {
            if (this.listeners == null) {
                this.listeners = new ArrayList<>();
            }

            this.listeners.add(listener);
        }
    }

    public void removeListener(AccountManager2.OnAccountChangedListener listener) {
        if (null != listener && null != this.listeners) {
            // Removes a single occurrence of the listener.
            this.listeners.remove(listener);
        }
    }

    /**
     * Only one notification is sent, for the first difference found in this order: 1 user changed,
     * 2 avatar URL, 3 big cover. If either side is null, it is reported as a user change. Note
     * that uid and face are compared with equals, so a null value on the old account would
     * throw.
     */
    public final void notifyChangedFields(AccountInfo oldAcc, AccountInfo acc) {
        if (null != oldAcc && null != acc) {
            if (!oldAcc.uid.equals(acc.uid)) {
                this.notifyListeners(1);
            } else if (!oldAcc.face.equals(acc.face)) {

                this.notifyListeners(2);
            } else if (!TextUtils.equals(oldAcc.bigCover, acc.bigCover)) {
                this.notifyListeners(3);
            }

        } else {
            this.notifyListeners(1);
        }
    }

    public final void notifyListeners(int field) {
        // Listeners run on the calling thread, in the order they were added; from updateAccount
        // that is the main thread.
        if (null != this.listeners) {
            Iterator<AccountManager2.OnAccountChangedListener> iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
                AccountManager2.OnAccountChangedListener l = iterator.next();
                l.onAccountChanged(field);
            }
        }

    }

    /**
     * Receives 1 when the user changed or either account is null, 2 when only the avatar URL
     * changed, and 3 when only bigCover changed.
     */
    public interface OnAccountChangedListener {
        void onAccountChanged(int field);
    }
}
