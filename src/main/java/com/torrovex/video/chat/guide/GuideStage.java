/*
 * Orders the steps of the send-gift guide and of the first-charge guide that follows; GuideManager
 * compares stages by value, not by ordinal.
 */
package com.torrovex.video.chat.guide;

public enum GuideStage {

    /**
     * 需要展示第一阶段引导
     */
    NEED_SHOW(0),

    /**
     * 不需要展示第一阶段引导
     */
    NOT_SHOW(0),

    /**
     * 展示第一阶段引导
     */
    FIRST(1),

    /**
     * 第一阶段引导Animation开始
     */
    FIRST_ANIMATION_START(2),

    /**
     * 第一阶段引导Animation结束
     */
    FIRST_ANIMATION_END(3),

    /**
     * 展示第二阶段引导
     */
    SECOND(4),

    /**
     * 第二阶段引导Animation开始
     */
    SECOND_ANIMATION_START(5),

    /**
     * 第二阶段引导Animation结束
     */
    SECOND_ANIMATION_END(6),

    /**
     * 发送礼物引导结束
     */
    SEND_GIFT_GUIDE_END(7),

    /**
     * 第一次充值引导开始
     */
    FIRST_CHARGE_GUIDE_START(8),

    /**
     * 第一次充值引导结束
     */
    FIRST_CHARGE_GUIDE_END(9);

    /**
     * NEED_SHOW and NOT_SHOW share 0, so value comparisons treat them as the same step.
     */
    private final int value;

    GuideStage(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
