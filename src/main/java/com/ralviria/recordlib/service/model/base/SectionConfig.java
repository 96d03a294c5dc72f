package com.ralviria.recordlib.service.model.base;

/**
 * Recording settings of one section: the speed it is recorded at.
 */
public class SectionConfig {

    /** Recording speeds; speed is the rate the recorded time is played at. */
    public enum RecRate {
        LOW_SPEED(1.0f / 3.0f),
        HALF_SPEED(0.5f),
        NORMAL_SPEED(1.0f),
        DOUBLE_SPEED(2.0f),
        THREE_SPEED(3.0f);

        public final float speed;

        RecRate(float speed) {
            this.speed = speed;
        }
    }

    private RecRate recRate = RecRate.NORMAL_SPEED;

    public RecRate getRecRate() {
        return recRate;
    }

    public void setRecRate(RecRate recRate) {
        this.recRate = recRate;
    }
}
