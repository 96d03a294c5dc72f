/*
 * Shows a full-screen follow-guide dialog as soon as it is constructed and places the follow
 * button using a caller-given left margin. A tap on the background only closes the dialog, while a
 * tap on the follow image first calls MibeVexCallback.onFollow and then closes it. At construction
 * and on each tap, ContentValues are filled with the viewer id, the video id and, for the follow
 * tap, the host id, each with "&" replaced by "_", plus click_type and act codes.
 */
package com.app.user.follow.view;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.callback.DensityUtil;

import app.dialog3.MemoryDialog;


import com.app.live.activity.VideoDataInfo;
import com.app.livesdk.R;

import com.app.user.account.AccountManager2;

public class MibeVexDialog implements View.OnClickListener {
    public VideoDataInfo videoInfo;
    public MemoryDialog dialog;
    public View rootView;
    public View followContainer;
    public View followImage;
    /**
     * Must be non-null before the follow image is tapped, since onClick calls it without a check.
     */
    public MibeVexCallback listener;
    /**
     * Pixels; cast to int when applied, so 42.7 becomes a 42-pixel left margin.
     */
    public float leftMargin;

    public interface MibeVexCallback {
        /** The viewer tapped follow in the guide: the room follows its host. */
        void onFollow();
    }

    public MibeVexDialog(Context context,
                             VideoDataInfo videoInfo,
                             float leftMargin,
                             MibeVexCallback listener) {
        this.leftMargin = leftMargin;
        this.videoInfo = videoInfo;
        this.listener = listener;
        dialog = new MemoryDialog(context, R.style.PhoneEmailDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_follow_guide);
        // Lets the back key cancel the dialog without going through onClick.
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        params.x = 0;
        params.y = 0;
        // -1 is MATCH_PARENT for both width and height, so the dialog window fills the screen.
        params.width = -1;
        params.height = -1;
        window.setAttributes(params);
        // Constructing the dialog therefore displays it; the views looked up below come from the
        // content view set above.
        dialog.show();

        rootView = dialog.findViewById(R.id.view_root);
        rootView.setOnClickListener(this);

        followImage = dialog.findViewById(R.id.img_follow);
        followImage.setOnClickListener(this);

        followContainer = dialog.findViewById(R.id.view_follow);
        ViewGroup.LayoutParams followContainerParams = followContainer.getLayoutParams();
        LinearLayout.LayoutParams followParams;
        if (followContainerParams == null) {
            followParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            // Throws ClassCastException if the container's parent uses params other than
            // LinearLayout's.
            followParams = (LinearLayout.LayoutParams) followContainerParams;
        }
        followParams.setMargins((int)leftMargin, DensityUtil.dpToPx(17.0F), 0, 0);

        ContentValues values = new ContentValues();
        String userId = AccountManager2.INSTANCE.getUserId();
        if (userId == null) {
            userId = "";
        }

        // Example: "12&34" becomes "12_34"; an empty id is left as it is.
        if (!TextUtils.isEmpty(userId)) {
            userId = userId.replace("&", "_");
        }
        values.put("userid2", userId);
        String live2Id = videoInfo.vid;
        if (live2Id == null) {
            live2Id = "";
        }
        if (!TextUtils.isEmpty(live2Id)) {
            live2Id = live2Id.replace("&", "_");
        }
        values.put("liveid2", live2Id);
        // Starts empty, so f_userid is always empty for the open event and the background tap.
        String fUserId = "";
        if (!TextUtils.isEmpty(fUserId)) {
            fUserId = fUserId.replace("&", "_");
        }
        values.put("f_userid", fUserId);
        // The open event uses click_type 1 and act 1. A background tap uses 2 and 2, and a follow
        // tap uses 1 and 2.
        values.put("click_type", 1);
        values.put("act", 1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A background tap only closes the dialog; the listener is not called.
        if (id == R.id.view_root) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            ContentValues values = new ContentValues();
            String userId = AccountManager2.INSTANCE.getUserId();
            if (userId == null) {
                userId = "";
            }

            if (!TextUtils.isEmpty(userId)) {
                userId = userId.replace("&", "_");
            }
            values.put("userid2", userId);
            String live2Id = videoInfo.vid;
            if (live2Id == null) {
                live2Id = "";
            }
            if (!TextUtils.isEmpty(live2Id)) {
                live2Id = live2Id.replace("&", "_");
            }
            values.put("liveid2", live2Id);
            String fUserId = "";
            if (!TextUtils.isEmpty(fUserId)) {
                fUserId = fUserId.replace("&", "_");
            }
            values.put("f_userid", fUserId);
            values.put("click_type", 2);
            values.put("act", 2);
        } else if (id == R.id.img_follow) {
            // The listener runs before the dismiss, so the room follows the host even if the
            // dialog is already gone.
            listener.onFollow();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            ContentValues values = new ContentValues();
            String userId = AccountManager2.INSTANCE.getUserId();
            if (userId == null) {
                userId = "";
            }

            if (!TextUtils.isEmpty(userId)) {
                userId = userId.replace("&", "_");
            }
            values.put("userid2", userId);
            String live2Id = videoInfo.vid;
            if (live2Id == null) {
                live2Id = "";
            }
            if (!TextUtils.isEmpty(live2Id)) {
                live2Id = live2Id.replace("&", "_");
            }
            values.put("liveid2", live2Id);
            // Only the follow tap fills f_userid, using the video's host id, sanitized like the
            // others.
            String fUserId = videoInfo.userId;
            if (fUserId == null) {
                fUserId = "";
            }
            if (!TextUtils.isEmpty(fUserId)) {
                fUserId = fUserId.replace("&", "_");
            }
            values.put("f_userid", fUserId);
            values.put("click_type", 1);
            values.put("act", 2);
        }
    }
}
