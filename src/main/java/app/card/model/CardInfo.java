/*
 * Mutable holder for a card's title, subtitle, height and width.
 */
package app.card.model;

public class CardInfo {
    public String title;
    public String subtitle;
    public int height;
    public int width;

}
