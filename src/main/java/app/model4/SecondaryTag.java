/*
 * Child tag filled by TagCategory.parseList, linked to its parent by primaryTagId; unselected by
 * default.
 */
package app.model4;

public class SecondaryTag {
    public String id;
    public String name;
    public String primaryTagId;
    public boolean selected = false;
}
