/*
 * Declares an empty view interface and a holder whose shared registry is built with a null
 * callback.
 */
package com.app.user.hostTag;

public class HostTagRegistry {
    public HostTagRegistry(TagListCallback callback) {
    }

    public interface HostTagView2 {
    }

    public static final class Holder {
        public static final HostTagRegistry INSTANCE = new HostTagRegistry(null);
    }
}
