package com.lorbenix.lmdialogcomponent.exception;

/**
 * Thrown when a dialog window is made for a context that is not an Activity.
 */
public class ContextNotActivityException extends Exception {

    public ContextNotActivityException() {
        super("The context of a dialog window must be an Activity");
    }
}
