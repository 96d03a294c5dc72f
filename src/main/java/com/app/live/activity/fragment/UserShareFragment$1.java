/*
 * Handles a tap on the "save QR card" row of the user share sheet. It reports the click (op 2),
 * asks the session listener for a NORMAL QR card, then saves the returned bitmap to DCIM, shows a
 * success toast and reports op 3.
 */
package com.app.live.activity.fragment;

import android.graphics.Bitmap;
import android.view.View;

import app.jsbridge.AppHelper2;
import app.context.AppState;
import app.callback.MediaUtils;
import app.ui.toast.ToastUtils;

import com.app.common.listener.QRCardUserFaceLoadLis;
import com.europe.live.R;

import java.util.Objects;

class UserShareFragment$1 implements View.OnClickListener {
    public UserShareFragment$1(UserShareFragment fragment) {
        this.fragment = fragment;
    }

    public final UserShareFragment fragment;

    @Override
    public void onClick(View paramView) {
        // Tag 1 is outside the remapped range in `reportShareClick`, so it is reported unchanged.
        UserShareFragment.reportShareClick(fragment.fromType, 2, 1, paramView.getId());
        ((AppHelper2) AppState.sessionListener).generateQrCard(QRCardUserFaceLoadLis.QRCardType.NORMAL, new QRCardUserFaceLoadLis() {

            @Override
            public void onFaceLoaded(Bitmap shareBitmap) {
                UserShareFragment owner = UserShareFragment$1.this.fragment;
                Objects.requireNonNull(owner);
                // Runs only once the face image has loaded, so the saved card includes it.
                MediaUtils.insertImageToDcim(shareBitmap, "", "", null);
                ToastUtils.showResource(AppState.application.getApplicationContext(),
                        R.string.save_success, 0);
                // The save row's own id resolves to position 1 only when `fromType` is `FROM_QR`;
                // any other source reports -1.
                UserShareFragment.reportShareClick(owner.fromType, 3, 1, owner.saveQrCardLayout.getId());
            }
        });
    }
}
