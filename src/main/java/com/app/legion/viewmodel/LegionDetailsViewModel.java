/*
 * Screen state for a legion's details page. It holds visibility flags for content, loading, info
 * and error, plus title and subtitle text. It also has event holders for close, click and refresh,
 * and six network result holders. No request is sent from here: refresh and updateTitle only
 * change observable state.
 */
package com.app.legion.viewmodel;

import app.network.ResponseContext;

import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.app.network.NetworkLiveData;

public class LegionDetailsViewModel extends LegionBaseViewModel {

    public ObservableBoolean contentVisible;
    public ObservableBoolean loadingVisible;
    public ObservableBoolean infoVisible;
    public ObservableBoolean errorVisible;
    public MutableLiveData<Void> closeEvent;
    public MutableLiveData<View> clickEvent;
    public MutableLiveData<Void> refreshEvent;
    public ObservableField<String> title;
    public ObservableField<String> subtitle;
    public NetworkLiveData<ResponseContext> fetchResult;
    public NetworkLiveData<ResponseContext> saveResult;
    public NetworkLiveData<ResponseContext> deleteResult;
    public NetworkLiveData<ResponseContext> inviteResult;
    public NetworkLiveData<ResponseContext> topLiveData;
    public NetworkLiveData<ResponseContext> noticeLiveData;
    /** Set once the legion's details have loaded. */
    public ObservableBoolean loaded;
    /** Whether the current user is a member of the legion. */
    public ObservableBoolean joined;

    /**
     * The page starts with content and the loading indicator shown and with info and error hidden;
     * loaded and joined start false.
     */
    public LegionDetailsViewModel() {
        contentVisible = new ObservableBoolean(true);
        loadingVisible = new ObservableBoolean(true);
        infoVisible = new ObservableBoolean(false);
        errorVisible = new ObservableBoolean(false);
        closeEvent = new MutableLiveData<>();
        clickEvent = new MutableLiveData<>();
        refreshEvent = new MutableLiveData<>();
        title = new ObservableField<>();
        subtitle = new ObservableField<>();
        fetchResult = new NetworkLiveData<>();
        saveResult = new NetworkLiveData<>();
        deleteResult = new NetworkLiveData<>();
        inviteResult = new NetworkLiveData<>();
        topLiveData = new NetworkLiveData<>();
        noticeLiveData = new NetworkLiveData<>();
        loaded = new ObservableBoolean(false);
        joined = new ObservableBoolean(false);
    }

    public void refresh() {
        // Fires refreshEvent with a null payload. setValue must be called on the main thread.
        refreshEvent.setValue(null);
    }

    // The subtitle is shown as "label:value" only when a label is given
    public void updateTitle(String name, String value, String label) {
        title.set(name);
        // With an empty or null label, the subtitle keeps whatever it held before and is not
        // cleared. Example: updateTitle("Alpha", "12", "Lv") sets the title to "Alpha" and the
        // subtitle to "Lv:12"; a null value would give "Lv:null".
        if (!TextUtils.isEmpty(label)) {
            subtitle.set(label + ":" + value);
        }
        // Info is shown on every call, whether or not the subtitle changed.
        infoVisible.set(true);
    }

}
