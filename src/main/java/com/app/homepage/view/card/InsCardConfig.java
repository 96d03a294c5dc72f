package com.app.homepage.view.card;

/**
 * The Instagram cards' action extras: the not-bound card's connect passes 0; the token-error card's
 * refresh passes refreshCode so the listener can tell the two apart. Its value is shown nowhere, so
 * it is the first one after the connect's 0.
 */
public class InsCardConfig {
    public static final int refreshCode = 1;
}
