/*
 * Handles the Twitter share result broadcast. For the matching action and a set callback, it
 * unregisters the receiver held by the callback and shows a success or failure toast. The share is
 * reported only on success.
 */
package com.app.shortvideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.live.utils.ShareHelper.ShareResultHolder;
import com.app.live.utils.ShareUtils;
import com.europe.live.R;
import com.ralviria.recordlib.service.util.LogHelper;

import app.context.AppState;
import app.resources.ResourceProvider;
import app.ui.toast.ToastUtils;

public class TwitterResultReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.app.live.me.twitter.share".equals(action) && this.callback != null) {
            String message = intent.getStringExtra("message");
            // A missing result extra counts as a failure.
            boolean success = intent.getBooleanExtra("result", false);
            // callback must be a ShareResultHolder or this cast throws. Its val$a receiver is
            // unregistered whatever the result, and val$b and val$c go to the share report.
            ShareResultHolder holder = (ShareResultHolder) callback;
            LogHelper.d("share", "directShareTwitter success = " + success + " message = " + message);
            AppState.application.getApplicationContext().unregisterReceiver(holder.val$a);
            if (success) {
                ToastUtils.showText(AppState.application.getApplicationContext(), ResourceProvider.getInstance().getString(R.string.share_success), 0);
                ShareUtils.reportShare(holder.val$b, 2, holder.val$c);
                return;
            }
            ToastUtils.showText(AppState.application.getApplicationContext(), ResourceProvider.getInstance().getString(R.string.share_failed), 0);
        }
    }

    public interface ShareCallback {
    }

    /**
     * Must be set before the broadcast arrives; while it is null, onReceive ignores every intent.
     */
    public ShareCallback callback;
}
