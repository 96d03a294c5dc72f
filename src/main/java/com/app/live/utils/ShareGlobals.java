package com.app.live.utils;

import app.config2.ShareConfig;

public class ShareGlobals {
    /**
     * Global mutable config with no synchronization; it is null until assigned.
     */
    public static ShareConfig sharedConfig;
}
