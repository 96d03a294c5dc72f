package app.letter.chat;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.ArrayList;

/**
 * Turns a name into index tokens for the alphabetical contact list: Latin letters and digits stay
 * as they are, Chinese characters become their upper-case pinyin, anything else is unknown.
 */
public class IndexHelper {
    /** A run of Latin letters or digits. */
    public static final int LATIN = 1;
    /** One Chinese character, its target being its pinyin. */
    public static final int PINYIN = 2;
    /** Any other character, which has no letter section. */
    public static final int UNKNOWN = 3;

    private static IndexHelper instance;

    private Transliterator hanToLatin;

    public static synchronized IndexHelper getInstance() {
        if (instance == null) {
            instance = new IndexHelper();
        }
        return instance;
    }

    private IndexHelper() {
        // The Han to Latin transliteration is only there from Android 10 on; before that Chinese
        // characters are unknown.
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                hanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Upper");
            } catch (RuntimeException e) {
                hanToLatin = null;
            }
        }
    }

    /** One token of a name: its kind, the text it was made from and its index text. */
    public static class IndexEntry {
        public int type;
        public String source;
        public String target;

        public IndexEntry(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    /** The tokens of the text in order; empty for an empty text. */
    public ArrayList<IndexEntry> getTokens(String text) {
        ArrayList<IndexEntry> tokens = new ArrayList<>();
        if (text == null || text.isEmpty()) {
            return tokens;
        }
        StringBuilder latin = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 128 && Character.isLetterOrDigit(c)) {
                latin.append(Character.toUpperCase(c));
                continue;
            }
            if (latin.length() > 0) {
                tokens.add(new IndexEntry(LATIN, latin.toString(), latin.toString()));
                latin.setLength(0);
            }
            if (Character.isWhitespace(c)) {
                continue;
            }
            String source = String.valueOf(c);
            String pinyin = null;
            if (hanToLatin != null && Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                pinyin = hanToLatin.transliterate(source).trim();
            }
            if (pinyin != null && !pinyin.isEmpty() && pinyin.charAt(0) >= 'A' && pinyin.charAt(0) <= 'Z') {
                tokens.add(new IndexEntry(PINYIN, source, pinyin));
            } else {
                tokens.add(new IndexEntry(UNKNOWN, source, source));
            }
        }
        if (latin.length() > 0) {
            tokens.add(new IndexEntry(LATIN, latin.toString(), latin.toString()));
        }
        return tokens;
    }
}
