/*
 * Wraps a UnionGiftTopView so setData can hand it to the adapter as its item listener; it defines
 * only a constructor that keeps the view in a final field.
 */
package com.torrovex.video.chat.grouplive.view;

import com.torrovex.video.chat.vcall.sevencontrol.NineBeamGiftTopAdapter;

public class UnionGiftTopAdapterCallback implements NineBeamGiftTopAdapter.OnGiftTopSelectListener {
    public final UnionGiftTopView giftTopView;

    public UnionGiftTopAdapterCallback(UnionGiftTopView view) {
        this.giftTopView = view;
    }
}
