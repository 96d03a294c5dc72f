/*
 * Holds a GiftProgressLayout so LMUpGradeGiftLayout's click handlers, which cast their listener to
 * this type, can reach its listener.
 */
package com.torrovex.video.chat.gift_v2.view;

public class GiftProgressUpgradeAdapter implements LMUpGradeGiftLayout.UpgradeClickListener {

    public final GiftProgressLayout progress;

    public GiftProgressUpgradeAdapter(GiftProgressLayout gradeProgress) {
        this.progress = gradeProgress;
    }
}
