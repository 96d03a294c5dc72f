package com.app.letter.view.gallery.model;

import com.app.letter.view.chat.LetterChatInfo;

import java.util.ArrayList;

/**
 * What the letter gallery shows: the image and video messages to page through, the one to start
 * at, and how the page indicator looks.
 */
public class ImageBrowserConfig {
    public enum IndicatorType {
        /** "current/total" as text. */
        Indicator_Number
    }

    public ArrayList<LetterChatInfo> chatInfos = new ArrayList<LetterChatInfo>();
    public int position;
    public IndicatorType indicatorType;
}
