/*
 * Holds one fan's uid, avatar, name, closeValue and follow flag, with a toString that lists them
 * with uid last.
 */
package lansavio;

import app.pay.CommonUtils2;

public class FansInfo {
    public String uid;
    public String avatar;
    public String name;
    public int closeValue;
    public boolean isFollow;

    @Override
    public String toString() {
        StringBuilder sb = CommonUtils2.newBuilderWith("FansInfo(avatar=");
        sb.append(this.avatar);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", closeValue=");
        sb.append(this.closeValue);
        sb.append(", isFollow=");
        sb.append(this.isFollow);
        sb.append(", uid=");
        sb.append(this.uid);
        sb.append(")");
        return sb.toString();
    }
}
