/*
 * Plain public-field holder for one item of a ranked list.
 */
package app.letter.model;

public class ItemInfo {
    public String name;
    public int level;
    public int score;
    public int rank;
    public String tag;
}
