/*
 * Runs legion searches: search sends a LegionSearchRequest for the given text and the current
 * page, with searchResponse attached. searchTask searches the keyword field as it stands when the
 * task runs, and it can be posted on the main-thread handler. results, searchResult and the
 * visibility flags hold the screen's list state, and onCleared tears them down.
 */
package com.app.legion.viewmodel;

import app.network.ResponseContext;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.MutableLiveData;

import app.legion.api.LegionSearchRequest;
import app.pay.CommonUtils2;

import com.app.common.http.HttpManager;
import com.app.legionmodel.LegionSearchModel;
import com.app.network.NetworkLiveData;
import com.app.user.account.SessionManager;

import java.util.ArrayList;
import java.util.List;

public class LegionSearchViewModel extends LegionBaseViewModel {

    public final Handler handler;
    public final ArrayList<LegionSearchModel> results;
    public final Runnable searchTask;
    public ObservableBoolean noResult;
    public ObservableBoolean loadingVisible;
    public ObservableBoolean listVisible;
    public ObservableBoolean errorVisible;
    public MutableLiveData<Pair<Boolean, List<LegionSearchModel>>> searchResult;
    public MutableLiveData<Void> refreshEvent;
    public MutableLiveData<String> toastEvent;
    public NetworkLiveData<ResponseContext> searchResponse;
    public String keyword;
    public int page;

    public LegionSearchViewModel() {
        noResult = new ObservableBoolean(false);
        loadingVisible = new ObservableBoolean(false);
        listVisible = new ObservableBoolean(true);
        errorVisible = new ObservableBoolean(false);
        searchResult = new MutableLiveData<>();
        refreshEvent = new MutableLiveData<>();
        toastEvent = new MutableLiveData<>();
        searchResponse =new NetworkLiveData<>();
        handler = new Handler(Looper.getMainLooper());
        results = new ArrayList<>();
        keyword = "";
        // keyword starts empty and page starts at 1; both are read when a search is sent.
        page = 1;
        // Searches the current keyword when it runs.
        searchTask = new Runnable() {
            @Override
            public void run() {
                // Reads keyword at run time, so if the keyword changes after the task is posted,
                // the new value is the one searched.
                search(keyword);
            }
        };
    }

    @Override
    public void onCleared() {
        // Pending callbacks are removed before keyword is nulled, so a queued searchTask cannot
        // run with a null keyword.
        handler.removeCallbacksAndMessages(null);
        results.clear();
        // Posts a null value through postValue, which, unlike setValue, may be called from any
        // thread.
        searchResult.postValue(null);
        keyword = null;
        super.onCleared();
    }

    public final void search(String text) {
        // The text is passed as given, without an empty check, and page is not changed here.
        SessionManager.SessionHttpMsg httpMsg = new LegionSearchRequest(text, CommonUtils2.appendIntAndString(new StringBuilder(), page, ""));
        httpMsg.setNetworkLiveData(searchResponse);
        HttpManager.getInstance().sendMessage(httpMsg);
    }

}
