/*
 * Holds an anchor's profile page state (account, follow state, loading flag, selected tab and page
 * data) as LiveData. The constructor fixes the anchor id, builds a repository for it, starts the
 * tab at 0 and loading at false, attaches mapper functions to accountLiveData, then starts loading
 * into accountLiveData and pageLiveData. The Factory must have application and anchorId set before
 * create is called.
 */
package com.app.user.personal.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import base.app.account.session.UserSession;
import core.app.user.personal.AnchorStatusRepository;
import core.app.user.personal.model.AnchorPageData;
import core.app.user.personal.mapper.AnchorFollowStateMapper;
import core.app.user.personal.mapper.AnchorInfoMapper;
import core.app.user.personal.mapper.AnchorInitMapper;
import core.app.user.personal.mapper.AnchorLevelMapper;
import core.app.user.personal.mapper.AnchorRoomMapper;
import core.app.user.personal.mapper.AnchorBadgeMapper;
import core.app.user.personal.mapper.AnchorStatsMapper;
import core.app.user.personal.mapper.AnchorTabMapper;
import core.app.user.personal.mapper.AnchorVideoMapper;

import com.app.user.account.AccountInfo;

public class AnchorPageViewModel extends AndroidViewModel {
    public MutableLiveData<AccountInfo> accountLiveData = new MutableLiveData<>();
    public String anchorId;
    public LiveData<Boolean> followStateLiveData;
    public MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    public MutableLiveData<AnchorPageData> pageLiveData = new MutableLiveData<>();
    public AnchorStatusRepository repository;
    public MutableLiveData<Integer> selectedTabLiveData = new MutableLiveData<>();

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        @NonNull
        public Application application;
        public String anchorId;

        @NonNull
        public <T extends ViewModel> T create(@NonNull Class<T> cls) {
            return (T) new AnchorPageViewModel(this.application, this.anchorId);
        }
    }

    public AnchorPageViewModel(@NonNull Application application, String str) {
        super(application);
        this.anchorId = str;
        this.repository = new AnchorStatusRepository(str);
        // setValue must be called on the main thread, so this view model has to be created there.
        this.selectedTabLiveData.setValue(0);
        this.loadingLiveData.setValue(false);
        Transformations.map(this.accountLiveData, new AnchorInitMapper(this));
        // The follow mapper runs only while followStateLiveData, or the tab mapping chained from
        // it, has an active observer.
        this.followStateLiveData = Transformations.map(this.accountLiveData, new AnchorFollowStateMapper(this));
        Transformations.map(this.followStateLiveData, new AnchorTabMapper(this));
        Transformations.map(this.accountLiveData, new AnchorInfoMapper(this));
        Transformations.map(this.accountLiveData, new AnchorLevelMapper(this));
        Transformations.map(this.accountLiveData, new AnchorRoomMapper(this));
        Transformations.map(this.accountLiveData, new AnchorBadgeMapper(this));
        Transformations.map(this.accountLiveData, new AnchorStatsMapper(this));
        Transformations.map(this.accountLiveData, new AnchorVideoMapper(this));
        // Loading starts from the constructor, so it happens once for each instance the provider
        // creates.
        this.repository.loadPageInfo(this.accountLiveData, this.pageLiveData);
    }

    public boolean isCurrentUserPage() {
        // True when the signed-in uid equals anchorId. TextUtils.equals treats two nulls as equal,
        // so a null uid with a null anchorId also counts as the user's own page.
        return TextUtils.equals(UserSession.instance.getUid(), this.anchorId);
    }
}
