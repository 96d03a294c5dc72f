/*
 * Turns a press on the honey view into a feed request. The view shrinks on touch-down and springs
 * back on release, and the release sends a FeedPetRequest for the amount shown on the feed button.
 * The server reply is delivered through the presenter view model's detailResult live data.
 */
package app.pet.listener;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.app.common.http.HttpManager;
import com.torrovex.video.chat.pet.PetDialogFragment;
import com.torrovex.video.chat.presenter.pet.PetDialogFragmentPresenter;
import com.torrovex.video.chat.presenter.pet.viewmodel.PetViewModel;

import java.util.regex.Pattern;

import app.live.request2.FeedPetRequest;

public class PetSearchTouchListener implements View.OnTouchListener {
    public final PetDialogFragment fragment;

    public PetSearchTouchListener(PetDialogFragment fragment1) {
        this.fragment = fragment1;
    }

    @Override
    public boolean onTouch(View arg5, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.fragment.honeyView.animate().scaleX(0.8f).scaleY(0.8f).setDuration(50L).start();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.fragment.honeyView.animate().scaleX(1f).scaleY(1f).setDuration(50L).start();
            CharSequence number = this.fragment.feedButton.getText();
            // Null or empty text sends nothing and leaves extraInfo unchanged.
            if (number != null && !TextUtils.isEmpty(number.toString())) {
                PetDialogFragmentPresenter presenter = this.fragment.presenter;
                if (presenter != null) {
                    // A purely numeric input is sent as is, anything else as "all"
                    String count = Pattern.compile("[0-9]*").matcher(number.toString()).matches()
                            ? number.toString() : "all";
                    PetViewModel viewModel = presenter.viewModel;
                    FeedPetRequest request = new FeedPetRequest(this.fragment.accountInfo.loginToken,
                            this.fragment.roomId, this.fragment.anchorUid, count);
                    request.setNetworkLiveData(viewModel.detailResult);
                    HttpManager.getInstance().sendMessage(request);
                }
                // Stored even when there is no presenter and no request was sent. Text "12a" is
                // kept here as "12a" while the request carries "all".
                this.fragment.extraInfo = number.toString();
            }
        }
        // Returning true for every event, including ACTION_DOWN, keeps the later UP event coming
        // to this listener.
        return true;
    }
}
