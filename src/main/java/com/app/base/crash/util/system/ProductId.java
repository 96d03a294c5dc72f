/*
 * Four product variants, each with a fixed integer code from 1 to 4 that intValue returns.
 */
package com.app.base.crash.util.system;

public enum ProductId {
    CN(1),
    OU(2),
    CN_PAD(3),
    OU_PAD(4);

    public int value;

    private ProductId(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
