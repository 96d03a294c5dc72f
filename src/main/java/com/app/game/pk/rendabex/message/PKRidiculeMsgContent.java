/*
 * Describes one ridicule event in a PK between two hosts and turns it into a chat line for the
 * current viewer. Instances come either from the no-arg constructor plus setters or from a JSON
 * string parsed by the String constructor. getChatText and needShowBtn then compare the stored
 * host, target and initiator uids against the logged-in user or a caller-supplied host uid, and
 * createGiftInfo exposes the ridicule icon as a gift preview.
 */
package com.app.game.pk.rendabex.message;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.context.AppState;

import app.gift2.GiftInfo;

import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.live.immsgmodel.AbsBaseMsgContent;

import app.vcall.probability.ModuleName;

import app.resources.ResourceProvider;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ParcelCreator")
@ModuleName(value = "live:pkRidiculeMessage")
public class PKRidiculeMsgContent extends AbsBaseMsgContent {
    private String pkId;
    /**
     * Compared to 1 by needShowBtn; the JSON constructor fills it from the key "first", not
     * "isFirstSend".
     */
    private int isFirstSend;
    private String myHostUid;
    private String otherHostUid;
    private String otherHostName;
    private String ridiculeHostUid;
    private String initiatorUid;
    private String initiatorName;
    private long diamond;
    private String ridiculeThumbnail;
    private String ridiculeIcon;

    public PKRidiculeMsgContent() {
    }

    public String getPkId() {
        return pkId;
    }

    public int getIsFirstSend() {
        return isFirstSend;
    }

    public String getMyHostUid() {
        return myHostUid;
    }

    public String getOtherHostUid() {
        return otherHostUid;
    }

    public String getOtherHostName() {
        return otherHostName;
    }

    public String getRidiculeHostUid() {
        return ridiculeHostUid;
    }

    public String getInitiatorUid() {
        return initiatorUid;
    }

    public String getInitiatorName() {
        return initiatorName;
    }

    public long getDiamond() {
        return diamond;
    }

    public String getRidiculeThumbnail() {
        return ridiculeThumbnail;
    }

