package com.torrovex.video.chat.vcall.sevencontrol;

import android.app.Application;
import android.view.View;

import app.callback.HttpCallback;
import app.context.AppState;
import app.chat.media.ToastUtil;
import base.video.chat.live.stat.LiveStatReporter;
import base.video.chat.live.vcall.nine.HostVcallControl;
import base.video.chat.live.vcall.nine.request.HostPositionRequest;

import com.app.common.http.HttpManager;
import com.app.livesdk.R;

/**
 * Toggles the closed state of one host seat through a server request, then dismisses the dialog at
 * once without waiting for the reply.
 */
public class SevenVcallHostControl$26 implements View.OnClickListener {
    public final HostVcallControl hostControl;
    public final int position;

    public SevenVcallHostControl$26(HostVcallControl hostVcallControl, int i) {
        this.hostControl = hostVcallControl;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // Stays true until the callback runs on the handler, so other code can tell a request is
        // in flight.
        this.hostControl.requesting = true;
        // The last argument asks for the opposite of the seat's current closed flag, so each click
        // flips it.
        HostPositionRequest hostPositionRequest = new HostPositionRequest(true, this.hostControl.vid, this.hostControl.userId, 8, this.position, !this.hostControl.positionItems.get(this.position).closed, new HttpCallback() {
            @Override
            public void onResult(final int i, final Object obj) {
                // The result is posted to the handler so the flag and seat state change on the
                // handler's thread.
                SevenVcallHostControl$26.this.hostControl.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        SevenVcallHostControl$26.this.hostControl.requesting = false;
                        // A failed call (i not 1) or an empty result clears the flag silently;
                        // only a server code other than 1 shows a toast.
                        if (i == 1 && obj != null) {
                            HostPositionRequest.PositionResult positionResult = (HostPositionRequest.PositionResult) obj;
                            if (positionResult.code == 1) {
                                // The report value is 2 when the seat ended closed and 1 when it
                                // ended open; the local seat takes the server's closed value, not
                                // the requested one.
                                LiveStatReporter.report(32, 1, SevenVcallHostControl$26.this.hostControl.vid, positionResult.closed ? 2 : 1);
                                SevenVcallHostControl$26.this.hostControl.positionItems.get(SevenVcallHostControl$26.this.position).setClosed(positionResult.closed);
                                return;
                            }
                            Application application = AppState.application;
                            ToastUtil.showToast(application, application.getString(R.string.nine_free_host_position_faild), 0);
                        }
                    }
                });
            }
        });
        HttpManager.getInstance().sendMessage(hostPositionRequest);
        if (this.hostControl.actDialog != null) {
            this.hostControl.actDialog.dismiss();
        }
    }
}
