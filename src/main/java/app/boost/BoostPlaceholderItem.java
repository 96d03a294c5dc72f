package app.boost;

/**
 * A header or footer row of the boost list, which holds nothing but its row type: the adapter makes
 * the header with 0 and the load-more footer with 1, whose row types are 1 and 3.
 */
public class BoostPlaceholderItem implements BoostListItem {

    public final int type;

    public BoostPlaceholderItem(int position) {
        this.type = position == 0 ? 1 : 3;
    }

    @Override
    public int getType() {
        return type;
    }
}
