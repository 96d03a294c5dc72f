/*
 * Handles clicks on pet views, with one class covering three behaviours chosen by the type given
 * at construction. Type 0 acts only when the clicked view is a PetView. It hides the drag layout's
 * tips and stops them responding, cancels the presenter's countdown, opens the pet dialog without
 * a tip and reports a stat event. The event id depends on whether the chat fragment is the host.
 * Type 1 opens the dialog passing true. Any other type opens it passing false and reports a
 * different host/viewer pair of ids.
 */
package live.pet;

import android.view.View;

import app.jsbridge.StatReporter;

import com.torrovex.video.chat.activity.ChatFraBase;
import com.torrovex.video.chat.pet.PetDragLayout;
import com.torrovex.video.chat.pet.PetView;
import com.torrovex.video.chat.presenter.pet.PetPresenter;

import java.util.Objects;

public final class PetClickListener implements View.OnClickListener {

    public final PetPresenter presenter;

    /**
     * Selects the branch in onClick: 0, 1, or any other value for the default.
     */
    public final int type;

    public PetClickListener(PetPresenter petPresenter, int type2) {
        this.type = type2;
        this.presenter = petPresenter;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                PetPresenter petPresenter = this.presenter;
                // Throws NullPointerException if the listener was built with a null presenter.
                Objects.requireNonNull(petPresenter);
                if (view instanceof PetView) {
                    PetDragLayout petDragLayout = petPresenter.dragLayout;
                    // With no drag layout the tips are left alone, but the countdown is still
                    // cancelled and the dialog still opens.
                    if (petDragLayout != null) {
                        petDragLayout.setTipsVisible(false);
                        petPresenter.dragLayout.setTipsClickEnable(false);
                    }
                    petPresenter.cancelCountDown();
                    if (petPresenter.callback != null) {
                        // The callback is cast to ChatFraBase.PetCallback, so any other
                        // implementation throws ClassCastException here.
                        ChatFraBase.PetCallback p0Var = (ChatFraBase.PetCallback) petPresenter.callback;
                        p0Var.chatFragment.showPetDialog(false);
                        if (p0Var.chatFragment.isHost) {
                            StatReporter.reportActivity(1652);
                            return;
                        } else {
                            StatReporter.reportActivity(1742);
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                PetPresenter petPresenter2 = this.presenter;
                // With no callback the click does nothing.
                if (petPresenter2.callback != null) {
                    ((ChatFraBase.PetCallback) petPresenter2.callback).chatFragment.showPetDialog(true);
                    return;
                }
                return;
            default:
                PetPresenter petPresenter3 = this.presenter;
                if (petPresenter3.callback != null) {
                    ChatFraBase.PetCallback p0Var2 = (ChatFraBase.PetCallback) petPresenter3.callback;
                    // Opened without the pending tip.
                    p0Var2.chatFragment.showPetDialog(false);
                    // The host gets id 165407 and a viewer gets 174407, which differ from the ids
                    // used in case 0.
                    if (p0Var2.chatFragment.isHost) {
                        StatReporter.reportActivity(165407);
                        return;
                    } else {
                        StatReporter.reportActivity(174407);
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
