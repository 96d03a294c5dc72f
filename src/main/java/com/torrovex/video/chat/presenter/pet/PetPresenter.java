/*
 * Controls a draggable pet pendant shown over a room. initialize creates PetViewModel and requests
 * unlockPet for the current account. It then observes the unlock and list results on the host's
 * view lifecycle, registers a SmallBearManager listener keyed by petId and finds the
 * PetDragLayout. addPet builds the PetView once and starts the tips countdown. show,
 * updateVisibility and addPet all gate on canShowPet. tipsEnabled is cleared while a countdown
 * runs and restored by cancelCountDown, so one tip blocks the next until its countdown finishes or
 * is cancelled.
 */
package com.torrovex.video.chat.presenter.pet;

import com.app.live.activity.VideoDataInfo;
import app.network.ResponseContext;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import app.jsbridge.CountDownTimer2;
import app.jsbridge.StatReporter;
import app.config4.AppConfig;
import app.user.callbacks.UiHelper;
import com.app.livesdk.R;
import com.app.user.account.AccountInfo;
import com.app.user.account.AccountManager2;
import com.ralviria.recordlib.service.util.LogHelper;
import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.pet.PetDragLayout;
import com.torrovex.video.chat.pet.PetView;
import com.torrovex.video.chat.presenter.IViewPresenter;
import com.torrovex.video.chat.presenter.pet.viewmodel.PetViewModel;

import java.util.concurrent.atomic.AtomicBoolean;

import live.chat.ChatView;
import app.dialog.bind.MultiCallbackDispatcher;
import live.pendant.PendantStateListener;
import live.pendant.manager.SmallBearManager;
import live.pet.PetClickListener;
import live.pet.PetPresenterObserver;

public class PetPresenter implements IViewPresenter {
    /**
     * Decides which stat code is reported whenever the pendant is shown.
     */
    public boolean isPrimary;
    public final String petId;
    public final boolean isEnabled;
    public final String extra;
    public PetViewModel viewModel;
    public String pendingText;
    public int pendingState;
    /**
     * Only the value 1 counts as interactive; showTips does nothing in any other mode.
     */
    public int mode;

    /**
     * Read once when the presenter is constructed.
     */
    public final AccountInfo account = AccountManager2.INSTANCE.getCurrentAccount();

    public ChatView host;
    public PetCallback callback;
    public PetDragLayout dragLayout;
    public CountDownTimer2 countDownTimer;

    public boolean tipsEnabled = true;

    public AtomicBoolean shown = new AtomicBoolean(false);


    public PetPresenter(boolean isPrimary, String petId, boolean enabled, String extra) {
        this.isPrimary = isPrimary;
        this.petId = petId;
        isEnabled = enabled;
        this.extra = extra;
    }


    public PendantStateListener visibilityListener = new PendantStateListener() {
        @Override
        public void onChanged() {
            // Skips the update once the host fragment is no longer alive or added, so it never
            // touches the views of a detached page.
            if (host != null && host.isActivityAlive() && host.isAdded()) {
                updateVisibility();
            }
        }
    };
    public interface PetCallback {
    }


