/*
 * Carries the final result of a PK between two hosts, with uids, scores and an outcome code, and
 * renders it as a chat line. It is built from setters or from a JSON string. getChatText chooses
 * host or audience wording by comparing the stored myHostUid with the logged-in user and with a
 * caller-supplied room host uid, then picks the win, loss or draw string from winStatus.
 */
package com.app.game.pk.rendabex.message;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import app.context.AppState;

import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.live.immsgmodel.AbsBaseMsgContent;

import app.vcall.probability.ModuleName;

import app.resources.ResourceProvider;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ParcelCreator")
@ModuleName(value =  "live:pkZalmeRioMessage")
public class PKZalmeRioMessage extends AbsBaseMsgContent {

    /**
     * Values matched against winStatus by getChatText; any other value produces no text.
     */
    public static final int STATUS_DRAW = 0;
    public static final int STATUS_WIN = 1;
    public static final int STATUS_LOSS = 2;
    private String pkId;
    private String myHostUid;
    private String otherHostUid;
    private String otherHostName;
    private int myHostScore;
    private int otherHostScore;
    private int winStatus;//0=平局，1=myHost胜利，2=myHost失败

    public PKZalmeRioMessage() {
    }

    public String getPkId() {
        return pkId;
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

    public int getMyHostScore() {
        return myHostScore;
    }

    public int getOtherHostScore() {
        return otherHostScore;
    }

    public int getWinStatus() {
        return winStatus;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }

    public void setMyHostUid(String myHostUid) {
        this.myHostUid = myHostUid;
    }

    public void setOtherHostUid(String otherHostUid) {
        this.otherHostUid = otherHostUid;
    }

    public void setOtherHostName(String otherHostName) {
        this.otherHostName = otherHostName;
    }

    public void setMyHostScore(int myHostScore) {
        this.myHostScore = myHostScore;
    }

    public void setOtherHostScore(int otherHostScore) {
        this.otherHostScore = otherHostScore;
    }

    public void setWinStatus(int winStatus) {
        this.winStatus = winStatus;
    }

    /**
     * The myHostUid parameter shadows the field: this.myHostUid comes from the message, the
     * parameter is the caller's room host. The host branch formats with otherHostName, while the
     * audience branch passes the caller's myHostName instead.
     */
    public String getChatText(String myHostUid, String myHostName) {
        String Mil = AccountManager2.INSTANCE.getUserId();
        AppState.getContext();
        if (TextUtils.equals(this.myHostUid, Mil)) {
            // Example: logged-in user "A", this.myHostUid "A", winStatus 2 gives
            // pk_super_screen_host_loss formatted with otherHostName.
            if (winStatus == STATUS_WIN) {
                return ResourceProvider.getInstance().getString(R.string.pk_super_screen_host_win, otherHostName);
            } else if (winStatus == STATUS_LOSS) {
                return ResourceProvider.getInstance().getString(R.string.pk_super_screen_host_loss, otherHostName);
            } else if (winStatus == STATUS_DRAW) {
                return ResourceProvider.getInstance().getString(R.string.pk_super_screen_host_draw, otherHostName);
            }
        } else if (TextUtils.equals(this.myHostUid, myHostUid)) {
            // Viewer is not the stored host but the room host matches it; e.g. parameter myHostUid
            // "A", this.myHostUid "A", winStatus 1 gives pk_super_screen_audience_win with
            // myHostName.
            if (winStatus == STATUS_WIN) {
                return ResourceProvider.getInstance().getString(R.string.pk_super_screen_audience_win, myHostName);
            } else if (winStatus == STATUS_LOSS) {
                return ResourceProvider.getInstance().getString(R.string.pk_super_screen_audience_loss, myHostName);
            } else if (winStatus == STATUS_DRAW) {
                return ResourceProvider.getInstance().getString(R.string.pk_super_screen_audience_draw, myHostName);
            }
        }
        // Reached when neither uid matches or winStatus falls outside 0 to 2, for example
        // winStatus 5.
        return "";
    }

    @Override
    public String toString() {
        return "PKZalmeRioMessage{" +
                "pkId='" + pkId + '\'' +
                ", myHostUid='" + myHostUid + '\'' +
                ", otherHostUid='" + otherHostUid + '\'' +
                ", otherHostName='" + otherHostName + '\'' +
                ", myHostScore='" + myHostScore + '\'' +
                ", otherHostScore='" + otherHostScore + '\'' +
                ", winStatus=" + winStatus +
                '}';
    }

    /**
     * Invalid JSON leaves all fields at Java defaults (null strings, zero scores, and winStatus 0,
     * which getChatText treats as a draw); valid JSON with missing keys yields "" and 0 through
     * the opt calls.
     */
    public PKZalmeRioMessage(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            this.pkId = jsonObject.optString("pkId");
            this.myHostUid = jsonObject.optString("myHostUid");
            this.otherHostUid = jsonObject.optString("otherHostUid");
            this.otherHostName = jsonObject.optString("otherHostName");
            this.myHostScore = jsonObject.optInt("myHostScore");
            this.otherHostScore = jsonObject.optInt("otherHostScore");
            this.winStatus = jsonObject.optInt("winStatus");
        } catch (JSONException e) {
        }
    }
}
