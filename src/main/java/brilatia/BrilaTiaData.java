package brilatia;

/**
 * One saved DIY ("custom") gift of the gift panel, as the custom gift list reply gives it: its
 * panel picture, total gold price, head photo type, signature, its id (customId) and upload
 * version. giftId is the gift it is sent as (GiftPayload(giftId, customId)).
 */
public class BrilaTiaData {
    /** The panel picture ("suit_panel_pic"). */
    public String imageUrl;
    /** The total gold the custom gift costs ("total_gold"). */
    public int price;
    /** The head photo type ("headphoto_type"), one of BrilaTiaSelectBean.HeadPhotoEnum's keys. */
    public String headType;
    /** The signature written on the gift ("autograph"). */
    public String signature;
    /** The saved custom gift's id ("id"). */
    public String customId;
    public String giftId;
    public String upVer;

    public void setBrilaTiaGold(int totalGold) {
        this.price = totalGold;
    }

    public void setHeadphotoType(String headType) {
        this.headType = headType;
    }

    public void setAutograph(String autograph) {
        this.signature = autograph;
    }

    public void setSuitPanelPic(String pic) {
        this.imageUrl = pic;
    }

    public void setId(String id) {
        this.customId = id;
    }

    public void setUpVer(String upVer) {
        this.upVer = upVer;
    }
}
