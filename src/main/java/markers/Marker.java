package markers;

/**
 * A named marker object, compared by identity: the queue states in ConfigHelper (EMPTY,
 * OFFER_SUCCESS...) are each one instance.
 */
public final class Marker {
    public final String symbol;
    public final int code;

    public Marker(String symbol, int code) {
        this.symbol = symbol;
        this.code = code;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
