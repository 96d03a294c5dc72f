package com.torrovex.money.util;

/**
 * A Base64 text that cannot be decoded. Unchecked, like the IllegalArgumentException that the
 * platform decoder gives for such text.
 */
public class Base64DecoderException extends IllegalArgumentException {

    public Base64DecoderException() {
        super();
    }

    public Base64DecoderException(String message) {
        super(message);
    }
}
