package petitem;

/** A section title row of the pet detail list. */
public class TitleItem extends ListItem {
    public final String title;

    public TitleItem(String title) {
        this.title = title;
    }
}