    public String getRidiculeIcon() {
        return ridiculeIcon;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public void setIsFirstSend(int isFirstSend) {
        this.isFirstSend = isFirstSend;
    }

    public void setMyHostUid(String myHostUid) {
        this.myHostUid = myHostUid;
    }

    public void setOtherHostUid(String toHostUid) {
        this.otherHostUid = toHostUid;
    }

    public void setOtherHostName(String otherHostName) {
        this.otherHostName = otherHostName;
    }

    public void setRidiculeHostUid(String ridiculeHostUid) {
        this.ridiculeHostUid = ridiculeHostUid;
    }

    public void setInitiatorUid(String initiatorUid) {
        this.initiatorUid = initiatorUid;
    }

    public void setInitiatorName(String initiatorName) {
        this.initiatorName = initiatorName;
    }

    public void setDiamond(long diamond) {
        this.diamond = diamond;
    }

    public void setRidiculeThumbnail(String ridiculeThumbnail) {
        this.ridiculeThumbnail = ridiculeThumbnail;
    }

    public void setRidiculeIcon(String ridiculeIcon) {
        this.ridiculeIcon = ridiculeIcon;
    }

    /**
     * The myHostUid parameter is separate from the field of the same name: this.myHostUid is what
     * the message carried, the parameter is the caller's room host. Host wording is chosen when
     * the logged-in user is the stored host; audience wording applies only when the stored host
     * matches the room host. Any other combination, or a target that is neither host, yields an
     * empty string.
     */
    public String getChatText(String myHostUid, String myHostName) {
        String Mil = AccountManager2.INSTANCE.getUserId();
        AppState.getContext();
        // Example: logged-in user "A", stored myHostUid "A", ridiculeHostUid "A" gives
        // pk_ridicule_receive_host with initiatorName; if ridiculeHostUid equals otherHostUid
        // instead, pk_ridicule_send_host is used with the diamond count turned into text.
        if (TextUtils.equals(this.myHostUid, Mil)) {
            if (TextUtils.equals(ridiculeHostUid, this.myHostUid)) {
                return ResourceProvider.getInstance().getString(R.string.pk_ridicule_receive_host, initiatorName);
            } else if (TextUtils.equals(ridiculeHostUid, otherHostUid)) {
                return ResourceProvider.getInstance().getString(R.string.pk_ridicule_send_host,
                        initiatorName, otherHostName, String.valueOf(diamond));
            }
        } else if (TextUtils.equals(this.myHostUid, myHostUid)) {
            // Reached only when the viewer is not the stored host but the caller's room host
            // matches it, so the same event is worded for the audience.
            if (TextUtils.equals(ridiculeHostUid, this.myHostUid)) {
                return ResourceProvider.getInstance().getString(R.string.pk_ridicule_normal_receive_audience, initiatorName);
            } else if (TextUtils.equals(ridiculeHostUid, otherHostUid)) {
                return ResourceProvider.getInstance().getString(R.string.pk_ridicule_send_audience, initiatorName, otherHostName);
            }
        }
        return "";
    }

    /**
     * True only when uid is the stored host, the ridicule was aimed at that host and the first
     * flag is exactly 1; e.g. uid "A", myHostUid "A", ridiculeHostUid "A", first 1 gives true,
     * while first 0 or 2 gives false.
     */
    public boolean needShowBtn(String uid) {
        return TextUtils.equals(this.myHostUid, uid) && TextUtils.equals(this.ridiculeHostUid, this.myHostUid)
                && isFirstSend == 1;
    }

    /**
     * Builds a new GiftInfo with only previewUrl set from ridiculeIcon; every other field keeps
     * what the GiftInfo constructor gives it.
     */
    public GiftInfo createGiftInfo() {
        GiftInfo giftInfo = new GiftInfo();
        giftInfo.previewUrl = getRidiculeIcon();
        return giftInfo;
    }

    @Override
    public String toString() {
        return "PKRidiculeMsgContent{" +
                "pkId='" + pkId + '\'' +
                ", isFirstSend=" + isFirstSend +
                ", myHostUid='" + myHostUid + '\'' +
                ", otherHostUid='" + otherHostUid + '\'' +
                ", otherHostName='" + otherHostName + '\'' +
                ", ridiculeHostUid='" + ridiculeHostUid + '\'' +
                ", initiatorUid='" + initiatorUid + '\'' +
                ", initiatorName='" + initiatorName + '\'' +
                ", ridiculeThumbnail='" + ridiculeThumbnail + '\'' +
                ", ridiculeIcon='" + ridiculeIcon + '\'' +
                ", diamond=" + diamond +
                '}';
    }

    /**
     * Invalid JSON is swallowed and leaves every field at its Java default (null strings, 0
     * numbers); valid JSON with a missing key gives "" or 0 through the opt calls, so callers then
     * see empty strings rather than null.
     */
    public PKRidiculeMsgContent(String content) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(content);
            isFirstSend = jsonObject.optInt("first");
            pkId = jsonObject.optString("pkId");
            myHostUid = jsonObject.optString("myHostUid");
            otherHostUid = jsonObject.optString("otherHostUid");
            otherHostName = jsonObject.optString("otherHostName");
            ridiculeHostUid = jsonObject.optString("ridiculeHostUid");
            initiatorUid = jsonObject.optString("initiatorUid");
            initiatorName = jsonObject.optString("initiatorName");
            ridiculeThumbnail = jsonObject.optString("ridiculeThumbnail");
            ridiculeIcon = jsonObject.optString("ridiculeIcon");
            diamond = jsonObject.optLong("diamond");
        } catch (JSONException e) {
        }
    }
}
