package com.app.legion.viewmodel;

import android.app.Activity;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.app.legionmodel.LegionBasicInfo;
import com.app.network.NetworkLiveData;

import app.image3.ChatPhotoCropper;
import app.jsbridge.CountDownTimer2;
import app.network.ResponseContext;

import java.lang.ref.WeakReference;

/**
 * Screen state for creating a legion or editing one's name, introduction and avatar. The typed
 * name, introduction and chosen avatar are kept in {@link #name}, {@link #detail} and {@link #icon}
 * for the save request.
 */
public class LegionCreateOrModifyViewModel extends LegionBaseViewModel {

    public WeakReference<Activity> activityRef;
    /** The legion being edited; null in create mode. */
    public LegionBasicInfo legionInfo;
    public String originalName;
    public String originalIntroduction;
    public String originalAvatar;
    public String tipsValue;

    public final ObservableBoolean createMode = new ObservableBoolean(false);
    /** The same flag as {@link #createMode}, under the name the save click reads. */
    public final ObservableBoolean isCreateMode = createMode;
    public final ObservableBoolean hasFee = new ObservableBoolean(false);
    public final ObservableBoolean canModify = new ObservableBoolean(true);
    public final ObservableBoolean privAllowed = new ObservableBoolean(true);

    public final ObservableField<String> nameInput = new ObservableField<>();
    public final ObservableField<String> introductionInput = new ObservableField<>();
    public final ObservableField<String> avatarUrl = new ObservableField<>();
    public final ObservableField<String> nameCountText = new ObservableField<>();
    public final ObservableField<String> introductionCountText = new ObservableField<>();
    public final ObservableField<String> tipsText = new ObservableField<>();
    public final ObservableField<String> feeText = new ObservableField<>();
    public final ObservableField<String> modifyHintText = new ObservableField<>();
    public final ObservableField<String> leftTimeText = new ObservableField<>();

    /** The values the save request sends, following the inputs. */
    public String name;
    public String detail;
    public String icon;

    public CountDownTimer2 countdownTimer;
    public ChatPhotoCropper cropper;

    public final NetworkLiveData<ResponseContext> createResult = new NetworkLiveData<>();
    public final NetworkLiveData<ResponseContext> modifyResult = new NetworkLiveData<>();
    /** The same result as {@link #modifyResult}, under the name the save click sends to. */
    public final NetworkLiveData<ResponseContext> updateResult = modifyResult;
    public final NetworkLiveData<ResponseContext> avatarResult = new NetworkLiveData<>();

    public LegionCreateOrModifyViewModel() {
        nameInput.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                name = nameInput.get();
            }
        });
        introductionInput.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                detail = introductionInput.get();
            }
        });
        avatarUrl.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                icon = avatarUrl.get();
            }
        });
    }

    /** Stops the modify cooldown countdown once a save has been answered. */
    public void clearState() {
        CountDownTimer2 timer = countdownTimer;
        if (timer != null) {
            timer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        clearState();
    }
}
