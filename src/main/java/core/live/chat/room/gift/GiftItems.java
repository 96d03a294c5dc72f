package core.live.chat.room.gift;

import java.util.HashMap;
import java.util.Map;

import lib.kit.live.chat.gift.model.ComboGiftInfo;

/** The gift panel's current item of each tab (the bag tab's item after a bag gift is sent). */
public class GiftItems {

    public final Map<String, ComboGiftInfo> itemsByTab = new HashMap<>();

    public void updateItem(ComboGiftInfo info, String tabId) {
        if (tabId == null) {
            return;
        }
        if (info == null) {
            itemsByTab.remove(tabId);
        } else {
            itemsByTab.put(tabId, info);
        }
    }

    public ComboGiftInfo getItem(String tabId) {
        return itemsByTab.get(tabId);
    }
}
