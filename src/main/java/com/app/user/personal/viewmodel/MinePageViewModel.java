/*
 * Derives display strings for a user page from accountLiveData: a short id formatted through a
 * string resource, and formatted follower, following and praise counts. Each one is a separate
 * Transformations.map over the same source, set up once in the constructor.
 */
package com.app.user.personal.viewmodel;

import androidx.arch.core.util.Function;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.context.AppState;
import broadcast.BroadcastOptionUtil;
import com.app.live.uicommon.R;
import com.app.user.account.AccountInfo;
import com.app.util.UserUtils;

public class MinePageViewModel extends ViewModel {
    public MutableLiveData<AccountInfo> accountLiveData = new MutableLiveData<>();

    public MinePageViewModel() {
        Transformations.map(this.accountLiveData, new Function<AccountInfo, String>() {
            // Each apply reads fields straight from the AccountInfo, so a null value set on
            // accountLiveData would throw here and in the other mappers.
            public String apply(AccountInfo accountInfo) {
                // The short_id string resource is formatted with shortId as its argument.
                return AppState.application.getString(R.string.short_id, accountInfo.shortId);
            }
        });
        Transformations.map(this.accountLiveData, new Function<AccountInfo, String>() {
            public String apply(AccountInfo accountInfo) {
                return UserUtils.formatNumber(accountInfo.followerCount);
            }
        });
        Transformations.map(this.accountLiveData, new Function<AccountInfo, String>() {
            public String apply(AccountInfo accountInfo) {
                return UserUtils.formatNumber(accountInfo.followingCount);
            }
        });
        Transformations.map(this.accountLiveData, new Function<AccountInfo, String>() {
            public String apply(AccountInfo accountInfo) {
                // Praise goes through BroadcastOptionUtil.parseInt before formatting, while the
                // follower and following counts go straight to formatNumber.
                return UserUtils.formatNumber(BroadcastOptionUtil.parseInt(accountInfo.praise));
            }
        });
    }
}
