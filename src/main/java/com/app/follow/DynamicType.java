package com.app.follow;

/**
 * Kind of a moment, as DynamicBean.getType() gives it; any other value (the list footer, 90) has
 * no kind.
 */
public enum DynamicType {
    TEXT(1),
    PIC(2),
    VIDEO(3);

    private final int val;

    DynamicType(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }

    /** The kind with this value, or null. */
    public static DynamicType getValOf(int val) {
        for (DynamicType type : values()) {
            if (type.val == val) {
                return type;
            }
        }
        return null;
    }
}
