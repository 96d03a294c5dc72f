package app.hostcheck;

/**
 * The host check's hold on the user's country code: HostCheckManager puts its country-code
 * listener here when it starts, to hear when the code changes.
 */
public class CountryCodeUtil {

    public static final CountryCodeUtil instance = new CountryCodeUtil();

    /** Told the new country code when it changes. */
    public interface CountryCodeListener {
        void onCountryCodeChanged(String countryCode);
    }

    /** The listener HostCheckManager set, or null. */
    public CountryCodeListener listener;
}
