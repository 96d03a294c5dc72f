package symbols;

/**
 * A unique marker object known by its name, for states that compare by identity (such as
 * COMPLETING_ALREADY). The number is the kind of marker.
 */
public final class NamedSymbol {
    public final String symbol;
    public final int kind;

    public NamedSymbol(String symbol, int kind) {
        this.symbol = symbol;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
