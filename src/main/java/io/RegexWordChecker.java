/*
 * Turns every dictionary word into a regular-expression alternative in which each character may
 * repeat, and tests text by searching its lowercased form for any alternative. prepare() reloads
 * the dictionary and rebuilds the compiled pattern under the write lock, and check() reads the
 * pattern under the read lock. The pattern is null until a prepare() run that finds at least one
 * word compiles it, and while it is null check() returns false.
 */
package io;

import android.text.TextUtils;

import com.app.util.BugReportUtil;

import java.util.HashSet;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexWordChecker implements WordChecker2 {
    public WordDictionary dictionary;
    public ReentrantReadWriteLock lock;
    /**
     * Null when the dictionary held no words or compilation failed.
     */
    public Pattern pattern;

    public RegexWordChecker() {
        this.lock = new ReentrantReadWriteLock();
        this.dictionary = new WordDictionary(2, "sensitive_words", null, "sensitive_words_content");
    }


    @Override
    public boolean check(String rawWord, String uid) {
        this.lock.readLock().lock();
        boolean foundOne = false;

        if (!TextUtils.isEmpty(rawWord) && this.dictionary.isUidExempt(uid)) {
            if (pattern != null) {
                // Stored words are lowercase, so lowercasing the input makes matching
                // case-insensitive.
                Matcher m = pattern.matcher(rawWord.toLowerCase());
                // find() matches anywhere in the text, so "xxbaad" matches the word "bad" through
                // its alternative b+a+d+.
                foundOne = m.find();
            }
        }

        this.lock.readLock().unlock();
        return foundOne;
    }

    @Override
    public void prepare() {
        this.lock.writeLock().lock();
        this.dictionary.reload();
        // Clearing first means a failed compile leaves no pattern from an earlier load behind, so
        // check() then finds nothing.
        this.pattern = null;
        HashSet<String> words = new HashSet<>();
        words.clear();
        this.dictionary.findAll(words);
        StringBuilder sb = new StringBuilder();
        sb.append("");
        boolean bFirst = true;
        for (Object obj : words) {
            String word = (String)obj;
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            // escape every non-alphanumeric character and allow each character to repeat
            StringBuilder patternBuilder = new StringBuilder();
            for (int i = 0; i < word.length(); i++) {
                char ch = word.charAt(i);
                if (i != 0) {
                    patternBuilder.append("");
                }
                // Characters that are neither letters nor digits get a backslash so they match
                // literally: "a.b" becomes a+\.+b+, and "bad" becomes b+a+d+, which also matches
                // "baaad".
                if (!Character.isLetterOrDigit(ch)) {
                    patternBuilder.append('\\');
                }
                patternBuilder.append(ch);
                patternBuilder.append('+');
            }
            String regPattern = patternBuilder.toString();
            if (!TextUtils.isEmpty(regPattern)) {
                // Alternatives are joined with |; bFirst stays true only when no word produced an
                // alternative, and then nothing is compiled.
                if (!bFirst) {
                    sb.append('|');
                }
                sb.append(regPattern);
                bFirst = false;
            }
        }
        sb.append("");
        try {
            if (!bFirst) {
                this.pattern = Pattern.compile(sb.toString());
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            // A compile error is reported with code 2009, and the pattern stays null.
            BugReportUtil.reportBug(2009, 0, e2.getMessage() + "");
        }
        this.lock.writeLock().unlock();
    }
}
