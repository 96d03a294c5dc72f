/*
 * Holds a single network live data field for a wish list response, created empty with the view
 * model.
 */
package com.torrovex.video.chat.presenter.wishlist.viewmodel;

import app.network.ResponseContext;

import androidx.lifecycle.ViewModel;

import com.app.network.NetworkLiveData;

public class WishListViewModel extends ViewModel {
    public NetworkLiveData<ResponseContext> wishListData;

    public WishListViewModel() {
        this.wishListData = new NetworkLiveData<>();
    }
}
