/*
 * Plain public-field holder for one entry of a detail list.
 */
package app.letter.model;

public class EntryInfo {
    public int id;
    public String name;
    public String tag;
    public double score;
    public String avatar;
}
