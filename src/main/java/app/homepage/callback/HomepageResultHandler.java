/*
 * Receives the result of a dialog-info request, moves it onto the supplied Handler's thread, and
 * turns the dialog payload into a call on the presenter's listener. handleResult only proceeds for
 * code 1 with a DialogInfo whose dataStr is non-empty, then branches on the dialog type. Type 3
 * passes a page URL, type 7 shows a once-per-day first-recharge prompt and reports it, and type 8
 * passes link details. Other types are ignored. The listener is read from the presenter on each
 * result, so a null listener drops the dialog without notice.
 */
package app.homepage.callback;

import android.os.Handler;
import android.text.TextUtils;

import app.context.AppState;

import app.api.ResultCallback;

import com.app.homepage.presenter.HomePageDialogManager;
import com.app.user.account.AccountManager2;

import app.jsbridge.AppConfig;

import app.letter.listener2.LetterViewUtils;

import app.fond.DialogInfoRequest;

import java.util.Calendar;
import java.util.Objects;

import org.json.JSONObject;

import app.player.manager.PlayerConfigManager;

import app.util2.PrefsStore;

public class HomepageResultHandler implements ResultCallback {
    public final Handler handler;
    public final HomePageDialogManager presenter;

    public HomepageResultHandler(HomePageDialogManager homePageDialogManager, Handler handler) {
        this.presenter = homePageDialogManager;
        this.handler = handler;
    }

    @Override // app.callback.ResultCallback
    public void onResult(final int i, final Object obj) {
        // Posting makes handleResult run on the Handler's looper rather than on the caller's
        // thread, so every listener call happens there.
        this.handler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                HomepageResultHandler.this.handleResult(i, obj);
            }
        });
    }

    private void handleResult(int i, Object obj) {
        DialogInfoRequest.DialogInfo dialogInfo;
        // Any code other than 1, a null object, or an object of another type ends handling
        // silently.
        if (i == 1 && obj != null) {
            if (obj instanceof DialogInfoRequest.DialogInfo) {
                dialogInfo = (DialogInfoRequest.DialogInfo) obj;
            } else {
                return;
            }
        } else {
            return;
        }
        HomePageDialogManager homePageDialogManager = this.presenter;
        // The presenter must be non-null. A null presenter throws here, before the listener is
        // reached.
        Objects.requireNonNull(homePageDialogManager);
        if (dialogInfo == null || TextUtils.isEmpty(dialogInfo.dataStr)) {
            return;
        }
        String str = dialogInfo.dataStr;
        int i2 = dialogInfo.type;
        String str2 = null;
        if (i2 != 3) {
            if (i2 != 7) {
                // A JSON parse failure is swallowed and leaves every field null, yet onLink is
                // still called with those nulls. Keys missing from valid JSON come back as empty
                // strings from optString.
                if (i2 == 8) {
                    String str3 = null;
                    String str4 = null;
                    String str6 = null;
                    String str7 = null;
                    try {
                        JSONObject jSONObject = new JSONObject(str);
                        str3 = jSONObject.optString("name");
                        str4 = jSONObject.optString("headUrl");
                        str6 = jSONObject.optString("pageUrl");
                        str7 = jSONObject.optString("content");
                        str2 = jSONObject.optString("confirmCont");
                    } catch (Exception e) {
                    }
                    HomePageDialogManager.DialogListener2 dialogListener2 = homePageDialogManager.listener;
                    if (dialogListener2 != null) {
                        dialogListener2.onLink(str3, str4, str6, str7, str2);
                        return;
                    }
                    return;
                }
            } else if (AppConfig.isCheckShown()) {
                boolean z = true;
                // Builds a date string for the current calendar with
                // LetterViewUtils.appendCalendarFields. The check below compares it with the value
                // stored for this user.
                String dateStr = LetterViewUtils.appendCalendarFields(Calendar.getInstance(), 1, new StringBuilder(), "", 6);
                PrefsStore prefsStore = PrefsStore.getInstance(AppState.application);
                String id = AccountManager2.INSTANCE.getUserId();
                Objects.requireNonNull(prefsStore);
                // The key is firstrecharge_dialog_showdate_ plus the user id, so each account is
                // tracked separately. A stored value equal to dateStr suppresses the dialog, and
                // nothing in this method writes that key.
                if (TextUtils.equals(prefsStore.getString("firstrecharge_dialog_showdate_" + id, ""), dateStr)) {
                    z = false;
                }
                if (!z) {
                    return;
                }
                String str8 = null;
                try {
                    JSONObject jSONObject2 = new JSONObject(str);
                    str8 = jSONObject2.optString("imgUrl");
                    str2 = jSONObject2.optString("detailUrl");
                } catch (Exception e3) {
                }
                // onConfirm needs a non-empty detailUrl, while imgUrl may be null or empty.
                if (!TextUtils.isEmpty(str2)) {
                    HomePageDialogManager.DialogListener2 dialogListener22 = homePageDialogManager.listener;
                    if (dialogListener22 != null) {
                        dialogListener22.onConfirm(str8, str2);
                    }
                }
                // The report fires whenever this point is reached, even when no listener was
                // called because detailUrl was empty or the listener was null.
                PlayerConfigManager.reportFirstCharge("", "", 11, 1, "", 0);
                return;
            }
        } else {
            try {
                // Only pageUrl is read. An empty or missing value, or unparsable JSON, means
                // onCancel is not called.
                str2 = new JSONObject(str).optString("pageUrl");
            } catch (Exception e4) {
            }
            if (!TextUtils.isEmpty(str2)) {
                HomePageDialogManager.DialogListener2 dialogListener23 = homePageDialogManager.listener;
                if (dialogListener23 != null) {
                    dialogListener23.onCancel(str2);
                    return;
                }
                return;
            }
            return;
        }
    }
}
