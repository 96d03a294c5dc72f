/*
 * Holds one mutable SessionData reference, null until something assigns it.
 */
package app.startup;

import session.SessionData;

public class SessionHolder {

    public SessionData callback = null;
}
