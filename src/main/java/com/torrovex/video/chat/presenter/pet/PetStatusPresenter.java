/*
 * Requests a pet unlock and listens for its result. bind stores its arguments, creates
 * PetViewModel, calls unlockPet with the current account's uid, the pet id and the pet name, and
 * observes unlockResult through a LiveEventObserver built with this presenter and 7.
 */
package com.torrovex.video.chat.presenter.pet;

import app.network.ResponseContext;

import android.content.Context;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.legion.LiveEventObserver;
import app.pet.PetStatus;
import app.user.callbacks.UiHelper;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.torrovex.video.chat.presenter.pet.viewmodel.PetViewModel;

/**
 * 管理宠物状态监听
 */
public class PetStatusPresenter implements LifecycleObserver {

    /**
     * Read once when the presenter is constructed.
     */
    public final AccountInfo account = AccountManager2.INSTANCE.getCurrentAccount();
    public PetViewModel viewModel;
    public StatusCallback callback;
    public Context context;
    public String petId;
    public String petName;

    public boolean bind(Context context, String petId, String petName, StatusCallback callback) {
        this.context = context;
        this.petId = petId;
        this.petName = petName;
        this.callback = callback;
        this.viewModel = (PetViewModel) UiHelper.createViewModel(PetViewModel.class);
        this.viewModel.unlockPet(account.uid, this.petId, this.petName);
        // The context must also be a LifecycleOwner, such as an activity, or this cast throws
        // ClassCastException; bind returns true whenever it completes.
        this.viewModel.unlockResult.observe((LifecycleOwner) this.context, statusObserver);
        return true;
    }

    public final Observer<ResponseContext> statusObserver = new LiveEventObserver(this, 7);

    public interface StatusCallback {
        void onStatusChanged(PetStatus status);
    }
}
