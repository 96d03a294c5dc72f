/*
 * Same stripped-text search as its parent, using the live_follow sensitive_words2 list and only
 * for listed userid values.
 */
package io;

public class FollowSymbolStrippingWordChecker extends SymbolStrippingWordChecker {
    public FollowSymbolStrippingWordChecker() {
        this.dictionary = new WordDictionary(2, "live_follow", "userid", "sensitive_words2");
    }
}
