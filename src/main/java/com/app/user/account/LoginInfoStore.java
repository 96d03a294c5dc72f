package com.app.user.account;

/**
 * Keeps the password the user typed for the login in progress.
 */
public class LoginInfoStore {
    public static final LoginInfoStore instance = new LoginInfoStore();

    public String password;

    public void setPassword(String password) {
        this.password = password;
    }
}
