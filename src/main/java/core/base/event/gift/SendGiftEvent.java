package core.base.event.gift;

/**
 * Posted on the event bus when a gift send finishes; timestamp is the send's request time, which a
 * sender compares with its own to react only to its own sends.
 */
public class SendGiftEvent {
    public long timestamp;

    public SendGiftEvent(long timestamp) {
        this.timestamp = timestamp;
    }
}
