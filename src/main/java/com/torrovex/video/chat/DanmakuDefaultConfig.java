/*
 * Danmaku settings with two rows and no random speed change. Speed and spacing are read from
 * ConfigHelper's "danmu" group and fall back to 0.2 and 0.5 when the configured value is out of
 * range.
 */
package com.torrovex.video.chat;

import app.util4.ConfigHelper;

public class DanmakuDefaultConfig implements DanmakuManager.DanmakuConfig {

    public static DanmakuDefaultConfig instance;
    public static final Object lock = new Object();

    @Override
    public double getSpeedA() {
        double a = ConfigHelper.getDouble("danmu", "danmu_speed", 0.2);
        return (a < 0.01 || a > 5) ? 0.2 : a;
    }

    @Override
    public double getSpeedB() {
        // Zero makes the builder's change factor exactly 1, so every item moves at the configured
        // speed.
        return 0;
    }

    @Override
    public double getSpeedC() {
        double a = ConfigHelper.getDouble("danmu", "danmu_space", 0.5);
        return (a < 0 || a > 5) ? 0.5 : a;
    }

    @Override
    public long getDuration() {
        return 300;
    }

    @Override
    public int getRowCount() {
        return 2;
    }

    @Override
    public int getLineHeight() {
        return 70;
    }
}
