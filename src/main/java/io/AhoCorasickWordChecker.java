/*
 * Decides whether a text contains a listed word for a uid. It maps look-alike characters with
 * CharNormalizer, lowercases the result and hands it to a VariantGenerator. It then tests each
 * produced string, up to 4096 of them, for an exact dictionary match. prepare() reloads the
 * dictionary under the write lock while check() holds the read lock, so a check never sees a
 * half-rebuilt word set.
 */
package io;

import android.text.TextUtils;

import com.ralviria.recordlib.service.util.LogHelper;

import app.config4.CachedStringIterator;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AhoCorasickWordChecker implements WordChecker2 {
    public WordDictionary dictionary;
    public ReentrantReadWriteLock lock;

    public AhoCorasickWordChecker() {
        this.lock = new ReentrantReadWriteLock();
        this.dictionary = new WordDictionary(2, "sensitive_words", null, "sensitive_words_content");
    }

    @Override
    public boolean check(String rawWord, String uid) {
        // Returning before normalizing also means normalizeChar, which gives null for empty input,
        // never hands null to toLowerCase.
        if (TextUtils.isEmpty(rawWord)) {
            return false;
        }

        this.lock.readLock().lock();

        boolean foundOne = false;

        // The search runs only when the dictionary accepts this uid; the default dictionary has no
        // uid key, so after reload() it accepts every uid.
        if (dictionary.isUidExempt(uid)) {
            VariantGenerator gen = new VariantGenerator(new FgInfo(CharNormalizer.normalizeChar(rawWord).toLowerCase()));
            CachedStringIterator iter = new CachedStringIterator(gen);

            int count = 0;
            // Each step pulls one variant and stops on the first match; after 4096 variants the
            // search gives up and reports no match.
            for (; !foundOne && count < 4096; count++) {
                String word = iter.next();
                // The loop treats null as the end of the variants.
                if (word == null) {
                    break;
                }
                foundOne = dictionary.containsExactWord(word.toLowerCase());
                if(foundOne) {
                    LogHelper.d("WordChecker", "word : " + word + ", searcher : " + getClass().getSimpleName());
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
