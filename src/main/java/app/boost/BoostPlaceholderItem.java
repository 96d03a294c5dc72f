package app.boost;

/**
 * A header or footer row of the boost list, which holds nothing but its row type.
 */
public class BoostPlaceholderItem implements BoostListItem {

    public final int type;

    public BoostPlaceholderItem(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }
}
