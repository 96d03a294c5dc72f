/*
 * Checked exception that holds only a detail message, with no extra fields.
 */
package com.app.live.login.exception;

public class UserCancelException extends Exception {
    public UserCancelException(String detailMessage) {
        super(detailMessage);
    }
}
