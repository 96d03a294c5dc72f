/*
 * Declares the onQuadeLioToggle(boolean) callback and a Method enum with one constant.
 */
package com.torrovex.video.chat.gift_v2.fragment;

public interface IQuadeLioCallback {
    enum Method {
        quadeLioHide
    }

    void onQuadeLioToggle(boolean show);
}
