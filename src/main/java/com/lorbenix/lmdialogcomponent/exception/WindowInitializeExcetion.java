package com.lorbenix.lmdialogcomponent.exception;

/**
 * Thrown when a dialog window cannot be set up, for example without a parent window.
 */
public class WindowInitializeExcetion extends Exception {

    public WindowInitializeExcetion(String message) {
        super(message);
    }
}
