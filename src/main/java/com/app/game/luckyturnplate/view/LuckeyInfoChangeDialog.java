/*
 * Shows a fixed-width dialog with a reason text, a close button and a confirm button, and routes
 * clicks back to a LuckyFentetraFragment. createDialog builds the dialog item and registers this
 * object for create and destroy callbacks. onCreate then binds the views and sets this object as
 * their click handler. Both click paths dismiss the dialog and reach the fragment through the
 * stored listener: close fires the fragment's end callback, and confirm shows the prize and
 * reloads info.
 */
package com.app.game.luckyturnplate.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.callback.DensityUtil;

import com.app.game.luckyturnplate.fragment.LuckyFentetraChangeListener;
import com.app.game.luckyturnplate.fragment.LuckyFentetraFragment;
import com.app.game.luckyturnplate.viewmodel.LuckyFentetraViewModel;
import com.app.livesdk.R;
import com.app.view.LMCommonImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

public class LuckeyInfoChangeDialog extends LMDialogProxy implements LMDialogItem.OnDialogCreateListener, LMDialogItem.OnDialogDestroyListener, LMDialogItem.OnDialogDismissListener, View.OnClickListener {
    public LMCommonImageView closeButton;
    public TextView reasonText;
    public TextView sureButton;

    public ChangeDialogListener listener;
    public String reason;

    /**
     * Only stores the arguments; views do not exist until onCreate runs.
     */
    public LuckeyInfoChangeDialog(Context context,String text, ChangeDialogListener changeDialogListener) {
        super(context);
        listener = changeDialogListener;
        reason = text;
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder(context);
        builder.id = "LuckyTurnPrizeChangeAlert";
        // 303dp is converted to pixels for the width, and the height wraps the content.
        builder.setContentLayoutSized(R.layout.dialog_luckey_info_change, DensityUtil.dpToPx(303F),ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.createListener = this;
        builder.destroyListener = this;
        LMDialogItem dialogItem = builder.build();
        return dialogItem;
    }

    @Override
    public void onClick(View v2) {
        int id = v2.getId();
        if (id == R.id.liv_luckey_change_close) {
            // With a null listener, neither button does anything, not even dismiss.
            if (listener != null) {
                dismiss();
                // The cast assumes the listener is always a LuckyFentetraChangeListener; any
                // other implementation throws ClassCastException here.
                LuckyFentetraFragment.RemoteResListener remoteResListener = ((LuckyFentetraChangeListener) listener).fragment.listener;
                if (null != remoteResListener) {
                    remoteResListener.onLuckyFenteTraEndCallback();
                }
            }
        } else if (id == R.id.tv_luckey_change_sure) {
            if (listener != null) {
                dismiss();
                LuckyFentetraChangeListener changeListener = (LuckyFentetraChangeListener) listener;
                LuckyFentetraFragment fragment = changeListener.fragment;
                // Needs both the fragment's remote callback and its view model; without them, the
                // dialog only closes. isPrizeVisible is set before the reload for the fragment's
                // stored activityId and lastPlateId.
                if (null != fragment.listener && null != fragment.viewModel) {
                    fragment.viewModel.isPrizeVisible.setValue(Boolean.TRUE);
                    LuckyFentetraFragment currentFragment = changeListener.fragment;
                    LuckyFentetraViewModel model = currentFragment.viewModel;
                    model.loadInfo(currentFragment.activityId, currentFragment.lastPlateId);
                }
            }
        }
    }


    @Override
    public void onCreate(LMDialogItem lmDialogItem, View view) {
        // These ids must exist in dialog_luckey_info_change; onClick tells the two buttons apart
        // by the same ids.
        closeButton = view.findViewById(R.id.liv_luckey_change_close);
        reasonText = view.findViewById(R.id.tv_luckey_change_reason);
        sureButton = view.findViewById(R.id.tv_luckey_change_sure);
        reasonText.setText(reason);
        closeButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    @Override
    public void onDestroy2(LMDialogItem lmDialogItem) {

    }

    @Override
    public void onDismiss(LMDialogItem lmDialogItem) {

    }


    /**
     * Declares no methods; it only serves as the type passed into the constructor.
     */
    public interface ChangeDialogListener {
    }
}
