package loginreport;

import android.util.Pair;

import java.util.Locale;

import app.global.CountryCodes;
import contact.ContactHelper;

/**
 * The login screens' step reports and their default country. No report table for these steps is
 * named anywhere in the app, so the report methods send nothing.
 */
public final class ParamEncoder {

    private ParamEncoder() {
    }

    /** A login step: step, account type (1 phone, 2 email), login type, result and extra text. */
    public static void report(int step, int type, int loginType, int result, String extra) {
    }

    /** A login step without a login type. */
    public static void report(int step, int type, int result, String extra) {
    }

    public static void reportLoginAction(int page, int action) {
    }

    public static void reportLoginAction(int page, int action, String extra) {
    }

    public static void reportLoginClick(int source, int action) {
    }

    public static void reportPageAction(int page, int action) {
    }

    /** The fill-info step: each clicked flag is 1 for clicked, 2 for not. */
    public static void reportBindEvent(int step, int verified, int loginType, int result,
                                       int recommendClicked, int nicknameClicked, int sex, int birthdayClicked) {
    }

    public static void reportEmailVerify(int page, int action) {
    }

    public static void reportRegisterAction(int page, int action) {
    }

    public static void reportResetPwdAction(int action) {
    }

    /**
     * The country the phone screens start with: first is the country's display name for the
     * app's country code, second its dialling code with a leading "+" (empty when the region has
     * none).
     */
    public static Pair<String, String> getDefaultCountry() {
        String iso = CountryCodes.getIsoCode();
        if (iso == null || iso.length() == 0) {
            iso = CountryCodes.getLocaleCountryCode();
        }
        String name = new Locale("", iso).getDisplayCountry();
        int callingCode = ContactHelper.phoneUtil.getCountryCodeForRegion(iso.toUpperCase(Locale.US));
        return new Pair<>(name, callingCode > 0 ? "+" + callingCode : "");
    }
}
