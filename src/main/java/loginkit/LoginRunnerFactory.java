/*
 * Turns a login type code into a new BaseLogin runner on each call, so no runner object is shared
 * between logins. Phone and email logins each use one runner class, told apart by the mode enum
 * passed to its constructor, and getLogin gives the same result as create.
 */
package loginkit;

import app.line.login.LineLoginHandler;
import app.login.huawei.HuaweiLoginAdapter;
import app.login.twitter.TwitterLoginHelper;
import app.login2.FacebookLoginRunner;

import com.app.live.login.email.EmailLoginRunner;
import com.app.live.login.instagram.InstagramLoginRunner;
import com.app.live.login.phone.PhoneLoginRunner;

import google.login.GoogleLoginHelper;
import login.BaseLogin;

/**
 * Makes the login runner for a login type code: 101 Facebook, 102 Google, 103 Twitter, 104 phone
 * login, 105 Instagram, 106 phone registration, 107 phone verification code, 108 email login,
 * 109 email registration, 110 LINE, 112 Huawei. Any other code has no runner (null).
 */
public class LoginRunnerFactory {

    /**
     * Codes 100 and 111, and any code outside 101 to 112, reach the default branch and get null,
     * so callers must check for null before starting a login.
     */
    public static BaseLogin create(int loginType) {
        switch (loginType) {
            case 101:
                return new FacebookLoginRunner();
            case 102:
                return new GoogleLoginHelper();
            case 103:
                return new TwitterLoginHelper();
            case 104:
                // Codes 104, 106 and 107 all build PhoneLoginRunner and differ only in the
                // PHONE_TYPE passed in.
                return new PhoneLoginRunner(PhoneLoginRunner.PHONE_TYPE.LOGIN);
            case 105:
                return new InstagramLoginRunner();
            case 106:
                return new PhoneLoginRunner(PhoneLoginRunner.PHONE_TYPE.REGISTER);
            case 107:
                return new PhoneLoginRunner(PhoneLoginRunner.PHONE_TYPE.VERIFICATION_CODE);
            case 108:
                return new EmailLoginRunner(EmailLoginRunner.EMAIL_TYPE.LOGIN);
            case 109:
                return new EmailLoginRunner(EmailLoginRunner.EMAIL_TYPE.REGISTER);
            case 110:
                return new LineLoginHandler();
            case 112:
                return new HuaweiLoginAdapter();
            default:
                return null;
        }
    }

    /**
     * Gives the same result as create for every code, including null for unknown ones.
     */
    public static BaseLogin getLogin(int loginType) {
        return create(loginType);
    }
}
