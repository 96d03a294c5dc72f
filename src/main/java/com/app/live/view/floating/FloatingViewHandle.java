package com.app.live.view.floating;

/**
 * What the floating player controller holds while the small player window exists; the holder
 * that puts the window into the current screen implements it.
 */
public interface FloatingViewHandle {
}
