/*
 * Same pattern search as its parent, but against live_follow words and only for listed userid
 * values.
 */
package io;

public class FollowRegexWordChecker extends RegexWordChecker {
    public FollowRegexWordChecker() {
        this.dictionary = new WordDictionary(2, "live_follow", "userid", "sensitive_words1");
    }
}
