/*
 * Click handler for a guard fan row, where the kind chooses the action: kind 0 opens the guard web
 * page for the dialog's source user, and any other kind toggles following that row's user. Both
 * branches reach the dialog and progress bar through the row's listener, which must be a
 * LoadingProgressListener.
 */
package app.guardian.ui;

import android.content.Context;
import android.view.View;

import com.app.notification.ActivityAct;
import com.app.user.account.AccountManager2;
import com.app.user.guardin.LoadingProgressListener;
import com.app.user.guardin.UserRowHolder;
import app.config2.UrlConfig;
import app.dialog.bind.FollowManager;

import kotlin.jvm.internal.Intrinsics;

public final class GuardClickListener implements View.OnClickListener {
    public final int kind;

    public final UserRowHolder holder;

    public GuardClickListener(UserRowHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    public final void onClick(View sender) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(holder, "this$0");
                UserRowHolder receiver = holder;
                LoadingProgressListener progressListener = ((LoadingProgressListener) (receiver.listener));
                Context context = progressListener.dialog.mContext;
                // The page URL carries the current account's country code and the dialog's source
                // id as query parameters.
                String pageUrl = UrlConfig.hostUrl() + "/app/fans/guardNew.html";
                ActivityAct.launchWithTitleBar(context, pageUrl + "?country_code="
                                + AccountManager2.INSTANCE.getCurrentAccount().countryCode
                                + "&uid=" + progressListener.dialog.sourceId,
                        false);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(holder, "this$0");
                UserRowHolder receiver = holder;
                ((LoadingProgressListener) receiver.listener).progressBar.setVisibility(View.VISIBLE);
                // Requests the opposite of the row's current state, so a click on a followed user
                // unfollows.
                boolean dst = !receiver.isFollowing;
                FollowManager.sendFollowDefault(receiver.user.getUserId(), dst, new GuardinUpdater(receiver));
                return;
            }

        }
    }
}
