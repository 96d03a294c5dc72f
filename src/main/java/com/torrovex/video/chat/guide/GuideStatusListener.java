package com.torrovex.video.chat.guide;

/**
 * Told which step the host guide mask is on: the tag of the view the step highlights (the end tag
 * when the guide is over).
 */
public interface GuideStatusListener {
    void onGuideAction(String tag);
}
