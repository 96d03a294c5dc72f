/*
 * Connects the pet dialog to PetViewModel. The constructor creates the view model and registers
 * five observers, one on each result stream, all tied to the given owner's lifecycle. Each
 * observer is a PetDialogObserver that holds this presenter and its own integer from 0 to 4.
 */
package com.torrovex.video.chat.presenter.pet;

import app.network.ResponseContext;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import app.user.callbacks.UiHelper;
import com.torrovex.video.chat.presenter.pet.viewmodel.PetViewModel;

import live.pet.PetDialogObserver;

public class PetDialogFragmentPresenter implements LifecycleObserver {

    public PetViewModel viewModel;
    public com.torrovex.video.chat.pet.PetPanel petPanel;
    public final LifecycleOwner owner;

    public PetDialogFragmentPresenter(com.torrovex.video.chat.pet.PetPanel petPanel, LifecycleOwner owner) {
        this.petPanel = petPanel;

        this.owner = owner;

        viewModel = (PetViewModel) UiHelper.createViewModel(PetViewModel.class);

        // The observer fields below are instance initialisers, which Java runs before the
        // constructor body, so they are already non-null here.
        viewModel.detailResult.observe(owner, observerC);
        viewModel.unlockResult.observe(owner, observerA);
        viewModel.listResult.observe(owner, observerB);
        viewModel.unlockPetResult.observe(owner, observerD);
        viewModel.expireResult.observe(owner, observerE);
    }

    /**
     * Integer mapping: detail 2, unlock 1, list 0, unlockPet 3, expire 4.
     */
    public final Observer<ResponseContext> observerC = new PetDialogObserver(this, 2);

    public final Observer<ResponseContext> observerA = new PetDialogObserver(this, 1);

    public final Observer<ResponseContext> observerB = new PetDialogObserver(this, 0);

    public final Observer<ResponseContext> observerD = new PetDialogObserver(this, 3);

    public final Observer<ResponseContext> observerE = new PetDialogObserver(this, 4);
}
