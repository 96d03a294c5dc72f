/*
 * Non-cancelable new-user dialog whose two buttons act on the GuideManager reached through
 * listener. Close ends the guide with flag 4 and reports popup 2. Again marks an event pending,
 * opens the gift panel if the host is alive, and reports popup 1. Both paths dismiss the dialog,
 * even when no listener is set.
 */
package com.torrovex.video.chat.guide;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.livesdk.R;
import com.app.view.BaseImageView;
import com.lorbenix.lmdialogcomponent.LMDialogItem;
import com.lorbenix.lmdialogcomponent.LMDialogProxy;
import com.torrovex.video.chat.activity.BaseAliveChecker;

import quadelio.QuadeLioParams;

public class NewUserSendGiftGuideDialog extends LMDialogProxy implements View.OnClickListener {

    public NewUserSendGiftGuideDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    public LMDialogItem createDialog(Context context) {
        LMDialogItem.BaseBuilder builder = new LMDialogItem.BaseBuilder(context);
        builder.id = "NewUsersGifts";
        builder.setContentLayout(R.layout.dialog_new_user_send_gift_guide);
        builder.setCancelable(false);
        return builder.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        TextView again = (TextView) findViewById(R.id.again);
        // The close view is cast to BaseImageView, so R.id.close in the layout must be that type.
        ImageView close = (BaseImageView) findViewById(R.id.close);

        again.setOnClickListener(this);
        close.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {

            if (listener != null) {
                // The listener must be a GuideDialogListenerImpl, or this cast throws.
                GuideDialogListenerImpl impl = (GuideDialogListenerImpl) listener;
                // finishSendGiftGuide returns early if the guide has already ended, but the stat
                // below is reported either way.
                impl.guideManager.finishSendGiftGuide(4);
                impl.guideManager.reportGuideStat(2, 0);
            }
            dismiss();
        } else if (id == R.id.again) {
            if (listener != null) {
                GuideDialogListenerImpl impl = (GuideDialogListenerImpl) listener;
                GuideManager guideManager = impl.guideManager;
                guideManager.eventPending = true;
                // Liveness gates only the gift panel, which opens with source 10 and a null first
                // argument; the stat below is still reported when the host is gone.
                if (((BaseAliveChecker) guideManager.host).isAlive()) {
                    BaseAliveChecker checker = (BaseAliveChecker) impl.guideManager.host;
                    QuadeLioParams.Builder paramsBuilder = new QuadeLioParams.Builder();
                    paramsBuilder.source = 10;
                    QuadeLioParams params = new QuadeLioParams(paramsBuilder);
                    checker.base.showGiftDialog2(null, params);
                }
                impl.guideManager.reportGuideStat(1, 0);
            }
            dismiss();
        }
    }

    public SendGiftGuideListener listener;

    public interface SendGiftGuideListener{
    }
}
