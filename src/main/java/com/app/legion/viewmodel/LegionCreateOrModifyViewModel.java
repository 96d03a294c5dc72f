package com.app.legion.viewmodel;

import android.app.Activity;

import android.text.TextUtils;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.app.legionmodel.LegionBasicInfo;
import com.app.network.NetworkLiveData;

import app.dialog3.MemoryDialog;
import app.image3.ChatPhotoCropper;
import app.jsbridge.CountDownTimer2;
import app.network.ResponseContext;

import java.lang.ref.WeakReference;

import app.image3.ChatPhotoCropper;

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

    /** True once both the typed name and the typed introduction are non-empty. */
    public final ObservableBoolean isNameAndIntroductionAllOk = new ObservableBoolean(false);
    /** True while the shown avatar differs from the one the legion had (the restore icon shows). */
    public final ObservableBoolean isAvatarChanged = new ObservableBoolean(false);
    /** Posted by the name field's clear icon; the screen empties the name input. */
    public final MutableLiveData<Void> clearNameEvent = new MutableLiveData<>();
    /** The photo picker the avatar click opens, made on first use. */
    public ChatPhotoCropper avatarPicker;
    /** The gold a new legion costs, shown in the create confirmation. */
    public int createGold;
    /** The open create/save confirmation, kept so the confirm flow can close it. */
    public MemoryDialog confirmDialog;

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
                isAvatarChanged.set(originalAvatar != null && !TextUtils.equals(icon, originalAvatar));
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
