package core.live.chat.room.gift;

/**
 * The reply of a gift or star send, as the gift panel's send-result runnables read it.
 */
public class GiftSendResponse {

    /**
     * One send's outcome: status 1 is success, 0 too little balance, 500xx the lock failures the
     * panel toasts; remainValue is the balance left in currencyType (103 = diamonds, else coins or
     * stars); hint is the tip to show after the send, extra the raw extra data the panel logs.
     * No parser of the reply stands in the tree, so the sender fills it.
     */
    public static class Result {
        public int status;
        public long remainValue;
        public int currencyType;
        public String hint;
        public String extra;

        @Override
        public String toString() {
            return "Result{status=" + status + ", remainValue=" + remainValue + ", currencyType=" + currencyType
                    + ", hint=" + hint + ", extra=" + extra + "}";
        }
    }
}
