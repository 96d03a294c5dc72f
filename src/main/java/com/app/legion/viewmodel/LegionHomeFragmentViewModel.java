/*
 * Holds the state of the legion home page. This is many text, URL, number and flag fields for data
 * binding, event holders for refresh, share, cancel and close, and result holders for join and
 * quit. loadHome is the only method here that sends a request, and cancel only fires cancelEvent.
 * Two countdown timers and a dialog can be assigned from outside, and they are released in
 * onCleared, which runs when the owning scope is finished with the view model.
 */
package com.app.legion.viewmodel;

import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import app.jsbridge.CountDownTimer2;
import app.dialog3.MemoryDialog;
import app.global.StringUtils;
import app.legion.api.LegionHomeRequest;
import app.network.ResponseContext;

import com.app.common.http.HttpManager;
import com.app.network.NetworkLiveData;
import com.app.user.account.SessionManager;

public class LegionHomeFragmentViewModel extends LegionBaseViewModel {

    /**
     * Built once in the constructor from a fixed path through StringUtils.appendBaseUrl, and final
     * afterwards.
     */
    public final String cloudResBase;
    public CountDownTimer2 tickerA;
    public CountDownTimer2 tickerB;
    public MemoryDialog dialog;
    public ObservableField<String> nickname;
    public ObservableField<String> avatarUrl;
    public ObservableField<String> levelText;
    public ObservableField<String> rankText;
    public ObservableField<String> scoreText;
    public ObservableField<String> bannerText;
    public ObservableField<String> titleText;
    public ObservableField<String> subtitleText;
    public ObservableField<String> countText;
    public ObservableField<String> dateText;
    public ObservableField<String> statusText;
    public ObservableField<String> tipText;
    public ObservableField<String> footerText;
    public ObservableField<String> coverUrl;
    public ObservableField<String> iconUrl;
    public ObservableField<String> linkText;
    public ObservableField<Integer> rankValue;
    public ObservableField<Integer> scoreValue;
    public ObservableField<Integer> countValue;
    public ObservableBoolean loading;
    public ObservableBoolean expanded;
    public ObservableBoolean pending;
    public ObservableBoolean joined;
    public ObservableBoolean enabled;
    public ObservableBoolean checked;
    public ObservableBoolean hasBadge;
    public ObservableBoolean hasRedDot;
    public MutableLiveData<Void> refreshEvent;
    public MutableLiveData<Void> shareEvent;
    public MutableLiveData<Void> cancelEvent;
    /** Posted by the page's close button (FragmentLegionHomeDetailsLayoutBindingImpl). */
    public MutableLiveData<Void> closeEvent;
    public NetworkLiveData<ResponseContext> joinResult;
    public NetworkLiveData<ResponseContext> quitResult;
    /**
     * Starts null; nothing in this class assigns it.
     */
    public String inviteCode;

    /**
     * Initial state: loading and enabled are true, every other flag is false, and every text, URL
     * and number field is null.
     */
    public LegionHomeFragmentViewModel() {
        cloudResBase = StringUtils.appendBaseUrl(new StringBuilder(), "/liveglb/cloudres/android/");
        nickname = new ObservableField<>();
        avatarUrl = new ObservableField<>();
        levelText = new ObservableField<>();
        rankText = new ObservableField<>();
        scoreText = new ObservableField<>();
        bannerText = new ObservableField<>();
        titleText = new ObservableField<>();
        subtitleText = new ObservableField<>();
        countText = new ObservableField<>();
        dateText = new ObservableField<>();
        statusText = new ObservableField<>();
        tipText = new ObservableField<>();
        footerText = new ObservableField<>();
        coverUrl = new ObservableField<>();
        iconUrl = new ObservableField<>();
        linkText = new ObservableField<>();
        rankValue = new ObservableField<>();
        scoreValue = new ObservableField<>();
        countValue = new ObservableField<>();
        loading = new ObservableBoolean(true);
        expanded = new ObservableBoolean(false);
        pending = new ObservableBoolean(false);
        joined = new ObservableBoolean(false);
        enabled = new ObservableBoolean(true);
        checked = new ObservableBoolean(false);
        hasBadge = new ObservableBoolean(false);
        hasRedDot = new ObservableBoolean(false);
        refreshEvent = new MutableLiveData<>();
        shareEvent = new MutableLiveData<>();
        cancelEvent = new MutableLiveData<>();
        closeEvent = new MutableLiveData<>();
        joinResult = new NetworkLiveData<>();
        quitResult = new NetworkLiveData<>();
        loading.set(true);
    }

    public void cancel() {
        // Fires cancelEvent with a null payload. Because it uses setValue, it must be called on
        // the main thread.
        cancelEvent.setValue(null);
    }

    public void loadHome(String id) {
        // With a null or empty id nothing happens: loading is left as it was and no request is
        // sent.
        if (!TextUtils.isEmpty(id)) {
            // Loading is raised before the request goes out. Nothing in this class sets it back to
            // false; that is left to code outside.
            loading.set(true);
            SessionManager.SessionHttpMsg httpMsg = new LegionHomeRequest(id);
            // The home request is given joinResult as its live data, the same holder named for
            // join results.
            httpMsg.setNetworkLiveData(joinResult);
            HttpManager.getInstance().sendMessage(httpMsg);
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Each timer has its listener cleared before cancel and is then dropped. A timer that was
        // never assigned is skipped.
        if (tickerA != null) {
            tickerA.listener = null;
            tickerA.cancel();
            tickerA = null;
        }
        if (tickerB != null) {
            tickerB.listener = null;
            tickerB.cancel();
            tickerB = null;
        }
        // The dialog is dismissed only while it is showing, but the reference is dropped in every
        // case so the view model no longer holds it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }


}
