/*
 * Holds the guide host and mask view; instance and shown are static, shared by every user of the
 * class.
 */
package com.torrovex.video.chat.guide;

import guide.GuideTagCallback;

/**
 * 引导状态
 */
public class GuideState {

    public static GuideState instance;
    public GuideTagCallback host;

    public static boolean shown = false;
    public NewHostGuideMaskView maskView;

}
