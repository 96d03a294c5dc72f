/*
 * Handles the server reply to saving the auto-reply setting. The result is moved to the main
 * thread, where the activity's saving flag is cleared, the outcome is written to per-user
 * preferences on success, and a toast explains any failure. The mode, the enabled flag and the
 * reply text are captured in the constructor when the save starts, so later edits on screen don't
 * change what gets stored. Mode 0 is the only mode that dismisses the loading dialog and closes
 * the activity after success.
 */
package app.letter.listener;

import android.text.TextUtils;

import app.api.ResultCallback;
import app.context.AppState;
import app.logging.MainHandler;
import app.ui.toast.ToastUtils;
import app.util2.PrefsStore;
import com.app.letter.view.activity.MsgAutoReplySetActivity;
import com.app.live.uicommon.R;
import com.app.user.account.AccountManager2;
import app.resources.ResourceProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoReplySaveCallback implements ResultCallback {
    public final MsgAutoReplySetActivity activity;
    public final int mode;
    public final boolean replyEnabled;
    public final String replyText;
    public AutoReplySaveCallback(MsgAutoReplySetActivity activity, int mode, boolean replyEnabled, String replyText) {
        this.activity = activity;
        this.mode = mode;
        this.replyEnabled = replyEnabled;
        this.replyText = replyText;
    }

    @Override public void onResult(final int resultCode, final Object obj) {
        MainHandler.post2(new Runnable() {
            @Override public void run() {
                // Cleared on every outcome, before any branch, so the flag never stays set once a
                // reply has arrived.
                activity.saving = false;
                if (mode == 0) {
                    activity.dismissLoadingDialog();
                }
                if (resultCode == 1) {
                    // The stored follow on/off value is the inverse of replyEnabled: true stores 0
                    // and false stores 1.
                    boolean swichValue = !replyEnabled;
                    PrefsStore prefs = PrefsStore.getInstance(AppState.application);
                    String userId = AccountManager2.INSTANCE.getUserId();
                    int intValue = swichValue ? 1 : 0;
                    prefs.setUserFollowOnOffValue(userId, intValue);
                    PrefsStore.getInstance(AppState.application).setUserFollowAutoreplyTips(AccountManager2.INSTANCE.getUserId(), replyText);
                    if (mode == 0) {
                        String toastMessage = ResourceProvider.getInstance().getString(R.string.letter_set_up_success);
                        ToastUtils.showText(AppState.application, toastMessage, 0);
                        activity.finish();
                    }
                } else {
                    // On failure, obj is read as the raw response string. An empty or unparsable
                    // body leaves statusCode at -1, which falls through to the generic failure
                    // toast.
                    String responseJson = (String) obj;
                    int statusCode = -1;
                    if (!TextUtils.isEmpty(responseJson)) {
                        try {
                            JSONObject root = new JSONObject(responseJson);
                            statusCode = root.optInt("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Status 602 in the response body selects the bad-words message instead of the
                    // generic failure text.
                    if (statusCode == 602) {
                        ToastUtils.showResource(AppState.application, R.string.contain_bad_words, 0);
                    } else {
                        String errorToast = ResourceProvider.getInstance().getString(R.string.letter_set_up_failed);
                        ToastUtils.showText(AppState.application, errorToast, 0);
                    }
                }
            }
        });
    }
}
