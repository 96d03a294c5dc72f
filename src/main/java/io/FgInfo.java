package io;

/**
 * Cuts a text into its words (runs of letters and digits) and hands them out one at a time;
 * null once all are given.
 */
public class FgInfo implements StringCursor {
    public final String text;
    public int position;

    public FgInfo(String text) {
        this.text = text == null ? "" : text;
    }

    @Override
    public String next() {
        int length = text.length();
        while (position < length && !Character.isLetterOrDigit(text.charAt(position))) {
            position++;
        }
        if (position >= length) {
            return null;
        }
        int start = position;
        while (position < length && Character.isLetterOrDigit(text.charAt(position))) {
            position++;
        }
        return text.substring(start, position);
    }
}
