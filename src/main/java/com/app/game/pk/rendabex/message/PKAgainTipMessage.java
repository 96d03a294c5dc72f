/*
 * Carries a rematch ("PK again") tip: an action code and two host uids, set from a JSON extra
 * string or through setters. getShowToMessageListText picks a text for the signed-in user by
 * testing roles in a fixed order: the user started the action, the user is the other host, the
 * given hostId started it, or the given hostId is the other host. Within the first matching role
 * it then switches on the action. isReceiveBroadcast and isAddToMessageList flag one case, an
 * invite (action 1) that reaches the invited host, and keep it out of the message list.
 */
package com.app.game.pk.rendabex.message;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.app.livesdk.R;
import com.app.user.account.AccountManager2;
import com.live.immsgmodel.AbsBaseMsgContent;

import app.vcall.probability.ModuleName;

import app.resources.ResourceProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName PKAgainTipMessage
 * @Description 再次PK广播提示消息
 */
@ModuleName("live:pkAgainTipMessage")
@SuppressLint("ParcelCreator")
public class PKAgainTipMessage extends AbsBaseMsgContent {
    public static final int ACTION_1 = 1; // 1-主动邀请消息
    public static final int ACTION_2 = 2; // 2-被拒结果消息
    public static final int ACTION_3 = 3; // 3-被接受结果消息

    /**
     * Holds ACTION_1, ACTION_2 or ACTION_3, or 0 when the JSON has no "action" key; 0 and any
     * other value match no case, so the list text comes out empty.
     */
    private int action;
    private String actionUid; // 消息发起人
    private String otherHostUid; // 被邀请的主播

    public int getAction() {
        return action;
    }

    public String getActionUid() {
        return actionUid;
    }

    public String getOtherHostUid() {
        return otherHostUid;
    }

    /**
     * Returns the resolved string, or an empty string when no role/action pair matches, for
     * example action 1 seen by the invited host: the second branch has no case 1, so textId stays
     * -1.
     */
    public String getShowToMessageListText(String hostId) {
        int textId = -1;
        String myUseId = AccountManager2.INSTANCE.getUserId();

        // Only the first matching branch runs, so a user who is actionUid never reaches the
        // audience branches, even if hostId also matches.
        if (TextUtils.equals(actionUid, myUseId)) { // 自己发起的邀请
            switch (action) {
                case ACTION_1:
                    textId = R.string.pk_again_host_active_invite;
                    break;
                case ACTION_2:
                    textId = R.string.pk_again_host_active_invite_result_reject;
                    break;
                case ACTION_3:
                    textId = R.string.pk_again_host_active_invite_result_agree;
                    break;
            }
        }else if (TextUtils.equals(otherHostUid, myUseId)) { // 两个主播消息被动接收方
            switch (action) {
                case ACTION_2:
                    textId = R.string.pk_again_host_passive_invite_result_reject;
                    break;
                case ACTION_3:
                    textId = R.string.pk_again_host_passive_invite_result_agree;
                    break;
            }
        }else if(TextUtils.equals(actionUid, hostId)) { // 观众端 - 另一个主播发起的邀请
            switch (action) {
                case ACTION_1:
                    textId = R.string.pk_again_audience_active_invite;
                    break;
                case ACTION_2:
                    textId = R.string.pk_again_audience_active_invite_result_inject;
                    break;
                case ACTION_3:
                    textId = R.string.pk_again_audience_active_invite_result_agree;
                    break;
            }
        } else if (TextUtils.equals(otherHostUid, hostId)) { // 观众端 - 另一个主播被公众收到的消息
            switch (action) {
                case ACTION_1:
                    textId = R.string.pk_again_audience_passive_invite;
                    break;
                case ACTION_2:
                    textId = R.string.pk_again_audience_passive_invite_result_inject;
                    break;
                case ACTION_3:
                    textId = R.string.pk_again_audience_passive_invite_result_agree;
                    break;
            }
        }

        String showText = "";

        // -1 is the "nothing chosen" marker, so the resource lookup runs only with an id picked by
        // one of the switches.
        if (textId != -1) {
            showText = ResourceProvider.getInstance().getString(textId);
        }

        return showText;
    }

    /**
     * The exact negation of isReceiveBroadcast, so every message goes to the list except an invite
     * addressed to the signed-in host.
     */
    public boolean isAddToMessageList() {
        return !isReceiveBroadcast();
    }

    /**
     * True only when action is 1 and the signed-in user is otherHostUid; an invite seen by its
     * sender or by viewers gives false.
     */
    public boolean isReceiveBroadcast() {
        String myUseId = AccountManager2.INSTANCE.getUserId();
        return ACTION_1 == action && TextUtils.equals(myUseId, otherHostUid);
    }

    @Override
    public String toString() {
        return "PKAgainTipMessage{" +
                "action=" + action +
                ", actionUid='" + actionUid + '\'' +
                ", otherHostUid='" + otherHostUid + '\'' +
                '}';
    }

    public PKAgainTipMessage() {

    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setActionUid(String actionUid) {
        this.actionUid = actionUid;
    }

    public void setOtherHostUid(String otherHostUid) {
        this.otherHostUid = otherHostUid;
    }

    /**
     * Missing keys give action 0 and empty uids through optInt/optString. If the extra cannot be
     * parsed, the JSONException is swallowed and all three fields keep their defaults (0 and
     * null).
     */
    public PKAgainTipMessage(String extra) {
        try {
            JSONObject obj = new JSONObject(extra);
            this.action = obj.optInt("action", 0);
            this.actionUid = obj.optString("actionUid");
            this.otherHostUid = obj.optString("otherHostUid");
        } catch (JSONException e) {
            e.getMessage();
        }
    }
}
