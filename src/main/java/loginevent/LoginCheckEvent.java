package loginevent;

/**
 * Posted when a login check hands back a phone number and its verification code; the login
 * screen then signs in with them.
 */
public class LoginCheckEvent {
    public String countryCode;
    public String phone;
    public String verifyCode;
}
