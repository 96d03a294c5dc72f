package core.app;

import app.global.CountryCodes;

/** The user's country code (ISO) as the app knows it, for the web pages that take it. */
public final class UidProvider {

    private UidProvider() {
    }

    public static String getCountryCode() {
        String code = CountryCodes.getIsoCode();
        return code == null ? "" : code;
    }
}
