package com.app.user.guardin.event;

/**
 * Posted when the guard of a room changes; type is the new guard's level (1 to 3).
 */
public class GuardChangeEvent {
    public int type;

    public GuardChangeEvent(int type) {
        this.type = type;
    }
}
