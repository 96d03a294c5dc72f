/*
 * Holds a word list and a uid list read from one config table and answers the lookups that the
 * checkers make under their own read locks. reload() fetches both comma-separated lists, then
 * replaces the word set, its first-character index and the uid set within a single write-locked
 * step. The lookups take the read lock, so they see either the old contents or the new ones.
 * Before the first reload() everything is empty and allUidsExempt is false, so isUidExempt()
 * returns false.
 */
package io;

import android.text.TextUtils;

import app.util4.ConfigHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class WordDictionary {
    public String configTable;
    public HashSet<String> exemptUids;
    /**
     * Words grouped by first char, so findWordStartingAt scans only entries that can begin at the
     * given offset.
     */
    public HashMap<Character, HashSet<String>> wordsByFirstChar;
    public String contentKey;
    public ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public HashSet<String> words = new HashSet<>();
    /**
     * True when reload() found the any-uid marker; isUidExempt() then returns true for every uid,
     * null included.
     */
    public boolean allUidsExempt = false;

    public WordDictionary(int sourceType, String configTable, String uidKey, String contentKey) {
        this.exemptUids = new HashSet<>();
        this.wordsByFirstChar = new HashMap<>();
        this.configTable = configTable;
        this.uidKey = uidKey;
        this.contentKey = contentKey;
    }

    public String uidKey;

    /**
     * True when the any-uid flag is set or the uid is a non-empty listed entry; every checker
     * shown searches only when this returns true.
     */
    public boolean isUidExempt(String uid) {
        boolean z;
        this.lock.readLock().lock();
        if (this.allUidsExempt) {
            z = true;
        } else if (!TextUtils.isEmpty(uid) && this.exemptUids.contains(uid)) {
            z = true;
        } else {
            z = false;
        }
        this.lock.readLock().unlock();
        return z;
    }

    /**
     * The match is exact and case-sensitive against the lowercased stored words, so callers pass
     * lowercase text.
     */
    public boolean containsExactWord(String word) {
        this.lock.readLock().lock();
        boolean exists = !TextUtils.isEmpty(word) && this.words.contains(word);
        this.lock.readLock().unlock();
        return exists;
    }

    /**
     * Returns an entry filed under the char at offset that rawWord contains starting at offset, or
     * null; empty text and out-of-range offsets also give null. Set order decides which entry wins
     * when several match: with "ba" and "bad" stored, "badly" at 0 may return either.
     */
    public String findWordStartingAt(String rawWord, int offset) {
        String foundWord = null;
        if (!TextUtils.isEmpty(rawWord) && offset >= 0 && offset < rawWord.length()) {
            char c = Character.valueOf(rawWord.charAt(offset)).charValue();
            this.lock.readLock().lock();
            HashSet<String> wordSet = this.wordsByFirstChar.get(Character.valueOf(c));
            if (wordSet != null) {
                Iterator<String> it=wordSet.iterator();
                while (it.hasNext()) {
                    String word = it.next();
                    if (rawWord.startsWith(word, offset)) {
                        foundWord = word;
                        break;
                    }
                }
            }
            this.lock.readLock().unlock();
        }
        return foundWord;
    }

    /**
     * Clears output before copying, so it holds exactly the current words; the same set object is
     * returned.
     */
    public Set<String> findAll(Set<String> output) {
        output.clear();
        this.lock.readLock().lock();
        output.addAll(this.words);
        this.lock.readLock().unlock();
        return output;
    }

    public void reload() {
        String uidsConfig;
        if (TextUtils.isEmpty(this.uidKey)) {
            // With no uid key the any-uid marker is used as the uid list, so reload() sets
            // allUidsExempt and every uid is accepted.
            uidsConfig = "***ANY-UID***";
        } else {
            uidsConfig = ConfigHelper.getConfigValue(this.configTable, this.uidKey, "");
        }
        String wordsConfig = ConfigHelper.getConfigValue(this.configTable, this.contentKey, "");
        // Config values are fetched before the write lock is taken, so lookups wait only while the
        // sets are rebuilt. An empty value splits into one empty element, which adds no uid or
        // word.
        String[] uids = uidsConfig.split(",");
        String[] words = wordsConfig.split(",");
        this.lock.writeLock().lock();
        this.words.clear();
        this.wordsByFirstChar.clear();
        this.exemptUids.clear();
        this.allUidsExempt = false;
        if (uids != null) {
            int length = uids.length;
            // The marker counts only when it is the whole list; a list with the marker and another
            // uid is read as ordinary uids.
            if (length == 1 && "***ANY-UID***".equals(uids[0])) {
                this.allUidsExempt = true;
            } else {
                for (String uid : uids) {
                    if (uid != null) {
                        // Uids are trimmed, but words below are not, so an entry " bad" keeps its
                        // leading space and cannot equal "bad".
                        String uid2 = uid.trim();
                        if (uid2.length() != 0) {
                            this.exemptUids.add(uid2);
                        }
                    }
                }
            }
        }
        if (words != null) {
            for (String word : words) {
                if (!TextUtils.isEmpty(word)) {
                    // Words are lowercased before storing, which is why the checkers lowercase
                    // their input; duplicates collapse into one entry.
                    String word2 = word.toLowerCase();
                    this.words.add(word2);
                    char firstChar = word2.charAt(0);
                    HashSet<String> wordSet = this.wordsByFirstChar.get(Character.valueOf(firstChar));
                    if (wordSet == null) {
                        wordSet = new HashSet<>();
                        this.wordsByFirstChar.put(Character.valueOf(firstChar), wordSet);
                    }
                    wordSet.add(word2);
                }
            }
        }
        this.lock.writeLock().unlock();
    }


}
