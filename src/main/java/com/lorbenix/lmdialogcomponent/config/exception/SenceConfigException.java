package com.lorbenix.lmdialogcomponent.config.exception;

/**
 * A fault in the dialog scene configuration, reported while it is read.
 */
public class SenceConfigException extends Exception {

    public SenceConfigException(String message) {
        super(message);
    }
}
