/*
 * Replaces look-alike characters with plain Latin letters one character at a time, so that digits
 * or symbols used in place of letters compare equal to those letters. The table is filled once in
 * the static initializer and only read afterwards.
 */
package io;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class CharNormalizer {
    /**
     * Characters with no entry pass through normalizeChar unchanged; for instance the digits 2, 8
     * and 9 have no entry.
     */
    public static Map<Character, Character> charMap = new HashMap();

    static {
        charMap.put('4', 'a');
        charMap.put('3', 'e');
        charMap.put('6', 'g');
        charMap.put('1', 'i');
        charMap.put('0', 'o');
        charMap.put('5', 's');
        charMap.put('$', 's');
        charMap.put('7', 't');
        String alphabets = "abcdefghijklmnopqrstuvwxyz";
        String miniAlphabets = "";
        for (int i = 0; i < miniAlphabets.length(); i++) {
            charMap.put(Character.valueOf(miniAlphabets.charAt(i)), Character.valueOf(alphabets.charAt(i)));
        }
        String normalAlphabets = "\u24d0\u24d1\u24d2\u24d3\u24d4\u24d5\u24d6\u24d7\u24d8\u24d9\u24da\u24db\u24dc\u24dd\u24de\u24df\u24e0\u24e1\u24e2\u24e3\u24e4\u24e5\u24e6\u24e7\u24e8\u24e9";
        String capAlphabets = "\u24b6\u24b7\u24b8\u24b9\u24ba\u24bb\u24bc\u24bd\u24be\u24bf\u24c0\u24c1\u24c2\u24c3\u24c4\u24c5\u24c6\u24c7\u24c8\u24c9\u24ca\u24cb\u24cc\u24cd\u24ce\u24cf";
        String upperAlphabets = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        // Both strings are indexed in step with alphabets, so the i-th character of
        // normalAlphabets maps to the i-th lowercase letter and the i-th of capAlphabets to the
        // i-th uppercase letter; the checker lowercases the result afterwards.
        for (int i2 = 0; i2 < alphabets.length(); i2++) {
            charMap.put(Character.valueOf(normalAlphabets.charAt(i2)), Character.valueOf(alphabets.charAt(i2)));
            charMap.put(Character.valueOf(capAlphabets.charAt(i2)), Character.valueOf(upperAlphabets.charAt(i2)));
        }
    }

    /**
     * Returns null rather than an empty string for null or empty input. Example: "h3ll0 $un"
     * becomes "hello sun", and the space stays because it has no entry.
     */
    public static String normalizeChar(String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        StringBuilder output = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            Character replacement = charMap.get(Character.valueOf(ch));
            if (replacement == null) {
                replacement = Character.valueOf(ch);
            }
            output.append(replacement);
        }
        return output.toString();
    }
}
