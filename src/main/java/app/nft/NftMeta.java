/*
 * Plain NFT display data: texts, image and link URLs, a count and an enabled flag.
 */
package app.nft;

public class NftMeta {
    public int count;
    public boolean enabled;
    public String imageUrl;
    public String linkUrl;
    public String subtitle;
    public String tag;
    public String title;
}
