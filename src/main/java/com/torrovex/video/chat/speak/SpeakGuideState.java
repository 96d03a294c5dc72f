package com.torrovex.video.chat.speak;

/**
 * Whether the viewer closed the speak guide; shared by every guide layout of the process.
 */
public class SpeakGuideState {

    public static boolean dismissed = false;
}
