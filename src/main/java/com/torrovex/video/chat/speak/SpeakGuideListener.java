package com.torrovex.video.chat.speak;

/**
 * Events of the speak guide: a suggested phrase was tapped, the guide was shown or hidden.
 */
public interface SpeakGuideListener {

    void onClickSpeakGuide(String text, int position);

    void onSpeakGuideShow(boolean show);
}
