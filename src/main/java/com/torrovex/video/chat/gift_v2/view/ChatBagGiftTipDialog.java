package com.torrovex.video.chat.gift_v2.view;

import android.content.Context;
import android.view.View;

import com.app.livesdk.R;
import com.app.view.LMCommonImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;

import java.util.Objects;

public class ChatBagGiftTipDialog extends LMDialogProxy {

    /**
     * Callback for the confirm button; the caller assigns it directly to this field.
     */
    public ConfirmListener listener;

    public ChatBagGiftTipDialog(Context context) {
        super(context);
    }

    @Override
    public LMDialogItem createDialog(Context context) {
        int layoutId = R.layout.chat_bag_gift_tip_dialog;
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder(context);
        builder.id = "LMChatBagGiftTipDialog";
        builder.setContentLayoutSized(layoutId, -1, -2);
        builder.animation = 17;
        builder.setCancelable(true);
        return ((LMDialogItem.BaseBuilder) builder).build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This image acts as the toggle, and its selected state is what the confirm button
        // reports.
        final LMCommonImageView view = (LMCommonImageView) findViewById(R.id.iv_bag_gift_image_select);
        view.setSelected(true);
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                view.setSelected(!view.isSelected());
            }

        });

        findViewById(R.id.tv_bag_gift_tip_i_know).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reports the toggle state at the moment of the tap; on this path the second
                // argument is always true.
                listener.dosomthing(view.isSelected(), true);
                dismiss();
            }
        });

        findViewById(R.id.tv_bag_gift_tip_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                view.isSelected();
                // a listener must be set; cancelling reports nothing to it
                Objects.requireNonNull(listener);
                dismiss();
            }
        });
    }

    public interface ConfirmListener {
        /**
         * selected is the image's toggle state; confirmed is true when the confirm button sent the
         * call.
         */
        void dosomthing(boolean selected, boolean confirmed);
    }
}
