/*
 * Same variant search as its parent, but against the live_follow words and only for uids listed
 * under userid.
 */
package io;

public class FollowAhoCorasickWordChecker extends AhoCorasickWordChecker {
    public FollowAhoCorasickWordChecker() {
        this.dictionary = new WordDictionary(2, "live_follow", "userid", "sensitive_words1");
    }
}
