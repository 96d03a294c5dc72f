package com.app.user.badge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.badge.request.BadgeChooseRequest;
import com.app.common.http.HttpManager;
import com.app.user.account.AccountManager2;
import com.app.view.LowMemImageView;
import badge2.BadgeInfo;

/**
 * 佩戴，卸载，查看勋章
 */
public class BadgeDisDialog {
    public TextView titleText;
    public LowMemImageView badgeImage;
    public TextView nameText;
    public TextView timeText;
    public TextView statusText;
    public FrameLayout container;
    public TextView descText;

    public BadgeInfo badgeInfo;
    public Context context;
    public Dialog dialog;
    public BadgeDisListener listener;
    /**
     * Created when the dialog object is built, so result callbacks run on that thread.
     */
    public Handler handler = new Handler();

    public BadgeDisDialog(Context context) {
        this.context = context;
    }
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == com.app.live.uicommon.R.id.close_img){
                // The dialog may not have been built yet, so dismiss only when it exists.
                if (dialog != null){
                    dialog.dismiss();
                }
            } else if (id == com.app.live.uicommon.R.id.badge_dres_button){
                // Requires badgeInfo to be set before the button is tapped, or this throws.
                String uid = AccountManager2.INSTANCE.getUserId();
                BadgeChooseRequest badRequest = new BadgeChooseRequest(badgeInfo.badgeId,uid, new BadgeDisResultCallback(BadgeDisDialog.this));
                HttpManager.getInstance().sendMessage(badRequest);
            }
        }
    };

    /**
     * Empty marker; the result callback casts it to BadgeWallActivity.
     */
    public interface BadgeDisListener{
    }

}
