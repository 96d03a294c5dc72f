/*
 * Data holder for a customizable item with a suit, a gold price, a list of color options, the
 * selected color and thumbnails. Equality uses suitBean, suitGold and a case-insensitive code.
 * Hashing uses only suitBean and suitGold, so equal beans always share a hash code.
 */
package app.gift.custom;

import java.util.ArrayList;
import java.util.Objects;

public class BrilaTiaBean {
    public String suitBean;
    public int suitGold;
    public ArrayList<BrilaTiaColorBean> brilaTiaColorBeans;
    public BrilaTiaColorBean curSelectBrilaTiaColorBean;
    public String customThumbnail;
    public String brilaTiaCode;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || BrilaTiaBean.class != obj.getClass()) return false;
        BrilaTiaBean brilaTiaBean = (BrilaTiaBean) obj;
        // brilaTiaCode must be non-null on the receiving object or this throws; the code is
        // compared ignoring case.
        return Objects.equals(suitBean, brilaTiaBean.suitBean) &&
                suitGold == brilaTiaBean.suitGold &&
                brilaTiaCode.equalsIgnoreCase(brilaTiaBean.brilaTiaCode);
    }

    @Override
    public int hashCode() {
        // The code is left out, so codes differing only in case still hash alike, matching equals.
        return Objects.hash(suitBean, suitGold);
    }

    @Override
    public String toString() {
        // Omits brilaTiaCode.
        return "BrilaTiaBean{" +
                "suitBean=" + suitBean +
                ", suitGold=" + suitGold +
                ", brilaTiaColorBeans=" + brilaTiaColorBeans +
                ", curSelectBrilaTiaColorBean=" + curSelectBrilaTiaColorBean +
                ", customThumbnail='" + customThumbnail + '\'' +
                '}';
    }

    /**
     * One color option of the item.
     */
    public static final class BrilaTiaColorBean {
        public int colorGold;
        public String colorThumbnail;
        public String colorName;
        public String colorUrl;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || BrilaTiaColorBean.class != obj.getClass()) return false;
            BrilaTiaColorBean perColorBean = (BrilaTiaColorBean) obj;
            // Only gold and name count: two options with different thumbnails or URLs are equal.
            // hashCode uses the same two fields.
            return colorGold == perColorBean.colorGold && Objects.equals(this.colorName, perColorBean.colorName);
        }

        @Override
        public int hashCode() {
            return Objects.hash(colorName, colorGold);
        }
    }
}
