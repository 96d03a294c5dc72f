/*
 * Receives the guard info result and fills the purchase dialog's guard star area. The area is
 * hidden when there is no active fan; otherwise it shows the fan's avatar and binds a user row
 * with a follow control. Results are ignored when the status is not 1, the payload is null, or the
 * dialog has been destroyed.
 */
package app.guardian.ui;

import android.view.View;
import android.widget.ProgressBar;

import app.api.ResultCallback;
import app.callback.DensityUtil;
import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.app.user.guardin.GuardPurchaseDialog;
import com.app.user.guardin.GuardStarView;
import com.app.user.guardin.LoadingProgressListener;
import com.app.user.guardin.UserRowHolder;
import guard.GuardFansInfo;
import guard.GuardInfos;

public class GuardInfoCallback implements ResultCallback {
    public final GuardPurchaseDialog dialog;

    public GuardInfoCallback(GuardPurchaseDialog targetDialog) {
        dialog = targetDialog;
    }

    @Override
    public void onResult(int statusCode, Object payload) {
        // The payload is cast before the status check, so a payload of another type throws even on
        // failure.
        GuardInfos guardInfo = (GuardInfos) payload;
        if (statusCode != 1 || guardInfo == null) {
            return;
        }

        GuardFansInfo activeFan = guardInfo.activeFan() == null
                ? null
                : guardInfo.activeFan();

        GuardPurchaseDialog target = dialog;
        if (target.isDestroyed()) {
            return;
        }

        // The loading bar is handed to the row's listener so follow actions can show progress.
        ProgressBar loadingBar = (ProgressBar) target.findViewById(R.id.bar_loading);
        View guardLayout = target.findViewById(R.id.guardStarLayout);
        GuardStarView guardStarView = (GuardStarView) guardLayout.findViewById(R.id.view_guard_star);
        String selfUserId = AccountManager2.INSTANCE.getUserId();

        if (activeFan == null) {
            guardLayout.setVisibility(View.GONE);
            return;
        }

        guardLayout.setVisibility(View.VISIBLE);
        // Avatar drawn at 30 dp, with default_icon as the fallback and the fan's stealth flag
        // passed through.
        guardStarView.showGuard(
                DensityUtil.dpToPx(30.0F),
                activeFan.getAvatar(),
                R.drawable.default_icon,
                activeFan.getStealth()
        );

        // The holder is not stored; the last argument is true when the fan is someone other than
        // the signed-in user.
        new UserRowHolder(
                guardLayout,
                activeFan,
                new LoadingProgressListener(target, loadingBar),
                !selfUserId.equals(activeFan.getUserId())
        );
    }
}
