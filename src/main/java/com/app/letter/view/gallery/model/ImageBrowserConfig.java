package com.app.letter.view.gallery.model;

import java.util.ArrayList;

/**
 * What the chat hands to the letter gallery before it opens it: the media messages to page
 * through, the one tapped, and how the page indicator is drawn.
 */
public class ImageBrowserConfig {

    /** The page indicator: a "2/5" text, or a row of dots. */
    public enum IndicatorType {
        Indicator_Circle,
        Indicator_Number
    }

    /** The media messages of the chat (LetterChatInfo), in list order. */
    public ArrayList chatInfos;
    /** Index in chatInfos of the message the gallery opens on. */
    public int position;
    /** Left null by the chat until it picks one; the gallery draws dots unless it is the number. */
    public IndicatorType indicatorType;
}
