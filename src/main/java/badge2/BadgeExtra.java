/*
 * Title, sort order and link, used as the header of BadgeList.
 */
package badge2;

public class BadgeExtra {
    public String title;
    public int sortOrder;
    public String link;
}
