package beauty;

/**
 * One filter of the beauty panel: its id and category, the address of its resource and whether it
 * is the chosen one. Id 0 is "no filter".
 */
public class FilterItem {
    public int id;
    public int category;
    public String url;
    public boolean selected;
}
