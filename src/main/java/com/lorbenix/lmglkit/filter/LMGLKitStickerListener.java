package com.lorbenix.lmglkit.filter;

/**
 * Told when the state of a sticker of an effect changes (5: the sticker finished playing).
 */
public interface LMGLKitStickerListener {

    void onLMGLKitStickerState(String sticker, int type, int state, int value);
}
