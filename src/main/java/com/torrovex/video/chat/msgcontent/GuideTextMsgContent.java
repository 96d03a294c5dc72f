/*
 * Holds a local guide message made of caller text and an int type. From the type, the constructor
 * picks a localized button label and a start-image resource. reportShow sends a show report for
 * some types.
 */
package com.torrovex.video.chat.msgcontent;

import android.annotation.SuppressLint;

import app.player.manager.PlayerConfigManager;
import app.resources.ResourceProvider;

import com.app.livesdk.R;
import com.live.immsgmodel.AbsBaseMsgContent;

import org.json.JSONObject;

@SuppressLint("ParcelCreator")
public class GuideTextMsgContent extends AbsBaseMsgContent {
    public static final int TYPE_NOSCREEN_PK_END = 1;
    public static final int TYPE_LIVE_START_RULES = 2;
    public static final int TYPE_LIVE_VERIFY_FAIELD = 3;
    public static final int TYPE_PRIVATE_LIVE = 4;
    /**
     * Stays "" and 0 for any type that has no switch case.
     */
    private CharSequence btnText;
    private int startImageResource;
    private JSONObject extra;
    private CharSequence text;
    private int type;

    /**
     * The fields are set before setMessageContent runs, because that method reads this.type.
     */
    public GuideTextMsgContent(CharSequence text, int type) {
        this.btnText = "";
        this.startImageResource = 0;
        this.extra = null;
        this.text = "";
        this.text = text;
        this.type = type;
        setMessageContent();
    }

    private void setMessageContent() {
        // The cases 1 to 4 match the values of the TYPE_ constants. Types 2 and 3 get the same
        // label and icon. Any other type leaves btnText as "" and startImageResource as 0.
        switch (this.type) {
            case 1:
                this.btnText = ResourceProvider.getInstance().getString(R.string.pk_nonsrceen_re_start);
                this.startImageResource = R.drawable.rendabex_chatbutton_again;
                return;
            case 2:
                this.btnText = ResourceProvider.getInstance().getString(R.string.personal_community_rules);
                this.startImageResource = R.drawable.icon_arrow_round;
                return;
            case 3:
                this.btnText = ResourceProvider.getInstance().getString(R.string.personal_community_rules);
                this.startImageResource = R.drawable.icon_arrow_round;
                return;
            case 4:
                btnText = ResourceProvider.getInstance().getString(R.string.private_live_list);
                startImageResource = R.drawable.icon_arrow_round;
                break;
            default:
                break;
        }
    }

    /**
     * Reports only types 1 and 3, each with its own action code. Types 2 and 4, and any other
     * value, send nothing.
     */
    public void reportShow(String vid) {
        switch (this.type) {
            case 1:
                PlayerConfigManager.reportMsgAction(vid, 13, 1, 1);
                return;
            case 3:
                PlayerConfigManager.reportMsgAction(vid, 14, 1, 1);
            default:
                return;
        }
    }

    public CharSequence getBtnText() {
        return this.btnText;
    }

    public int getStartImageResource() {
        return this.startImageResource;
    }

    public CharSequence getText() {
        return this.text;
    }

    public int getType() {
        return this.type;
    }
}
