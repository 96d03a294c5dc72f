/*
 * Three entry points route a gift through the panel that the host exposes via
 * QuadeLioProvider.getGiftFragment, falling back to the host's sendGiftWithoutPanel or
 * showGiftWithoutPanel when there is none. With a panel, isGiftPending checks whether some panel
 * group matches the gift's type and title; a match stores a new PendingGift in the panel's
 * pendingEvent and opens chat with a type-2, mode-2 ChatRequest titled with the gift, otherwise
 * the panel-less host call runs. resendGift instead sends through the panel directly when the host
 * reports isQuadeLioShowing.
 */
package app.livegame;

import android.text.TextUtils;

import com.torrovex.video.chat.activity.QuadeLioProvider;
import com.torrovex.video.chat.gift_v2.fragment.ChatGiftFragmentV2;
import com.torrovex.video.chat.presenter.act.VeldeRex;

import app.config3.ChatRequest;
import app.gift2.GiftGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Routes gift sends through the gift panel when the host has one, and otherwise falls back to the
 * host's panel-less send. Every access casts host to QuadeLioProvider, so any host assigned here
 * must implement it.
 */
public class GiftSendController {
    public GiftHost host;
    /**
     * Searched only by findPendingGift, in list order, so the earliest matching entry wins.
     */
    public List<PendingGift> pendingGifts = new ArrayList<>();

    public void sendGift(int type, String giftTitle, String at, HashMap<Integer, JSONObject> giftCountMap) {
        ChatGiftFragmentV2 panel = host == null ? null : ((QuadeLioProvider) host).getGiftFragment();
        if (panel == null) {
            if (host != null) {
                ((QuadeLioProvider) host).host.sendGiftWithoutPanel(type, at, giftCountMap);
            }
            return;
        }

        // A false result from handleQuadeLio aborts the send entirely. The other methods ignore
        // that result.
        if (host != null && !((QuadeLioProvider) host).handleQuadeLio(true)) {
            return;
        }

        // Reached only after handleQuadeLio(true) returned true.
        if (isGiftPending(type, giftTitle)) {
            PendingGift event = new PendingGift();
            panel.pendingEvent = event;
            event.type = type;
            event.title = giftTitle;

            if (host != null) {
                // For types 1, 4 and 6 the host's VeldeRex presenter, when present, is stopped
                // before chat opens; other types leave it running.
                if (type == 1 || type == 4 || type == 6) {
                    VeldeRex presenter = ((QuadeLioProvider) host).host.veldeRex;
                    if (presenter != null) {
                        presenter.onStop();
                    }
                }

                ChatRequest.ChatRequestBuilder builder = new ChatRequest.ChatRequestBuilder();
                builder.type = 2;
                builder.mode = 2;
                builder.setTitle(giftTitle);
                // Example: type 2 with title "A" matching a panel group skips the presenter stop
                // and opens chat titled "A"; the same title under another layoutType falls to
                // sendGiftWithoutPanel.
                final ChatRequest request = new ChatRequest(builder);
                ((QuadeLioProvider) host).host.showChat(null, request);
            }
        } else if (host != null) {
            ((QuadeLioProvider) host).host.sendGiftWithoutPanel(type, at, giftCountMap);
        }
    }

    /**
     * 礼物面板的分组中是否有该类型和标题的礼物
     */
    public final boolean isGiftPending(int type, String giftTitle) {
        // Returns false with no host, no panel, or a null or empty group list.
        ChatGiftFragmentV2 panel = host == null ? null : ((QuadeLioProvider) host).getGiftFragment();
        if (panel == null) return false;

        List<GiftGroup> groups = panel.y;
        if (groups == null || groups.isEmpty()) return false;

        for (GiftGroup group : groups) {
            if (group == null) continue;

            // Null groups were skipped above; TextUtils.equals treats two nulls as equal, so a
            // null title matches a group whose subtitle is null.
            if (TextUtils.equals(group.subtitle, giftTitle) && group.layoutType == type) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns null for an empty list or when no entry matches.
     */
    public PendingGift findPendingGift(int type, String value, boolean matchType) {
        if (pendingGifts.isEmpty()) return null;

        for (PendingGift event : pendingGifts) {
            // With matchType true only the type is compared and value is ignored; with false both
            // title and type must match.
            if (matchType && event.type == type) {
                return event;
            }

            if (!matchType && TextUtils.equals(event.title, value) && event.type == type) {
                return event;
            }
        }

        return null;
    }

    public void resendGift(int type, String value, String at) {
        ChatGiftFragmentV2 panel = host == null ? null : ((QuadeLioProvider) host).getGiftFragment();
        if (panel == null) {
            if (host != null) {
                ((QuadeLioProvider) host).host.showGiftWithoutPanel(type, value); // 降级逻辑
            }
            return;
        }

        boolean pending = isGiftPending(type, value);

        // While showing, only a matching gift is sent, straight through panel.performSend; a
        // non-matching one does nothing.
        if (host != null && ((QuadeLioProvider) host).host.isQuadeLioShowing()) {
            if (pending) {
                PendingGift event = new PendingGift();
                panel.pendingEvent = event;
                event.type = type;
                event.title = value;
                panel.performSend(false, at, null, null);
            }
        } else {
            // The handleQuadeLio result is ignored here, and chat opens even when no group
            // matched, in which case pendingEvent keeps its previous value.
            if (host != null) {
                ((QuadeLioProvider) host).handleQuadeLio(true);
            }

            if (pending) {
                PendingGift event = new PendingGift();
                panel.pendingEvent = event;
                event.type = type;
                event.title = value;
            }

            if (host != null) {
                ChatRequest.ChatRequestBuilder builder = new ChatRequest.ChatRequestBuilder();
                builder.type = 2;
                builder.mode = 2;
                builder.setTitle(value);
                final ChatRequest request = new ChatRequest(builder);
                ((QuadeLioProvider) host).host.showChat(null, request);
            }
        }
    }

    /**
     * Differs from sendGift in ignoring the handleQuadeLio result, and in falling back to
     * showGiftWithoutPanel.
     */
    public void sendGiftDirect(int type, String value) {
        ChatGiftFragmentV2 panel = host == null ? null : ((QuadeLioProvider) host).getGiftFragment();
        if (panel == null) {
            if (host != null) {
                ((QuadeLioProvider) host).host.showGiftWithoutPanel(type, value);
            }
            return;
        }

        if (host != null) {
            ((QuadeLioProvider) host).handleQuadeLio(true);
        }

        if (isGiftPending(type, value)) {
            PendingGift event = new PendingGift();
            panel.pendingEvent = event;
            event.type = type;
            event.title = value;

            if (host != null) {
                if (type == 1 || type == 4 || type == 6) {
                    VeldeRex presenter = ((QuadeLioProvider) host).host.veldeRex;
                    if (presenter != null) {
                        presenter.onStop();
                    }
                }

                ChatRequest.ChatRequestBuilder builder = new ChatRequest.ChatRequestBuilder();
                builder.type = 2;
                builder.mode = 2;
                builder.setTitle(value);
                final ChatRequest request = new ChatRequest(builder);
                ((QuadeLioProvider) host).host.showChat(null, request);
            }
        } else if (host != null) {
            ((QuadeLioProvider) host).host.showGiftWithoutPanel(type, value);
        }
    }

    public interface GiftHost {

    }


}
