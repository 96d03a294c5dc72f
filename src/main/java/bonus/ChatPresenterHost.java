package bonus;

/**
 * Event posted when a bonus chest paid out gifts (finance type 1): the number of gifts received.
 */
public class ChatPresenterHost {
    public final int giftCount;

    public ChatPresenterHost(int giftCount) {
        this.giftCount = giftCount;
    }
}
