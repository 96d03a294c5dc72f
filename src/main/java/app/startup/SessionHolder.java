package app.startup;

import loginflow.LoginConstants;

/**
 * Carries login session data. The callback stays null until assigned.
 */
public class SessionHolder {

    public LoginConstants.SessionData callback = null;
}
