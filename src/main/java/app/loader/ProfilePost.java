/*
 * Runs on the handler's thread and hands a GuardInfos to the card listener, together with the
 * refresh flag, 4 and false. On success it first stores the result's getIsshowoff value in
 * PrefsStore.
 */
package app.loader;

import app.context.AppState;
import app.util2.PrefsStore;

import card.loader.TopNortaVexLoader;

import com.app.user.account.AccountManager2;

import guard.GuardInfos;

import java.util.ArrayList;

public class ProfilePost implements Runnable {
    public final ProfileCallback outer;
    public final int code;
    public final Object data;

    public ProfilePost(ProfileCallback t, int i, Object obj) {
        outer = t;
        code = i;
        data = obj;
    }

    @Override
    public void run() {
        Object obj = data;
        // On failure the listener gets a GuardInfos built from the fixed values 0, 0, 0 and 1 and
        // an empty list.
        if (code != 1) {
            if (outer.callback != null) {
                ((TopNortaVexLoader) (outer.callback)).onResult(outer.refresh,
                        new GuardInfos(0,
                                0,
                                0,
                                1,
                                new ArrayList<>()), 4, false);
            }
            return;
        }
        // A success that carries null data stops here: nothing is stored and the listener is not
        // called.
        if (obj == null) {
            return;
        }
        GuardInfos result = (GuardInfos) obj;
        // The value is stored before the listener runs, and it is keyed by the signed-in user's id
        // from AccountManager2, not by the uid that was requested.
        PrefsStore.getInstance(AppState.application)
                .setUserFunctionSwitch(
                        AccountManager2.INSTANCE.getUserId(),
                        result.getIsshowoff());

        if (outer.callback != null) {
            ((TopNortaVexLoader) (outer.callback)).onResult(
                    outer.refresh,
                    result, 4, false);
        }
    }
}
