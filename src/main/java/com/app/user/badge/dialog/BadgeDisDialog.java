/*
 * Shows one badge's details in a dialog and sends a badge-choose request when its button is
 * tapped. show stores the BadgeInfo and listener, fills the public view fields from the info, and
 * wires clickListener to the button and the close icon. The request carries the stored badge id
 * and the current user id. Its BadgeDisResultCallback reads the stored badgeInfo, listener, dialog
 * and handler back from this object. show must run before any click, since clickListener reads
 * badgeInfo.
 */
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
import com.app.live.uicommon.R;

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
     * The no-argument Handler binds to the Looper of the thread that builds this object, so that
     * thread must have one; the result callback posts its UI work here.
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
                if (dialog != null){
                    dialog.dismiss();
                }
            } else if (id == com.app.live.uicommon.R.id.badge_dres_button){
                String uid = AccountManager2.INSTANCE.getUserId();
                // The request is sent whatever isDress holds; the button is only wired in show, so
                // badgeInfo is set by the time a tap arrives.
                BadgeChooseRequest badRequest = new BadgeChooseRequest(badgeInfo.badgeId,uid, new BadgeDisResultCallback(BadgeDisDialog.this));
                HttpManager.getInstance().sendMessage(badRequest);
            }
        }
    };

    /** Shows the badge; its button wears it, or takes it off when worn, and the wall (listener) reloads. */
    public void show(BadgeInfo info, BadgeDisListener listener) {
        this.badgeInfo = info;
        this.listener = listener;
        // Each call builds a fresh Dialog and rebinds every view field, so the fields always refer
        // to the most recent dialog.
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_badge_dis);
        titleText = dialog.findViewById(R.id.badge_title);
        badgeImage = dialog.findViewById(R.id.badge_imge);
        nameText = dialog.findViewById(R.id.badge_name);
        timeText = dialog.findViewById(R.id.badge_left_time);
        statusText = dialog.findViewById(R.id.badge_dres_button);
        container = dialog.findViewById(R.id.badge_get_ways);
        descText = dialog.findViewById(R.id.badge_dis_tv);
        titleText.setText(info.badgeName);
        badgeImage.displayImage(info.badgeUrl, 0);
        nameText.setText(info.badgeName);
        timeText.setText(info.leftTime);
        descText.setText(info.badgeDesc);
        // An isDress of 1 labels the button with the platform cancel string; any other value shows
        // the wear label.
        statusText.setText(info.isDress == 1 ? android.R.string.cancel : R.string.badge_wear);
        // Only a badge the user has got can be worn.
        statusText.setVisibility(info.hasGet == 1 ? View.VISIBLE : View.GONE);
        statusText.setOnClickListener(clickListener);
        dialog.findViewById(R.id.close_img).setOnClickListener(clickListener);
        dialog.show();
    }

    public interface BadgeDisListener{
    }

}
