/*
 * Holds one audience member's profile as public mutable fields, which
 * AudienceListResponse.parseAudienceList fills from a JSON list item. isFollowing reads the
 * relation code, and toString renders most of the fields as text.
 */
package app.audience2;

import app.pay.CommonUtils2;
import app.letter.listener2.LetterViewUtils;
import app.user.callbacks.UiHelper;

import com.app.user.account.AccountConfig;
import com.live.immsgmodel.BaseContent;

public class AudienceBean {
    public String uid;
    public String uname;
    public String face;
    public int isVerified;
    public int level;
    public boolean isNft;
    public BaseContent.VipLevelInfo vipLevel;
    public String cnt;
    public String sex;
    public int relation;
    public String wornBadge;
    public String headEffectUrl;
    public AccountConfig.MarqueeInfo marquee;

    /**
     * Only relation code 1 counts as following. Code 0, which is also the value when the JSON has
     * no relation key, gives false.
     */
    public boolean isFollowing() {
        return this.relation == 1;
    }

    /**
     * Each helper call gets one field, a quote character and the label of the next field, so the
     * order of the labels here sets the output order. isNft and marquee are left out, and vipLevel
     * goes through StringBuilder.append, so a null vipLevel prints as null.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = CommonUtils2.newBuilderWith("AudienceBean{uid='");
        UiHelper.appendCharJoin(stringBuilder, this.uid, '\'', ", uname='");
        UiHelper.appendCharJoin(stringBuilder, this.uname, '\'', ", face='");
        UiHelper.appendCharJoin(stringBuilder, this.face, '\'', ", is_verified='");
        LetterViewUtils.appendSeparated(stringBuilder, this.isVerified, '\'', ", level='");
        LetterViewUtils.appendSeparated(stringBuilder, this.level, '\'', ", viplevel='");
        stringBuilder.append(this.vipLevel);
        stringBuilder.append('\'');
        stringBuilder.append(", cnt='");
        UiHelper.appendCharJoin(stringBuilder, this.cnt, '\'', ", sex='");
        UiHelper.appendCharJoin(stringBuilder, this.sex, '\'', ", relation='");
        LetterViewUtils.appendSeparated(stringBuilder, this.relation, '\'', ", worn_badge='");
        UiHelper.appendCharJoin(stringBuilder, this.wornBadge, '\'', ", headEffecturl='");
        return UiHelper.joinChars(stringBuilder, this.headEffectUrl, '\'', '}');
    }
}
