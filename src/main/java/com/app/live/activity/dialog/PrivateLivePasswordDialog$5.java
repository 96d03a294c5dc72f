/*
 * Submits the typed password for a private live stream. When a listener is set and the input is
 * non-empty, the password is stored on the fragment and resolved against the stream's base host by
 * HostConfig. A non-empty result dismisses the dialog and restarts playback from that source. An
 * empty result clears the input and shows a wrong-password toast. Empty input or a missing
 * listener leaves the dialog open with nothing changed.
 */
package com.app.live.activity.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.hostcheck.HostConfig;
import app.live.callback.LivePlayerDialogCallback;
import app.ui.toast.ToastUtils;

import com.app.live.activity.LiveVideoPlayerFragment;
import com.app.livesdk.R;
import com.app.view.ScrollFrameLayout;

import java.util.Objects;

class PrivateLivePasswordDialog$5 implements View.OnClickListener {
    
    public final PrivateLivePasswordDialog dialog;
    
    public PrivateLivePasswordDialog$5(PrivateLivePasswordDialog dialog) { this.dialog = dialog; }
    
    @Override
    public void onClick(View view) {
        PrivateLivePasswordDialog d = dialog;
        PrivateLivePasswordDialog.hideKeyboard(d, d.context);
        PrivateLivePasswordDialog.PasswordDialogListener listener = d.listener;
        if (listener != null) {
            // Read only after a listener is confirmed, because every use of the text goes through
            // the callback.
            String editable = d.passwordInput.getText().toString();
            LivePlayerDialogCallback callback = (LivePlayerDialogCallback) listener;
            // callback comes from a non-null listener, so this check passes here.
            Objects.requireNonNull(callback);
            if (!TextUtils.isEmpty(editable)) {
                LiveVideoPlayerFragment livevideoplayerfragment = callback.fragment;
                // The password is written to currentVid and to videoInfo before it is checked, so
                // a wrong password still leaves these fields set.
                livevideoplayerfragment.currentVid = editable;
                livevideoplayerfragment.videoInfo.setPassword(editable);
                callback.fragment.videoInfo.setPassword(editable);
                LiveVideoPlayerFragment livevideoplayerfragment1 = callback.fragment;
                // An empty result from HostConfig.resolve is what this handler treats as a wrong
                // password.
                String s = HostConfig.resolve(livevideoplayerfragment1.videoInfo.baseHost, editable);
                if (!TextUtils.isEmpty(s)) {
                    PrivateLivePasswordDialog liveplayerdialog = d;
                    if (liveplayerdialog != null) {
                        liveplayerdialog.dismiss();
                    }
                    LiveVideoPlayerFragment livevideoplayerfragment3 = callback.fragment;
                    // The order here is: update whether playback is enabled, re-initialize the
                    // player, then switch to the resolved source.
                    livevideoplayerfragment3.updateVcallPlayEnable();
                    livevideoplayerfragment3.initPlayer(true);
                    livevideoplayerfragment3.switchSource(s, true, true);
                    ScrollFrameLayout scrollframelayout = callback.fragment.scrollLayout;
                    if (scrollframelayout != null) {
                        scrollframelayout.animateSlide(false);
                    }
                    callback.fragment.setChatEnabled(true);
                    callback.fragment.requestContribute();
                    callback.fragment.isAutoPlay = true;
                } else {
                    PrivateLivePasswordDialog liveplayerdialog1 = d;
                    if (liveplayerdialog1 != null) {
                        EditText edittext = liveplayerdialog1.passwordInput;
                        if (edittext != null) {
                            // Clearing the field lets the user type again, and the dialog stays
                            // open.
                            edittext.setText("");
                        }
                    }
                    ToastUtils.showResource(callback.fragment.getActivity(), R.string.private_live_wrong_password, 0);
                }
            }
        }
    }
}
