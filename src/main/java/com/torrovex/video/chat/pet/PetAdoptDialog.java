/*
 * Shows a popup that cannot be cancelled, with an adopt button that asks the server to adopt a pet
 * and a close button that only dismisses it. createDialog supplies the layout, and onCreate wires
 * both buttons to onClick and paints the title with a vertical gradient. On adopt, the pet id and
 * the LiveData that receives the result come from the presenter reached through the callback. The
 * dialog closes on either button whether or not a request went out.
 */
package com.torrovex.video.chat.pet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.common.http.HttpManager;
import com.app.livesdk.R;
import com.app.user.account.SessionManager;
import com.app.view.BaseImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.torrovex.video.chat.activity.PetAdoptHandler;
import com.torrovex.video.chat.presenter.pet.PetPresenter;
import com.torrovex.video.chat.presenter.pet.viewmodel.PetViewModel;

import app.live.request2.AdoptPetRequest;
import app.jsbridge.StatReporter;

/**
 * 展示领取宠物弹窗
 */


public class PetAdoptDialog extends LMDialogProxy implements View.OnClickListener {

    public TextView adoptButton;
    public BaseImageView closeButton;
    public AdoptCallback callback;

    public PetAdoptDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder baseBuilder = new LMDialogItem.BaseBuilder<>(context);
        baseBuilder.id = "PetReceive";
        baseBuilder.setContentLayout(R.layout.dialog_adopt_pet);
        // Back presses and outside taps do not close the dialog, so closing is left to the two
        // buttons.
        baseBuilder.setCancelable(false);
        return baseBuilder.build();
    }

    @Override
    public void onCreate() {
        closeButton = (BaseImageView) this.findViewById(R.id.pet_in_close);
        adoptButton = (TextView) this.findViewById(R.id.tv_adopt);

        adoptButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        TextView textViewTitle = (TextView) findViewById(R.id.pet_title_collect);
        // The gradient runs from y 0 to y equal to the text size, so the two colors blend over
        // about one line of text, and CLAMP holds the end colors beyond that band.
        Shader mShader = new LinearGradient(0, 0, 0, textViewTitle.getPaint().getTextSize(),
                Color.parseColor("#FBDC72"), Color.parseColor("#FFC70B"),
                Shader.TileMode.CLAMP);
        textViewTitle.getPaint().setShader(mShader);
        // Forces a redraw so the new shader shows at once.
        textViewTitle.invalidate();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.tv_adopt) {
            if (callback != null) {
                // The callback is expected to be a PetAdoptHandler, and the cast is how the
                // presenter of its host is reached.
                PetAdoptHandler handler = (PetAdoptHandler) callback;
                StatReporter.report(165512);
                PetPresenter presenter = handler.host.petPresenter;
                if (presenter != null) {
                    PetViewModel viewModel = presenter.viewModel;
                    if (viewModel != null) {
                        String petId = presenter.petId;
                        SessionManager.SessionHttpMsg request = new AdoptPetRequest(petId);
                        // The server response is posted to the view model's listResult LiveData,
                        // so its observers react to the adoption.
                        request.setNetworkLiveData(viewModel.listResult);
                        HttpManager.getInstance().sendMessage(request);
                    }
                }
            }
            // Runs even when the presenter or view model is null, in which case no request is
            // sent.
            dismiss();
        } else if (id == R.id.pet_in_close) {
            dismiss();
        }
    }

    public interface AdoptCallback {
    }

}
