package com.torrovex.video.chat.pet;

/**
 * The pet backpack's background restore: a posted restore (TaskDispatcher) puts the default pet
 * background back on the backpack's detail layout.
 */
public class PetBackpackView$BgRestoreCallback {
    public final PetBackpackView this$0;

    public PetBackpackView$BgRestoreCallback(PetBackpackView backpackView) {
        this.this$0 = backpackView;
    }
}
