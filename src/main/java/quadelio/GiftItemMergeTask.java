/*
 * Merges a list of gifts into every group whose mode matches. Gifts a group already holds are
 * skipped, and the rest are inserted near a given index. The fragment passed to the constructor is
 * not kept. Empty or null item or group lists change nothing.
 */
package quadelio;

import app.gift2.GiftGroup;
import app.gift2.GiftInfo;

import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GiftItemMergeTask implements Runnable {
    public final List items;
    public final int mode;
    public final int insertIndex;
    public final List groups;

    public GiftItemMergeTask(ChatGiftFragmentV2 chatGiftFragmentV2, List list, List list2, int i, int i2) {
        this.items = list;
        this.groups = list2;
        this.mode = i;
        this.insertIndex = i2;
    }

    @Override // java.lang.Runnable
    public void run() {
        List list = this.items;
        if (list != null && !list.isEmpty()) {
            List list2 = this.groups;
            if (list2 != null && !list2.isEmpty()) {
                Iterator it = this.groups.iterator();
                while (it.hasNext()) {
                    GiftGroup giftGroup = (GiftGroup) it.next();
                    if (giftGroup != null && giftGroup.mode == this.mode) {
                        List<GiftInfo> list3 = giftGroup.items;
                        // A group with no list gets a new one holding all given items in order,
                        // duplicates included.
                        if (list3 == null) {
                            ArrayList arrayList = new ArrayList();
                            giftGroup.items = arrayList;
                            arrayList.addAll(this.items);
                        } else {
                            int size = this.items.size();
                            for (int i = 0; i < size; i++) {
                                GiftInfo giftInfo = (GiftInfo) this.items.get(i);
                                if (!list3.contains(giftInfo)) {
                                    // The position is insertIndex plus the item's index in the
                                    // input, capped at the end of the list. Example: [A,B,C] with
                                    // items [X,B,Y] and insertIndex 1 puts X at 1 and skips B. Y
                                    // then goes to min(4,3)=3, giving [A,X,B,Y,C].
                                    list3.add(Math.min(list3.size(), this.insertIndex + i), giftInfo);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
