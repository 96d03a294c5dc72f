/*
 * Reports whether text contains banned words by running it through a group of checker objects and
 * stopping at the first match. A lazily created singleton builds six checkers once: four go into
 * the regex list and four into the split list, with SymbolStrippingWordChecker and
 * FollowSymbolStrippingWordChecker in both. check walks the chosen list in insertion order and
 * logs the text with the matching checker's class name.
 */
package com.torrovex.video.chat.wordcheck;

import com.ralviria.recordlib.service.util.LogHelper;

import io.AhoCorasickWordChecker;
import io.FollowAhoCorasickWordChecker;
import io.FollowRegexWordChecker;
import io.FollowSymbolStrippingWordChecker;
import io.RegexWordChecker;
import io.SymbolStrippingWordChecker;
import io.WordChecker2;

import java.util.ArrayList;
import java.util.HashSet;

public class WordChecker {

    public enum MatchAlgorithm {
        MATCH_BY_SPLITTING_WORDS,
        MATCH_BY_REGEX
    }

    /**
     * Guards only the lazy creation in getInstance.
     */
    public static final Object classLock = new Object();
    public static WordChecker instance;

    public ArrayList<WordChecker2> regexSearchers = new ArrayList<>();
    public ArrayList<WordChecker2> splitSearchers = new ArrayList<>();
    /**
     * Holds all six checkers; check reads only the two lists.
     */
    public HashSet<WordChecker2> allSearchers = new HashSet<>();
    public final Object instanceLock = new Object();

    /**
     * Every call takes the lock, so racing threads still create one instance; the public
     * constructor can still make others.
     */
    public static WordChecker getInstance() {
        synchronized (classLock) {
            if (instance == null) {
                instance = new WordChecker();
            }
            return instance;
        }
    }

    public WordChecker() {
        RegexWordChecker regexMatcher = new RegexWordChecker();
        AhoCorasickWordChecker ahoCorasickMatcher = new AhoCorasickWordChecker();
        SymbolStrippingWordChecker symbolStrippingWordChecker = new SymbolStrippingWordChecker();
        FollowRegexWordChecker followRegexWordChecker = new FollowRegexWordChecker();
        FollowAhoCorasickWordChecker followAhoCorasickWordChecker = new FollowAhoCorasickWordChecker();
        FollowSymbolStrippingWordChecker followSymbolStrippingWordChecker = new FollowSymbolStrippingWordChecker();

        allSearchers.add(regexMatcher);
        allSearchers.add(ahoCorasickMatcher);
        allSearchers.add(symbolStrippingWordChecker);
        allSearchers.add(followRegexWordChecker);
        allSearchers.add(followAhoCorasickWordChecker);
        allSearchers.add(followSymbolStrippingWordChecker);

        regexSearchers.add(regexMatcher);
        regexSearchers.add(symbolStrippingWordChecker);
        regexSearchers.add(followRegexWordChecker);
        regexSearchers.add(followSymbolStrippingWordChecker);

        splitSearchers.add(ahoCorasickMatcher);
        splitSearchers.add(symbolStrippingWordChecker);
        splitSearchers.add(followAhoCorasickWordChecker);
        splitSearchers.add(followSymbolStrippingWordChecker);
    }

    /**
     * @param content : 待匹配的内容
     * @param words   : 禁词
     */
    public final boolean check(String content, String words, boolean useSplitSearchers) {
        // The flag picks the list; the first checker that returns true ends the loop and is the
        // one logged.
        for (WordChecker2 searcher : (useSplitSearchers ? splitSearchers : regexSearchers)) {
            if (searcher.check(content, words)) {
                LogHelper.d("WordChecker", "text : " + content + ", searcher : " + searcher.getClass().getSimpleName());
                return true;
            }
        }
        return false;
    }

    public boolean checkWords(String word, String text) {
        // The first argument goes in as content and the second as the words argument, and the
        // split list is always used.
        return check(word, text, true);
    }

    public boolean checkText(String text) {
        // Calls check with an empty words argument and the split list.
        return check(text, "", true);
    }
}
