/*
 * Starts the say-hi screen's requests and exposes their replies as typed LiveData. Each load
 * method builds a request, points its liveData at one source and sends it through HttpManager.
 * sayHi is the exception. Each *Result field is a switchMap over one source, so every reply
 * replaces the observed value. pageIndex is the only other state and is shared by loadPage and
 * loadNextPage.
 */
package com.app.live.activity.sayhi.viewmodel;

import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.dialog.bind.FollowManager;
import base.app.live.activity.sayhi.callback.SayHiRequest;
import base.app.live.activity.sayhi.request.FlagRequest;
import base.app.live.activity.sayhi.request.FollowRequest;
import base.app.live.activity.sayhi.request.SayhiPageRequest;
import app.network.ResponseContext;

import com.app.common.http.HttpManager;
import com.app.live.activity.sayhi.bean.SayhiRespone;
import com.app.network.NetworkLiveData;

/**
 * Each request type writes into its own NetworkLiveData, and the public *Result fields map those
 * raw ResponseContext values into typed values for the UI.
 */
public class SayhiViewModel extends ViewModel {

    /**
     * These sources must stay declared above the *Result fields: field initializers run in textual
     * order, so a source declared later would still be null when switchMap receives it.
     */
    public NetworkLiveData<ResponseContext> sayhiPageData = new NetworkLiveData<>();
    public NetworkLiveData<ResponseContext> followData = new NetworkLiveData<>();
    public NetworkLiveData<ResponseContext> checkData = new NetworkLiveData<>();
    public NetworkLiveData<ResponseContext> flagData = new NetworkLiveData<>();
    /**
     * Page number for loadNextPage; loadPage overwrites it and loadNextPage advances it after each
     * send.
     */
    public int pageIndex = 1;

    public void loadPage(String vid, int pageIndex) {
        this.pageIndex = pageIndex;
        // Asks for page pageIndex with 20 items per page.
        SayhiPageRequest request = new SayhiPageRequest(vid, pageIndex, 20);
        request.liveData = sayhiPageData;
        HttpManager.getInstance().sendMessage(request);
    }

    public void loadNextPage(String vid) {
        // The post-increment sends the stored index and only then advances it, e.g. with pageIndex
        // 3 the request asks for page 3 and the field becomes 4.
        SayhiPageRequest request = new SayhiPageRequest(vid, pageIndex++, 20);
        request.liveData = sayhiPageData;
        HttpManager.getInstance().sendMessage(request);
    }

    public void loadFlag(String vid) {
        FlagRequest request = new FlagRequest(vid);
        request.liveData = flagData;
        HttpManager.getInstance().sendMessage(request);
    }

    public void follow(String vid, String uid) {
        FollowRequest request = new FollowRequest(vid, uid);
        request.liveData = followData;
        HttpManager.getInstance().sendMessage(request);
    }

    public void sayHi(String vid, String uid, boolean isFollow) {
        // Goes through FollowManager rather than HttpManager; SayHiRequest is what routes the
        // outcome into checkData.
        FollowManager.sendFollow(uid, isFollow, 0, 0, vid, new SayHiRequest(uid, checkData));
    }

    public LiveData<Pair<Boolean, SayhiRespone>> sayhiResult = Transformations.switchMap(sayhiPageData, response -> {
        // Success needs resultCode 1 and a non-null resultObj, which is cast unchecked to the
        // pair; anything else becomes false with an empty SayhiRespone, so observers never get a
        // null pair.
        if (response.resultCode == 1 && response.resultObj != null) {
            return new MutableLiveData<>((Pair<Boolean, SayhiRespone>) response.resultObj);
        } else {
            return new MutableLiveData<>(new Pair<>(false, new SayhiRespone()));
        }
    });
    public LiveData<Pair<String, Integer>> followResult = Transformations.switchMap(followData, response -> {
        if (response.resultCode == 1 && response.resultObj != null) {
            return new MutableLiveData<>((Pair<String, Integer>) response.resultObj);
        } else {
            // On failure observers receive null and must null-check the pair.
            return new MutableLiveData<>(null);
        }
    });


    public LiveData<Pair<String, Integer>> checkResult = Transformations.switchMap(checkData, response -> {
        if (response.resultCode == 1 && response.resultObj != null) {
            return new MutableLiveData<>((Pair<String, Integer>) response.resultObj);
        } else {
            return new MutableLiveData<>(null);
        }
    });

    public LiveData<Boolean> flagResult = Transformations.switchMap(flagData, response -> {
        // Only resultCode is checked; resultObj is ignored.
        if (response.resultCode == 1) {
            return new MutableLiveData<>(true);
        } else {
            return new MutableLiveData<>(false);
        }
    });
}
