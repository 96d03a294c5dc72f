/*
 * Message content parsed from a JSON string into seven fields, exposed through getters and a
 * readable toString. The fields are set only in the constructor and have no setters.
 */
package com.app.live.activity;

import android.annotation.SuppressLint;

import com.live.immsgmodel.AbsBaseMsgContent;

import app.vcall.probability.ModuleName;

import org.json.JSONObject;

import app.pay.StringHelper;

import app.user.callbacks.UiHelper;

@ModuleName("liveme:coverbreakrules")
@SuppressLint({"ParcelCreator"})
public class UploadCoverLiveMessage extends AbsBaseMsgContent {
    private String content;
    private int countdown;
    private String image;
    private String rule_link;
    private String rule_text;
    private String title;
    private int type;

    // A parse failure is printed and swallowed, leaving all strings null and both ints 0, so
    // callers of the getters must handle null.
    public UploadCoverLiveMessage(String content) {
        try {
            parseJsonByType(new JSONObject(content));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void parseJsonByType(JSONObject json) {
        if (json != null) {
            // Missing keys give an empty string from optString and 0 from optInt, so after a
            // successful parse no string field is null.
            this.content = json.optString("content");
            this.rule_link = json.optString("rule_link");
            this.rule_text = json.optString("rule_text");
            this.title = json.optString("title");
            this.image = json.optString("image");
            this.countdown = json.optInt("countdown");
            this.type = json.optInt("type");
        }
    }

    public String getContent() {
        return this.content;
    }

    public int getCountdown() {
        return this.countdown;
    }

    public String getImage() {
        return this.image;
    }

    public String getRule_link() {
        return this.rule_link;
    }

    public String getRule_text() {
        return this.rule_text;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    @Override
    public String toString() {
        // Output starts like UploadCoverLiveMessage{type=1, countdown=30, content=' and UiHelper
        // adds each string field with its quote and the next label, closing with '}'.
        StringBuilder sb = StringHelper.newBuilderWith("UploadCoverLiveMessage{type=").append(this.type).append(", countdown=").append(this.countdown).append(", content='");
        UiHelper.appendCharJoin(sb, this.content, '\'', ", title='");
        UiHelper.appendCharJoin(sb, this.title, '\'', ", image='");
        UiHelper.appendCharJoin(sb, this.image, '\'', ", rule_text='");
        UiHelper.appendCharJoin(sb, this.rule_text, '\'', ", rule_link='");
        return UiHelper.joinChars(sb, this.rule_link, '\'', '}');
    }
}
