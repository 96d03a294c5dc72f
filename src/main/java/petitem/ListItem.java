package petitem;

/**
 * A row of the pet lists. The backpack's grid shows these rows as they are (a skin, type 0, or a
 * backdrop, type 1, with its icon, level, lock and check state; pay 1 shows the time left from
 * expireSec instead of the level); the detail list holds its subclasses.
 */
public class ListItem {
    public String id;
    public String icon;
    public String iconShrink;
    public String iconSmall;
    public int checked;
    public int unlocked;
    public int level;
    public int type;
    public int pay;
    public int expireSec;
}
