/*
 * Dispatches clicks in the upload-cover dialog by the action number given at construction. Action
 * 0 starts picking an image to crop. Action 1 loads the rule page and flips the content to the
 * rule panel. Action 2 reports a successful upload to the dialog's callback, and any other value
 * flips the content back. The flips reuse the dialog's lazily built FlipAnimation objects, whose
 * start listeners swap the panels.
 */
package app.dialog4;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.jsbridge.FlipAnimation;

import com.app.live.activity.UploadCoverLiveMessage;
import com.app.live.activity.dialog.UploadCoverDialog;
import com.app.util.PermissionUtil;
import com.ralviria.recordlib.service.util.LogHelper;

import app.common.helper.AppHelper;
import app.image3.ChatPhotoCropper;
import crop.CropHelper;

public final class UploadCoverClickListener implements View.OnClickListener {
    public final int action;
    public final UploadCoverDialog dialog;

    public UploadCoverClickListener(UploadCoverDialog _dialog, int _action) {
        action = _action;
        dialog = _dialog;
    }

    @Override
    public final void onClick(View v) {
        if (action == 0) {
            UploadCoverDialog d = dialog;

            AppHelper.reportKewlCheck(d.liveId, 2, 2, 0, d.coverType);
            // Resetting before setting cropping and a fresh output URI keeps values from a
            // previous pick out of this crop request.
            d.presenter.reset();

            ChatPhotoCropper c = d.presenter;

            c.cropping = true;
            c.outputUri = CropHelper.getOutputUri("", "");
            Intent cropIntent = CropHelper.buildPickIntent(d.presenter);

            // The intent is launched with request code 129 and the storage permission list. The
            // dialog's context must be an Activity, otherwise the cast throws and the catch below
            // handles it.
            if (cropIntent != null) {
                try {
                    PermissionUtil.startActivityForResultWithPermissions((Activity) d.mContext, cropIntent, PermissionUtil.storagePermissions, null, 129);
                } catch (Exception exc) {
                    exc.printStackTrace();
                    LogHelper.d("IMG_PICK", "UploadCoverDialog toEditImage e = " + exc.toString());
                    // CropHelper is cleared on both failure paths: when launching throws and when
                    // no pick intent was built.
                    CropHelper.clear();
                }
            } else {
                CropHelper.clear();
            }


            return;
        }

        if (action == 1) {
            UploadCoverDialog dialog1 = dialog;

            // Without a rule layout nothing flips, but the click is still reported below.
            if (dialog1.ruleLayout != null) {
                UploadCoverLiveMessage liveMessage = dialog1.liveMessage;

                if (liveMessage != null && !TextUtils.isEmpty(liveMessage.getRule_link())) {
                    dialog1.ruleWebView.loadUrl(dialog1.liveMessage.getRule_link());
                }
                // The rule layout is hidden before the flip, and CoverSwitchAnimListener shows it
                // again once its fade-out reaches zero alpha.
                dialog1.ruleLayout.setVisibility(View.GONE);
                // The show animation is built once as a 500 ms linear flip and is reused on later
                // clicks.
                if (dialog1.showAnimation == null) {
                    dialog1.showAnimation = new FlipAnimation();
                    dialog1.showAnimation.setDuration(500L);
                    dialog1.showAnimation.setInterpolator(new LinearInterpolator());
                    dialog1.showAnimation.setAnimationListener(new CoverSwitchAnimListener(dialog1));
                }
                View content = dialog1.contentLayout;
                FlipAnimation anim = dialog1.showAnimation;

                content.startAnimation(anim);
            }

            AppHelper.reportKewlCheck(dialog1.liveId, 2, 1, 0, dialog1.coverType);
            return;
        }

        if (action == 2) {
            UploadCoverDialog dialog2 = dialog;

            // With no callback set, the click does nothing and nothing is reported.
            if (dialog2.coverCallback != null) {
                dialog2.coverCallback.onUploadResult(true);
                AppHelper.reportKewlCheck(dialog2.liveId, 2, 3, 2, 1);
            }
            return;
        }

        // Any action other than 0, 1 or 2 runs the reverse flip, and its CoverFadeOutListener
        // brings the root panel back.
        UploadCoverDialog dialog0 = dialog;

        if (dialog0.hideAnimation == null) {
            dialog0.hideAnimation = new FlipAnimation();
            dialog0.hideAnimation.setDuration(500L);
            dialog0.hideAnimation.setInterpolator(new LinearInterpolator());
            dialog0.hideAnimation.setAnimationListener(new CoverFadeOutListener(dialog0));
        }
        View content0 = dialog0.contentLayout;
        FlipAnimation anim0 = dialog0.hideAnimation;

        content0.startAnimation(anim0);
    }
}
