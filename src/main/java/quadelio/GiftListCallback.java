/*
 * Passes a loaded gift list to one of two fragments. The MeldeLor fragment stores the list as its
 * gifts and rebuilds its pages. For the gift fragment, the list is only summed into three counts,
 * which go to its count listener and are not stored.
 */
package quadelio;

import app.bag2.CountdownItem;
import app.gift2.GiftItem;
import live.meldelor.MeldeLorController;

import com.torrovex.video.chat.gift_v2.fragment.ChatMeldeLorFragmentV2;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Shared listener whose callbackType picks the target: 0 means a ChatMeldeLorFragmentV2, any other
 * value a ChatGiftFragmentV2. A target of the wrong class fails the cast.
 */
public final class GiftListCallback implements MeldeLorController.MeldeLorListener {
    public final int callbackType;
    public final Object target;

    public GiftListCallback(Object obj, int i) {
        this.callbackType = i;
        this.target = obj;
    }

    @Override
    public final void onGiftsLoaded(List list) {
        switch (this.callbackType) {
            case 0:
                ChatMeldeLorFragmentV2 chatMeldeLorFragmentV2 = (ChatMeldeLorFragmentV2) this.target;
                chatMeldeLorFragmentV2.giftList = list;
                chatMeldeLorFragmentV2.rebuildPages();
                return;
            default:
                ChatGiftFragmentV2 chatGiftFragmentV2 = (ChatGiftFragmentV2) this.target;
                String str = ChatGiftFragmentV2.aid;
                // A null gift fragment throws here. A null list does nothing.
                Objects.requireNonNull(chatGiftFragmentV2);
                if (list != null) {
                    Iterator it = list.iterator();
                    int i = 0;
                    int i2 = 0;
                    int i3 = 0;
                    while (it.hasNext()) {
                        GiftItem giftItem = (GiftItem) it.next();
                        int i4 = giftItem.status;
                        // Each item's type value is added to up to three totals by status. The
                        // first total takes statuses that CountdownItem.isKindThirteenOrTwentyFour
                        // accepts, the second takes 13 and the third takes 24. Example: statuses
                        // 13, 24 and 13 with types 2, 3 and 1 give a second total of 3 and a third
                        // of 3. Every element must be a GiftItem.
                        if (CountdownItem.isKindThirteenOrTwentyFour(i4)) {
                            i += giftItem.type;
                        }
                        if (i4 == 13) {
                            i2 += giftItem.type;
                        }
                        if (i4 == 24) {
                            i3 += giftItem.type;
                        }
                    }
                    ChatGiftFragmentV2.GiftCountListener countListener = chatGiftFragmentV2.countListener;
                    if (countListener != null) {
                        countListener.onCountsChanged(i, i2, i3);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
