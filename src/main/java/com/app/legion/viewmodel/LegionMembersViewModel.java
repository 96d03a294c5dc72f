/*
 * Drives the legion members screen: it sends member list, search and rank requests through
 * HttpManager. Paging and filter state live in page, filterType, keyword and legionId. Each
 * request method builds a SessionHttpMsg, attaches listResult and sends it, so all list-type
 * responses share one holder. switchFilter resets paging and fires pageChangeEvent or emptyEvent.
 * refreshTask can be posted on the main-thread handler to fire refreshEvent, and onCleared
 * dismisses the dialog and drops every pending handler callback.
 */
package com.app.legion.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import app.dialog3.MemoryDialog;
import app.gif.model.GifInfo;
import app.legion.api.LegionMemberListRequest;
import app.legion.api.LegionMemberRankRequest;
import app.legion.api.LegionMemberSearchRequest;
import app.network.ResponseContext;
import app.pay.CommonUtils2;

import com.app.common.http.HttpManager;
import com.app.network.NetworkLiveData;
import com.app.user.account.SessionManager;

public class LegionMembersViewModel extends LegionBaseViewModel {

    /**
     * Bound to the main looper, so refreshTask posted here runs on the main thread, where its
     * setValue call is allowed.
     */
    public final Handler handler;
    public final Runnable refreshTask;
    public MemoryDialog dialog;
    public MutableLiveData<Void> refreshEvent;
    /** Posted by the back icon and the title; the screen finishes on it. */
    public MutableLiveData<Void> finishEvent;
    public MutableLiveData<Void> emptyEvent;
    public MutableLiveData<Void> pageChangeEvent;
    public NetworkLiveData<ResponseContext> listResult;
    public NetworkLiveData<ResponseContext> searchResult;
    public NetworkLiveData<ResponseContext> inviteResult;
    public NetworkLiveData<ResponseContext> kickResult;
    public ObservableBoolean loading;
    public ObservableField<GifInfo> currentItem;
    public String legionId;
    public String keyword;
    public int page;
    public int filterType;

    public LegionMembersViewModel() {
        refreshEvent = new MutableLiveData<>();
        finishEvent = new MutableLiveData<>();
        emptyEvent = new MutableLiveData<>();
        pageChangeEvent = new MutableLiveData<>();
        listResult = new NetworkLiveData<>();
        searchResult = new NetworkLiveData<>();
        inviteResult = new NetworkLiveData<>();
        kickResult = new NetworkLiveData<>();
        loading = new ObservableBoolean();
        currentItem = new ObservableField<>();
        handler = new Handler(Looper.getMainLooper());
        // Defaults: an empty keyword, page 1 and filter type 1.
        keyword = "";
        page = 1;
        filterType = 1;
        // Tells the screen to refresh the member list when it runs.
        refreshTask = new Runnable() {
            @Override
            public void run() {
                refreshEvent.setValue(null);
            }
        };
    }

    // Returns true when the given filter is already the current one
    public boolean switchFilter(int type) {
        // Example: with filterType 1, switchFilter(2) resets page to 1, stores 2, fires
        // pageChangeEvent and returns false. Calling switchFilter(2) again fires emptyEvent and
        // returns true.
        if (this.filterType != type) {
            page = 1;
            this.filterType = type;
            pageChangeEvent.setValue(null);
            return false;
        } else {
            emptyEvent.setValue(null);
            return true;
        }
    }

    public void loadMembers(String id) {
        // Page resets to 1 even when the id is empty and no request is sent.
        page = 1;
        if (!TextUtils.isEmpty(id)) {
            SessionManager.SessionHttpMsg httpMsg = new LegionMemberListRequest(id, page);
            httpMsg.setNetworkLiveData(listResult);
            HttpManager.getInstance().sendMessage(httpMsg);
        }
    }

    public final void searchMembers(String query) {
        // Uses the legionId field rather than an argument, so it must be set first; when it is
        // null or empty, no request is sent. The query itself is not checked, and the current page
        // is sent without being reset.
        if (!TextUtils.isEmpty(legionId)) {
            SessionManager.SessionHttpMsg httpMsg = new LegionMemberSearchRequest(legionId, query, CommonUtils2.appendIntAndString(new StringBuilder(), page, ""));
            httpMsg.setNetworkLiveData(listResult);
            HttpManager.getInstance().sendMessage(httpMsg);
        }
    }

    public final void loadRankList(String id) {
        // Sends for the current page without resetting it or checking the id. It differs from
        // loadReverseRankList only in the order of the two leading numeric arguments.
        SessionManager.SessionHttpMsg request = new LegionMemberRankRequest(id, 2, 1, page);
        request.setNetworkLiveData(listResult);
        HttpManager.getInstance().sendMessage(request);
    }

    public final void loadReverseRankList(String id) {
        SessionManager.SessionHttpMsg request = new LegionMemberRankRequest(id, 1, 2, page);
        request.setNetworkLiveData(listResult);
        HttpManager.getInstance().sendMessage(request);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // The dialog is dismissed whenever it is set, showing or not, and then dropped.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // Removes every pending callback, including a posted refreshTask, so nothing fires
        // refreshEvent after clearing.
        handler.removeCallbacksAndMessages(null);
    }
}
