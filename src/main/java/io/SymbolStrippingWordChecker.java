/*
 * Tests text by first removing control, punctuation and symbol characters and collapsing directly
 * repeated characters. It then looks for a dictionary word starting at any position of the
 * lowercased result. By default the words come from the sensitive_words_content_wss key. prepare()
 * reloads the dictionary under the write lock while check() holds the read lock, so lookups never
 * run against a half-filled word index.
 */
package io;

import android.text.TextUtils;

import com.ralviria.recordlib.service.util.LogHelper;

import app.recharge3.SymbolFilter;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class SymbolStrippingWordChecker implements WordChecker2 {
    public WordDictionary dictionary;
    public ReentrantReadWriteLock lock;
    public SymbolFilter symbolFilter;

    public SymbolStrippingWordChecker() {
        this.lock = new ReentrantReadWriteLock();
        this.symbolFilter = new SymbolFilter();
        this.dictionary = new WordDictionary(2, "sensitive_words", null, "sensitive_words_content_wss");
    }

    @Override
    public boolean check(String rawWord, String uid) {
        this.lock.readLock().lock();
        boolean foundOne = false;

        if (!TextUtils.isEmpty(rawWord) && this.dictionary.isUidExempt(uid)) {
            // drop control, punctuation and symbol characters and directly repeated characters
            StringBuilder builder = new StringBuilder(rawWord.length());
            int rawLength = rawWord.length();
            // lastCodePoint starts at 0, itself a dropped code point, so the first kept character
            // never counts as a repeat.
            int lastCodePoint = 0;
            for (int i = 0; i < rawLength; i++) {
                int codePoint = rawWord.codePointAt(i);
                // ASCII digits (48–57) and letters (65–90, 97–122) lie outside every range and are
                // kept, while space and the ASCII punctuation around them are dropped.
                boolean isSymbol = codePoint >= 0 && codePoint <= 31 || codePoint == 127
                        || codePoint >= 128 && codePoint <= 159 || codePoint >= 8192 && codePoint <= 8303
                        || codePoint >= 32 && codePoint <= 47 || codePoint >= 58 && codePoint <= 64
                        || codePoint >= 91 && codePoint <= 96 || codePoint >= 123 && codePoint <= 126
                        || codePoint >= 160 && codePoint <= 191 || codePoint >= 8192 && codePoint <= 8303
                        || codePoint >= 11776 && codePoint <= 11903
                        || codePoint >= 12288 && codePoint <= 12351
                        || codePoint >= 65281 && codePoint <= 65295
                        || codePoint >= 65306 && codePoint <= 65312
                        || codePoint >= 65339 && codePoint <= 65344
                        || codePoint >= 65371 && codePoint <= 65374
                        || codePoint >= 65040 && codePoint <= 65055
                        || codePoint >= 13056 && codePoint <= 13311;
                // A character is kept only when it differs from the last kept one, and dropped
                // symbols do not break a repeat: "a-a!b" becomes "ab" and "heelllo" becomes
                // "helo". The comparison happens before lowercasing, so "Aa" keeps both letters
                // and is searched as "aa".
                if (codePoint != lastCodePoint && !isSymbol) {
                    builder.append(rawWord.charAt(i));
                    lastCodePoint = codePoint;
                }
            }
            String strippedWord = builder.toString();
            // Matching uses only the stripped text, so input "book" is searched as "bok" and
            // matches only an entry written that way.
            if (!TextUtils.isEmpty(strippedWord)) {
                String lowerWord = strippedWord.toLowerCase();
                int len = lowerWord.length();
                for (int i = 0; i < len; i++) {
                    if (!foundOne) {
                        // findWordStartingAt returns an entry beginning exactly at offset i, so
                        // trying every offset finds a word anywhere in the text; once one is found
                        // the remaining offsets are skipped.
                        String found = this.dictionary.findWordStartingAt(lowerWord, i);

                        if (found != null) {
                            LogHelper.d("WordChecker", "word : " + found + ", searcher : " + getClass().getSimpleName());
                            foundOne = true;
                        }
                    }
                }
            }
        }

        this.lock.readLock().unlock();
        return foundOne;
    }

    @Override
    public void prepare() {
        this.lock.writeLock().lock();
        this.dictionary.reload();
        this.lock.writeLock().unlock();
    }
}
