/*
 * Asks a repository, built for one anchor id, for the anchor's live status each time an observed
 * lifecycle reaches ON_RESUME. The query runs only when accountLiveData is set and holds a value,
 * and it is handed that LiveData. The Factory passes its application and anchorId into the
 * constructor, so both fields must be assigned before the provider calls create.
 */
package com.app.user.personal.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import core.app.user.personal.AnchorStatusRepository;

import com.app.user.account.AccountInfo;

public class AnchorLiveStatusViewModel extends AndroidViewModel implements LifecycleObserver {
    public MutableLiveData<AccountInfo> accountLiveData;
    public AnchorStatusRepository liveStatusRepository;

    public AnchorLiveStatusViewModel(@NonNull Application application, String str) {
        super(application);
        new MutableLiveData<>();
        new MutableLiveData();
        // The constructor never assigns accountLiveData, so queryLiveStatus does nothing until a
        // caller sets it.
        this.liveStatusRepository = new AnchorStatusRepository(str);
    }

    /**
     * This runs only after the view model is added as an observer to some Lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void queryLiveStatus() {
        MutableLiveData<AccountInfo> mutableLiveData = this.accountLiveData;
        if (mutableLiveData != null && mutableLiveData.getValue() != null) {
            this.liveStatusRepository.queryLiveStatus(this.accountLiveData);
        }
    }

    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        @NonNull
        public Application application;
        public String anchorId;

        @NonNull
        public <T extends ViewModel> T create(@NonNull Class<T> cls) {
            // The requested class is ignored, so this always returns an AnchorLiveStatusViewModel.
            return (T) new AnchorLiveStatusViewModel(this.application, this.anchorId);
        }
    }
}
