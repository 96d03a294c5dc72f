/*
 * Getter-only view of one feed entry: a type code, image, link, text and an untyped object.
 */
package app.banner2;

public interface FeedItem {

    int getCustomType();

    String getDynamicImg();

    String getUrl();

    String getContent();

    Object getObject();

}
