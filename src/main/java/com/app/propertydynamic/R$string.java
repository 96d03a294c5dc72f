package com.app.propertydynamic;

public final class R$string {
    /**
     * Resource id constant; the value must match the generated resource table or lookups resolve
     * to the wrong string.
     */
    public static final int app_name = 2131886329;

    private R$string() {
    }

}
