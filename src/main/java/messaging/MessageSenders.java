package messaging;

/**
 * Where a message about the account goes out (BindPhoneResultCallback sends the newly bound phone
 * account as JSON). No receiver is installed anywhere in the tree, so the kept sender drops what it
 * is given until one is set.
 */
public final class MessageSenders {

    public interface MessageSender {
        void send(String message);
    }

    public static MessageSender sender = new MessageSender() {
        @Override
        public void send(String message) {
        }
    };

    private MessageSenders() {
    }

    public static MessageSender getMessageSender() {
        return sender;
    }
}
