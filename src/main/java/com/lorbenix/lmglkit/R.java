package com.lorbenix.lmglkit;

public final class R {
    private R() {
    }
}
