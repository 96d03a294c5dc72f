package adapter;

/**
 * The follow state of one user row: the user id (key) and whether it is followed (checked). Rows
 * keep one as their follow button's tag, and a changed follow state is posted as one on the event
 * bus.
 */
public class SelectableItem {
    public String key;
    public boolean checked;
    public String title;
    public String url;
    public int position;
    public int type;
}
