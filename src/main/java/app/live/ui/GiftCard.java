/*
 * Plain holder for a gift card offer, filled by FirstRechargeInfo.fromJson from its "giftCard"
 * object. The nested Gift holds the gift's id, count, name and prices as strings.
 */
package app.live.ui;

public class GiftCard {
    /**
     * Null when the source card has no "gift" object.
     */
    public GiftCard.Gift gift;
    public String img;
    public String webp;
    public String txt;
    public String iconImg;
    public String iconWebp;

    public static class Gift {
        public String gid;
        public String cnt;
        public String name;
        public String price;
        public String oriPrice;

        /**
         * The label ori_price matches the JSON key that oriPrice is read from.
         */
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder();
            sb.append("Gift{");
            sb.append("gid='").append(gid).append('\'');
            sb.append(", cnt='").append(cnt).append('\'');
            sb.append(", name='").append(name).append('\'');
            sb.append(", price='").append(price).append('\'');
            sb.append(", ori_price='").append(oriPrice).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * iconImg and iconWebp are left out of this text.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("GiftCard{");
        sb.append("gift=").append(gift);
        sb.append(", img='").append(img).append('\'');
        sb.append(", webp='").append(webp).append('\'');
        sb.append(", txt='").append(txt).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
