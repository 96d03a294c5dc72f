package com.app.legion.viewmodel;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import app.api.ResultCallback;
import app.legion.LegionManager;
import app.network.ResponseContext;

import com.app.legionmodel.LegionBasicInfo;
import com.app.network.NetworkLiveData;

/**
 * State of the power square page (LegionPowerSquareFragment, fragment_power_square_layout):
 * the user's legion card, the pending-legion cards and the loading, refresh and error flags.
 * loadData() fetches the user's legion; its reply arrives on dataEvent, the pending legions on
 * dataLiveData and the create-legion check on networkLiveData.
 */
public class LegionPowerSquareFragmentViewModel extends LegionBaseViewModel {

    public LegionBasicInfo legionInfo;

    public final ObservableField<String> legionTitle = new ObservableField<>();
    public final ObservableField<String> legionPower = new ObservableField<>();
    public final ObservableField<String> legionLevel = new ObservableField<>();
    public final ObservableInt memberCount = new ObservableInt();
    public final ObservableField<String> legionBg = new ObservableField<>();
    public final ObservableField<String> legionHeadIcon = new ObservableField<>();
    public final ObservableField<String> legionFrameIcon = new ObservableField<>();
    public final ObservableField<String> starAddr = new ObservableField<>();
    public final ObservableField<String> leaderAddr = new ObservableField<>();
    public final ObservableField<String> rankAddr = new ObservableField<>();

    public final ObservableField<String> cardContent = new ObservableField<>();
    public final ObservableField<String> card1Icon = new ObservableField<>();
    public final ObservableField<String> card2Icon = new ObservableField<>();
    public final ObservableField<String> card3Icon = new ObservableField<>();
    public final ObservableBoolean hasCards = new ObservableBoolean(false);

    public final ObservableBoolean hasLegion = new ObservableBoolean(false);
    public final ObservableBoolean dialogShowing = new ObservableBoolean(false);
    public final ObservableBoolean dataRefresh = new ObservableBoolean(false);
    public final ObservableBoolean errorVisibility = new ObservableBoolean(false);

    /**
     * True while nothing is loading (the binding then shows the legion's content, or the create
     * card to a user without a legion); follows dialogShowing.
     */
    public final ObservableBoolean hasLegionAndNotLoading = new ObservableBoolean(new Observable[]{hasLegion, dialogShowing}) {
        @Override
        public boolean get() {
            return !dialogShowing.get();
        }
    };

    public final NetworkLiveData<ResponseContext> dataEvent = new NetworkLiveData<>();
    public final NetworkLiveData<ResponseContext> dataLiveData = new NetworkLiveData<>();
    public final NetworkLiveData<ResponseContext> networkLiveData = new NetworkLiveData<>();

    /**
     * Fetches the user's legion (LegionManager.fetchLegion) and posts the reply to dataEvent as a
     * ResponseContext with the result code and object.
     */
    public void loadData() {
        LegionManager.INSTANCE.fetchLegion(new ResultCallback() {
            @Override
            public void onResult(int resultCode, Object result) {
                ResponseContext context = new ResponseContext();
                context.resultCode = resultCode;
                context.resultObj = result;
                dataEvent.postValue(context);
            }
        });
    }
}
