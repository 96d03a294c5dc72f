package com.lorbenix.lmdialogcomponent.config.exception;

/**
 * A dialog scene configuration that could not be parsed; the message names the label concerned.
 */
public class SenceConfigParseException extends SenceConfigException {

    public SenceConfigParseException(String message) {
        super(message);
    }
}
