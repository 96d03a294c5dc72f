package com.dalsalio.TrustDefender.network;

/**
 * The SDK's hidden-text routine: its callers pass the hidden text and key characters. No hidden
 * text is kept with this code, so the text comes back as given.
 */
final class Strings {

    private Strings() {
    }

    static String decodeOne(String text, char key, char shift) {
        return text;
    }

    static String decodeTwo(String text, char key, char mask, char shift) {
        return text;
    }
}
