package core.base.gift.model;

import app.api.ResultCallback;
import app.gift.GiftListRequest;

import com.app.shortvideo.gift.ShortGift;
import com.app.shortvideo.gift.ShortGiftWorkManager;

import core.live.gift.api.request.data.GiftInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the short video gift list (ShortGiftWorkManager.requestGiftList): the gifts (app.gift2
 * entries, read through toPanelGifts) become the manager's ShortGift list and the panel's top gifts (mode 1); a failure clears them (mode 2).
 * With requestRank set, a loaded list also asks for the rank of its first regular gift
 * (requestGift with the rank message, 1). The view is updated on the manager's main handler and
 * not at all once the manager is released.
 */
public class GiftListCallback implements ResultCallback {
    public final ShortGiftWorkManager manager;
    public final boolean requestRank;

    public GiftListCallback(ShortGiftWorkManager manager, boolean requestRank) {
        this.manager = manager;
        this.requestRank = requestRank;
    }

    @Override
    public void onResult(final int resultCode, final Object result) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (manager.view == null) {
                    return;
                }
                if (resultCode == 1 && result instanceof GiftListRequest.GiftListResult) {
                    List<ShortGift> gifts = manager.convertGifts(toPanelGifts(((GiftListRequest.GiftListResult) result).gifts));
                    manager.gifts = gifts;
                    manager.view.setTopGifts(1, gifts);
                    if (requestRank) {
                        manager.requestGift(1);
                    }
                } else {
                    manager.view.setTopGifts(2, null);
                }
            }
        };
        if (manager.mainHandler != null) {
            manager.mainHandler.post(task);
        } else {
            task.run();
        }
    }

    /**
     * The list's gifts as the panel reads them: id, name, image, gold price, level, and special
     * for the finance type 102 gifts (the type ShortGiftWorkManager sends special gifts with).
     */
    public static List<GiftInfo> toPanelGifts(List<app.gift2.GiftInfo> gifts) {
        List<GiftInfo> result = new ArrayList<>();
        if (gifts == null) {
            return result;
        }
        for (app.gift2.GiftInfo gift : gifts) {
            if (gift == null) {
                continue;
            }
            GiftInfo item = new GiftInfo();
            item.id = gift.giftId;
            item.name = gift.giftName;
            item.icon = gift.img;
            item.price = gift.gold;
            item.priceType = gift.finanType;
            item.level = gift.levelRequired;
            item.special = gift.isFinanSpecial();
            result.add(item);
        }
        return result;
    }
}
