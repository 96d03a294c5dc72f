/*
 * Event object that carries one LetterSysMsgContent, set once in the constructor and exposed
 * read-only.
 */
package com.app.letter.event;

import com.app.letter.message.rong.LetterSysMsgContent;

public class RenviFenEvent {
    private LetterSysMsgContent letterSysMsgContent;

    public RenviFenEvent(LetterSysMsgContent letterSysMsgContent) {
        this.letterSysMsgContent = letterSysMsgContent;
    }

    public LetterSysMsgContent getLetterSysMsgContent() {
        return letterSysMsgContent;
    }
}
