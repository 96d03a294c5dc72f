/*
 * Contract shared by the checkers: prepare() loads the word data, and check(text, uid) reports
 * whether the text holds a listed word for that uid.
 */
package io;

/**
 * Before prepare() runs, each checker shown returns false from check(), because its dictionary
 * still accepts no uid.
 */
public interface WordChecker2 {
    boolean check(String str, String str2);

    void prepare();
}
