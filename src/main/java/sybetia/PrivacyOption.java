/*
 * Pairs a string key with its LoginResult2 setting, both set through the constructor.
 */
package sybetia;

import app.live.userlist.LoginResult2;

public class PrivacyOption {
    public LoginResult2 setting;
    public String key;

    public PrivacyOption(String key, LoginResult2 setting) {
        this.key = key;
        this.setting = setting;
    }
}