    public void updateVisibility() {
        // There is nothing to toggle until addPet has added children, and a disabled presenter
        // never changes visibility.
        if (!isEnabled || dragLayout == null || dragLayout.getChildCount() == 0) {
            return;
        }
        if (canShowPet()) {
            dragLayout.setVisibility(View.VISIBLE);
            if (isPrimary) {
                StatReporter.reportActivity(165406);
            } else {
                StatReporter.reportActivity(174406);
            }
        } else {
            // The hidden case here uses INVISIBLE, which keeps the layout space, whereas addPet
            // uses GONE.
            dragLayout.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * A tip is shown only when mode is interactive, no countdown is running and the layout exists;
     * showing it starts a countdown that blocks further tips.
     */
    public void showTips(String petName, boolean isMarquee) {
        if (!isInteractive()) {
            return;
        }
        if (!tipsEnabled) {
            return;
        }
        if (dragLayout == null) {
            return;
        }
        dragLayout.setContent(petName);
        dragLayout.setTipsClickEnable(isMarquee);
        startCountDown();
    }

    public final Observer<ResponseContext> observerA = new PetPresenterObserver(this, 0);

    public final Observer<ResponseContext> observerB = new PetPresenterObserver(this, 1);


    /**
     * onFinish hides the tip, disables tip clicks and calls cancelCountDown, which nulls the timer
     * and sets tipsEnabled back to true.
     */
    public final void startCountDown() {
        countDownTimer = new CountDownTimer2(5000, 1000);
        countDownTimer.listener = new CountDownTimer2.CountDownListener() {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                LogHelper.d("PetPresenter", "startCountDownPerSecond = onFinish ");
                if (dragLayout != null && dragLayout != null) {
                    dragLayout.setTipsVisible(false);
                    dragLayout.setTipsClickEnable(false);
                }
                cancelCountDown();
            }
        };
        countDownTimer.start();
        tipsEnabled = false;
    }

    public void show() {
        // Acts only when the pendant is not already visible, so repeated calls do not report the
        // stat again.
        if (dragLayout != null && dragLayout.getVisibility() != View.VISIBLE) {
            if (canShowPet()) {
                dragLayout.setVisibility(View.VISIBLE);
                if (isPrimary) {
                    StatReporter.reportActivity(165406);
                } else {
                    StatReporter.reportActivity(174406);
                }
            }
        }
    }


    @Override
    public void release() {
    }

    @Override
    public void destroy() {
        cancelCountDown();
    }


    @Override
    public boolean initialize(@NonNull View mRootView, ChatView host) {
        this.host = host;
        viewModel = (PetViewModel) UiHelper.createViewModel(PetViewModel.class);
        if (viewModel != null) {
            viewModel.unlockPet(account.uid, petId, extra);
        }
        // Both observers follow the fragment view's lifecycle, so they stop receiving when that
        // view is destroyed.
        viewModel.unlockResult.observe(this.host.getViewLifecycleOwner(), observerA);
        viewModel.listResult.observe(this.host.getViewLifecycleOwner(), observerB);
        // Keyed by petId, so display changes for this pet call updateVisibility.
        SmallBearManager.INSTANCE.addListener(petId, visibilityListener);
        dragLayout = (PetDragLayout) mRootView.findViewById(R.id.pet_pdl);
        return true;
    }


    /** The pet pendant is no layer over the room: the pet's dialogs are the room's own. */
    @Override
    public boolean hasLayer(boolean dismissIfShow) {
        return false;
    }

    public boolean isInteractive() {
        return mode == 1;
    }


    public void addPet(String name, String url, String description) {
        if (!isEnabled) {
            return;
        }
        if (dragLayout == null) {
            return;
        }
        if (!canShowPet()) {
            dragLayout.setVisibility(View.GONE);
        } else {
            dragLayout.setVisibility(View.VISIBLE);
            if (isPrimary) {
                StatReporter.reportActivity(165406);
            } else {
                StatReporter.reportActivity(174406);
            }
        }
        // All three listeners are created on every call but attached only when the pet view is
        // first built.
        PetClickListener petClickListener = new PetClickListener(this, 0);
        PetClickListener tipsClickListener = new PetClickListener(this, 1);
        PetClickListener closeClickListener = new PetClickListener(this, 2);
        // Builds the PetView only while the layout holds at most one child, so repeated calls
        // reuse the existing pet view yet still restart the countdown below.
        if (dragLayout.getChildCount() <= 1) {
            Context context = dragLayout.context;
            dragLayout.petView = new PetView(context, name, url, description, null);
            dragLayout.petView.setTag("tag_pet");
            dragLayout.petView.setOnClickListener(petClickListener);
            dragLayout.petView.setPetPendantCloseListener(new MultiCallbackDispatcher(closeClickListener, 21));
            dragLayout.addView(dragLayout.petView);
            View tipsView = dragLayout.tipsView;
            if (tipsView != null && tipsView instanceof TextView) {
                tipsView.setOnClickListener(tipsClickListener);
                // Resets the tips view to fully opaque and shows the description in it.
                dragLayout.tipsView.setAlpha(1.0F);
                ((TextView) dragLayout.tipsView).setText(description);
            }
            dragLayout.setTipsClickEnable(false);
            StatReporter.reportActivity(isPrimary ? 1656 : 1745);
        }
        // Runs on every call and clears tipsEnabled, so showTips is ignored until this countdown
        // ends.
        startCountDown();
    }


    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // tipsEnabled is restored even when no timer existed.
        tipsEnabled = true;
    }

    public final boolean canShowPet() {
        VideoDataInfo roomVideo = host == null ? null : ((ChatFraBase) host).videoInfo;
        // Example: with petPendantEnabled true and the video not hiding pets, but
        // SmallBearManager's display switched off for petId, the next check returns false.
        if (host == null || !((ChatFraBase) host).petPendantEnabled || (roomVideo != null && roomVideo.isPetHidden())) {
            return false;
        }

        if (!SmallBearManager.INSTANCE.isDisplayOn(petId)) {
            return false;
        }
        return ((ChatFraBase) host).petPendantEnabled || AppConfig.getInstance().isWatchPetPendantDisplay();
    }
}
