package logincheck;

/**
 * Posted on the app's event bus when the H5 page hands over a phone login
 * (JsBridge.performPhoneLogin): the page's three values in its order - the country code, the
 * phone number (the bridge logs the second as phoneNum) and the code [g: names of the first and
 * third].
 */
public class PhoneLoginEvent {
    public final String countryCode;
    public final String phoneNum;
    public final String code;

    public PhoneLoginEvent(String countryCode, String phoneNum, String code) {
        this.countryCode = countryCode;
        this.phoneNum = phoneNum;
        this.code = code;
    }
}
