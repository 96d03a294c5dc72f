package com.app.game.luckyturnplate.viewmodel;

import app.network.ResponseContext;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.params.ParamEncoder;

import app.fentetra.request.FentetraRequest;

import com.app.common.http.HttpManager;
import com.app.game.luckyturnplate.bean.LuckyFentetraGiftInfo;
import com.app.game.luckyturnplate.bean.LuckyFentetraInfo;
import com.app.game.luckyturnplate.bean.LuckyFentetraResultInfo;
import com.app.game.luckyturnplate.bean.LuckyFentetraTopInfo;
import com.app.network.NetworkLiveData;
import com.app.user.account.AccountManager2;

import java.util.List;
import java.util.Map;

/**
 * Exposes the fentetra screen state as LiveData chains built from three network sources; UI code
 * observes the derived fields and never the raw sources.
 */
public class LuckyFentetraViewModel extends ViewModel {


    public NetworkLiveData<ResponseContext> infoSource = new NetworkLiveData<>();

    public NetworkLiveData<ResponseContext> topSource = new NetworkLiveData<>();

    public NetworkLiveData<ResponseContext> resultSource = new NetworkLiveData<>();

    /**
     * switchMap re-subscribes whenever infoSource emits, so only the latest info response drives
     * the fields below it.
     */
    public LiveData<LuckyFentetraInfo> info = Transformations.switchMap(infoSource,
            context -> new MutableLiveData<>(resultOf(context, LuckyFentetraInfo.class)));
    public LiveData<List<LuckyFentetraTopInfo>> topListSource = Transformations.switchMap(topSource,
            context -> new MutableLiveData<List<LuckyFentetraTopInfo>>(resultOf(context, List.class)));
    public LiveData<LuckyFentetraResultInfo> result = Transformations.map(resultSource,
            context -> resultOf(context, LuckyFentetraResultInfo.class));
    public LiveData<List<LuckyFentetraTopInfo>> topList = Transformations.map(topListSource, list -> list);
    public LiveData<List<LuckyFentetraGiftInfo>> giftList = Transformations.map(info, data -> data == null ? null : data.gifts);

    public LiveData<String> ruleText = Transformations.map(info, data -> data == null ? null : data.desc);
    public LiveData<String> shareText = Transformations.map(info,
            data -> data == null || data.h5Link == null ? null : data.h5Link.getText());
    public LiveData<String> backgroundUrl = Transformations.map(info,
            data -> data == null || data.config == null ? null : data.config.getBgUrl());
    public LiveData<String> buttonText = Transformations.map(info,
            data -> data == null || data.config == null ? null : data.config.getButtonText());
    public LiveData<String> tipText = Transformations.map(info,
            data -> data == null || data.config == null ? null : data.config.getTipText());

    public LiveData<Map<String, String>> extraParams = Transformations.map(info, data -> data == null ? null : data.extras);


    /**
     * These casts hold only if the map functions return MutableLiveData instances; a plain
     * LiveData here fails with ClassCastException when the ViewModel is created.
     */
    public MutableLiveData<String> toastMessage = (MutableLiveData<String>) Transformations.map(info, data -> data == null ? null : data.title);
    public MutableLiveData<Boolean> isLoading = (MutableLiveData<Boolean>) Transformations.map(info, data -> Boolean.FALSE);
    /**
     * Derived from result, not info, so spin availability follows the last spin response.
     */
    public MutableLiveData<Boolean> canSpin = (MutableLiveData<Boolean>) Transformations.map(result, data -> data != null && !data.getFinished());
    public MutableLiveData<Integer> remainingTimes = (MutableLiveData<Integer>) Transformations.map(info,
            data -> data == null || data.starInfo == null ? 0 : data.starInfo.number);

    /**
     * Starts false so observers get a defined value before any request finishes.
     */
    public MutableLiveData<Boolean> isSpinning = new MutableLiveData<>(false);


    public MutableLiveData<Boolean> isPrizeVisible = new MutableLiveData<>(false);


    public MutableLiveData<Boolean> isGiftEnabled = new MutableLiveData<>(false);

    /**
     * The wheel's images (outer ring, wheel, pointer), its remote resource package, and whether the
     * status row and the free-draw state show, as the fragment's binding reads them. Which field of
     * the wheel's info fills each is shown nowhere in the tree, so they are holders the page fills;
     * until then no image loads and both rows stay hidden.
     */
    public MutableLiveData<String> fentetraOuterUrl = new MutableLiveData<>();
    public MutableLiveData<String> wheelImageUrl = new MutableLiveData<>();
    public MutableLiveData<String> fentetraPointerUrl = new MutableLiveData<>();
    public MutableLiveData<String> remoteResUrl = new MutableLiveData<>();
    public MutableLiveData<Boolean> statusVisible = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> freeDrawVisible = new MutableLiveData<>(false);

    /** A draw request is on its way; the draw result (or its failure) clears it. */
    public MutableLiveData<Boolean> requesting = new MutableLiveData<>(false);

    /** The cost shown for the next draw, as the last draw result reports it. */
    public MutableLiveData<String> costText = new MutableLiveData<>();

    /** The last draw won more than one prize (the wheel turns once per prize). */
    public MutableLiveData<Boolean> multiResult = new MutableLiveData<>(false);

    /**
     * The double-click tip of the anchor gift: a draw result with an anchor gift of 10 or 100
     * shows it once (LuckyFentetraObserver); starts false so the observer can read it.
     */
    public MutableLiveData<Boolean> showDoubleClickTip = new MutableLiveData<>(false);

    /** The stars won so far; each draw result adds the count of its type "2" gift. */
    public MutableLiveData<Integer> starCount = new MutableLiveData<>(0);

    /** Whether the store tip is shown; the fragment hides it once the store page is opened. */
    public MutableLiveData<Boolean> storeTipVisible = new MutableLiveData<>(false);

    /**
     * Null ids become empty strings, so the request is always built with non-null fields.
     */
    public void loadInfo(String roomId, String eventId) {
        String userId = AccountManager2.INSTANCE.getUserId();
        FentetraRequest request = new FentetraRequest(userId == null ? "" : userId, roomId == null ? "" : roomId, eventId == null ? "" : eventId, 0);
        // Both the shared encoder field and the request point at infoSource, so the response lands
        // in infoSource and flows through info to every derived field.
        ParamEncoder.liveData = infoSource;
        request.setNetworkLiveData(infoSource);
        HttpManager.getInstance().sendMessage(request);
    }

    /**
     * The result object of a finished request when it succeeded (resultCode 1) and is of the
     * expected type; null otherwise, so a failed request empties the fields built on it.
     */
    @SuppressWarnings("unchecked")
    public static <T> T resultOf(ResponseContext context, Class<?> type) {
        if (context == null || context.resultCode != 1 || !type.isInstance(context.resultObj)) {
            return null;
        }
        return (T) context.resultObj;
    }
}
