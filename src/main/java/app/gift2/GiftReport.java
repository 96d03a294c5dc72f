/*
 * Holds the fields of one gift-sending report as public values and renders them as a readable
 * key=value string in toString.
 */
package app.gift2;

public class GiftReport {

    public int presentStep;
    /**
     * A report counts one item unless the caller sets presentNum.
     */
    public int presentNum = 1;
    public String presentIscon = "0";
    public String presentKey = "";
    public String vid = "";
    public String roomType = "";
    public long anchorLevel;
    public int giftId;
    public int giftValue;
    public String presentUid;
    public long presentUserLevel;
    public int presentUserVipLevel;
    public int balance;
    public int presentSource;
    public int presentSourceType;
    public int presentActivityId;
    public int presentNewPopUp = 0;
    public String presentToUid = "";
    /**
     * extra, reserved and reservedFlag are not part of the toString output.
     */
    public String extra;

    public int reserved = 0;
    public int reservedFlag = 0;

    @Override
    public String toString() {
        // Keys use snake_case names rather than field names, e.g. presentUserVipLevel prints as
        // present_user_VIPlevel; five of the six string fields are single-quoted, but
        // present_to_uid is printed bare, so an empty value shows as present_to_uid=.
        return "GiftReport{" +
                "present_step=" + presentStep +
                ", present_num=" + presentNum +
                ", present_iscon='" + presentIscon + '\'' +
                ", present_key='" + presentKey + '\'' +
                ", vid='" + vid + '\'' +
                ", room_type='" + roomType + '\'' +
                ", anchor_level=" + anchorLevel +
                ", gift_id=" + giftId +
                ", gift_value=" + giftValue +
                ", present_uid='" + presentUid + '\'' +
                ", present_user_level=" + presentUserLevel +
                ", present_user_VIPlevel=" + presentUserVipLevel +
                ", balance=" + balance +
                ", present_source=" + presentSource +
                ", present_source_type=" + presentSourceType +
                ", present_activity_id=" + presentActivityId +
                ", present_new_pop_up=" + presentNewPopUp +
                ", present_to_uid=" + presentToUid +
                '}';
    }
}
