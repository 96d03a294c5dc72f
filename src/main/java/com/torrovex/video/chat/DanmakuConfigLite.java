/*
 * Danmaku settings with a random speed change of up to 10% and ten rows. Speed and spacing are
 * read from ConfigHelper's "danmu" group and fall back to 0.2 and 0.5 when out of range.
 */
package com.torrovex.video.chat;

import app.util4.ConfigHelper;

public class DanmakuConfigLite implements DanmakuManager.DanmakuConfig {

    @Override
    public double getSpeedA() {
        double a = ConfigHelper.getDouble("danmu", "danmu_speed", 0.2);
        return (a < 0.01 || a > 5) ? 0.2 : a;
    }

    @Override
    public double getSpeedB() {
        // In the builder this gives a speed factor between 0.9 and 1.1.
        return 0.1;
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
        return 10;
    }

    @Override
    public int getLineHeight() {
        return 70;
    }
}
