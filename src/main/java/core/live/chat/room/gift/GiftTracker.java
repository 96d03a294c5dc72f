package core.live.chat.room.gift;

/**
 * The gift panel's send tracking (27 sent, 28 failed, with the gift, its price and currency, the
 * room and the panel's page, tab and source). No tracking event of the gift panel is named
 * anywhere, so nothing is sent.
 */
public final class GiftTracker {

    public static final GiftTracker instance = new GiftTracker();

    private GiftTracker() {
    }

    public void track(int event, int code, int count, int kind, Object page, Object tab, Object source,
                      Object giftId, Object price, int currency, Object group, Object roomId, Object hostId,
                      Object areaId, Object roomSource, Object subSource, Object country, Object language,
                      int liveType, Object scene) {
    }
}
