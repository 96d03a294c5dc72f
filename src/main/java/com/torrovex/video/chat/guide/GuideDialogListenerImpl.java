/*
 * Carries the GuideManager that NewUserSendGiftGuideDialog's buttons reach by casting their
 * listener to this type.
 */
package com.torrovex.video.chat.guide;

public class GuideDialogListenerImpl implements NewUserSendGiftGuideDialog.SendGiftGuideListener {

    public final GuideManager guideManager;

    public GuideDialogListenerImpl(GuideManager guideManager) {

        this.guideManager = guideManager;

    }
}
