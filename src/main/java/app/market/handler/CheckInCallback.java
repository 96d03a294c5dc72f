/*
 * Handles task notifications from the check-in page's JS bridge. After the sign-in action it
 * records today's date for the current user, and it sets the push flag when asked.
 */
package app.market.handler;

import checkin.CheckInPresenter;
import app.config3.H5JsBridge;
import app.context.AppState;
import app.letter.listener2.LetterViewUtils;
import app.util2.PrefsStore;

import com.app.market.CheckInFragment;
import com.app.user.account.AccountManager2;

import java.util.Calendar;

import twitter4j.a_2;

public class CheckInCallback extends H5JsBridge.JsCallback {
    public final CheckInFragment fragment;

    public CheckInCallback(CheckInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getToken2() {
        return fragment.url;
    }

    @Override
    public void taskfinish2(String str, String str2) {
        // str must be non-null. On a match, today's date string is built by the same call
        // CheckInDateUtils uses and passed with the preference store and the user id.
        if (str.equals(fragment.signInAction)) {
            Calendar c = Calendar.getInstance();
            String s =  LetterViewUtils.appendCalendarFields(c, 1, new StringBuilder(), "", 6);
            PrefsStore prefsStore = PrefsStore.getInstance(AppState.application);
            String userId = AccountManager2.INSTANCE.getUserId();
            a_2.o(prefsStore, "latest_check_in_date_", userId, s);
        }
        try {
            // A non-numeric or null str2 throws NumberFormatException, which is printed and leaves
            // the push flag unchanged.
            if (Integer.parseInt(str2) == 1) {
                CheckInPresenter.setPushNext(true);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
