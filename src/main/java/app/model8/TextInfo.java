/*
 * Plain holder for a title, a subtitle and an integer level.
 */
package app.model8;

public class TextInfo {
    public String title;
    public String subtitle;
    public int level;
}
