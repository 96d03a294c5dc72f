/*
 * Applies the result of a gift list request to the shared GiftCache by posting the work to the
 * cache's handler, so cache updates and the listener call run on that handler's thread. Success
 * stores the list both as the current gifts and under the user id, while failure removes that
 * user's entry. A listener, when given, then receives the whole map, or null after a failure.
 */
package com.app.letter.view.chat;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.api.ResultCallback;
import app.gift.GiftListRequest;
import app.gift2.GiftInfo;

public class GiftLoadCallback implements ResultCallback {
    public final GiftCache cache;
    public final String key;
    public final String userId;
    public final GiftCache.OnGiftsLoadedListener listener;

    public GiftLoadCallback(final GiftCache cache, final String key, final String userId, GiftCache.OnGiftsLoadedListener listener) {
        this.cache = cache;
        this.key = key;
        this.userId = userId;
        this.listener = listener;
    }

    @Override
    public void onResult(final int result, final Object obj) {
        this.cache.handler.post(new Runnable() {
            @Override
            public void run() {
                // Result 1 is the only success case, and obj is then cast to GiftListResult
                // without a check.
                if (result == 1) {
                    GiftListRequest.GiftListResult gift = (GiftListRequest.GiftListResult) obj;
                    GiftLoadCallback.this.cache.gifts = gift.gifts;
                    if (GiftLoadCallback.this.cache.giftsByKey == null) {
                        // Created on the first success. LinkedHashMap keeps users in the order
                        // their lists first arrived, and a later load for the same user replaces
                        // its list in place.
                        GiftLoadCallback.this.cache.giftsByKey = new LinkedHashMap<String, List<GiftInfo>>();
                    }

                    GiftLoadCallback.this.cache.giftsByKey.put(GiftLoadCallback.this.userId, GiftLoadCallback.this.cache.gifts);
                    if (GiftLoadCallback.this.listener != null) {
                        // The listener is cast to LetterChatChooseGiftFragment, so any other
                        // OnGiftsLoadedListener implementation would throw ClassCastException
                        // here.
                        Map<String, List<GiftInfo>> map = GiftLoadCallback.this.cache.giftsByKey;
                        ((LetterChatChooseGiftFragment) GiftLoadCallback.this.listener).onGiftsLoaded(map);
                    }

                    Objects.requireNonNull(GiftLoadCallback.this.cache);
                } else {
                    GiftLoadCallback.this.cache.giftsByKey.remove(GiftLoadCallback.this.userId);
                    Objects.requireNonNull(GiftLoadCallback.this.cache);
                    if (GiftLoadCallback.this.listener != null) {
                        ((LetterChatChooseGiftFragment) GiftLoadCallback.this.listener).onGiftsLoaded(null);
                    }
                }
            }
        });
    }
}
