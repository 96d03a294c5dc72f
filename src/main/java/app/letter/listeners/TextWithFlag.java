/*
 * Pairs a string with a boolean; the follow callback posts one as an event holding a user id and a
 * follow flag.
 */
package app.letter.listeners;

public class TextWithFlag {
    public String text;
    public boolean flag;

    public TextWithFlag(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }
}
