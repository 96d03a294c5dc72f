package loginreport;

import android.util.Pair;

import java.util.Locale;

import com.app.user.account.AccountManager2;

import app.analytics.EventReporter;
import app.global.CountryCodes;
import contact.ContactHelper;

/**
 * The login screens' step reports and their default country. The reports go out through the app's
 * EventReporter under names made after the kewl_ tables: the login steps as kewl_login_step, the
 * pages' actions (the page as kid, the action as act) as kewl_login_action, kewl_login_click,
 * kewl_login_page, kewl_email_verify, kewl_register_action and kewl_resetpwd_action, the
 * fill-info step as kewl_login_fillinfo.
 */
public final class ParamEncoder {

    private ParamEncoder() {
    }

    /** A login step: step, account type (1 phone, 2 email), login type, result and extra text. */
    public static void report(int step, int type, int loginType, int result, String extra) {
        EventReporter event = EventReporter.createDefault("kewl_login_step");
        event.values.put("step", step);
        event.values.put("type", type);
        event.values.put("logintype", loginType);
        event.values.put("result", result);
        event.putString("extra", extra == null ? "" : extra);
        send(event);
    }

    /** A login step without a login type. */
    public static void report(int step, int type, int result, String extra) {
        report(step, type, 0, result, extra);
    }

    public static void reportLoginAction(int page, int action) {
        reportLoginAction(page, action, "");
    }

    public static void reportLoginAction(int page, int action, String extra) {
        reportAction("kewl_login_action", page, action, extra);
    }

    public static void reportLoginClick(int source, int action) {
        reportAction("kewl_login_click", source, action, "");
    }

    public static void reportPageAction(int page, int action) {
        reportAction("kewl_login_page", page, action, "");
    }

    /** The fill-info step: each clicked flag is 1 for clicked, 2 for not. */
    public static void reportBindEvent(int step, int verified, int loginType, int result,
                                       int recommendClicked, int nicknameClicked, int sex, int birthdayClicked) {
        EventReporter event = EventReporter.createDefault("kewl_login_fillinfo");
        event.values.put("step", step);
        event.values.put("verified", verified);
        event.values.put("logintype", loginType);
        event.values.put("result", result);
        event.values.put("recommend", recommendClicked);
        event.values.put("nickname", nicknameClicked);
        event.values.put("sex", sex);
        event.values.put("birthday", birthdayClicked);
        send(event);
    }

    public static void reportEmailVerify(int page, int action) {
        reportAction("kewl_email_verify", page, action, "");
    }

    public static void reportRegisterAction(int page, int action) {
        reportAction("kewl_register_action", page, action, "");
    }

    public static void reportResetPwdAction(int action) {
        EventReporter event = EventReporter.createDefault("kewl_resetpwd_action");
        event.values.put("act", action);
        send(event);
    }

    static void reportAction(String name, int page, int action, String extra) {
        EventReporter event = EventReporter.createDefault(name);
        event.values.put("kid", page);
        event.values.put("act", action);
        event.putString("extra", extra == null ? "" : extra);
        send(event);
    }

    static void send(EventReporter event) {
        String uid = AccountManager2.INSTANCE.getUserId();
        event.putString("userid2", uid == null ? "" : uid);
        event.report();
    }

    /**
     * The country the phone screens start with, in the country picker's form: first the app's
     * region ("US"), second its dialling code in digits ("1"; empty when the region has none).
     */
    public static Pair<String, String> getDefaultCountry() {
        String iso = CountryCodes.getIsoCode();
        if (iso == null || iso.length() == 0) {
            iso = CountryCodes.getLocaleCountryCode();
        }
        String region = iso.toUpperCase(Locale.US);
        int callingCode = ContactHelper.phoneUtil.getCountryCodeForRegion(region);
        return new Pair<>(region, callingCode > 0 ? String.valueOf(callingCode) : "");
    }
}
