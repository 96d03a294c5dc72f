/*
 * Stand-in for the RongCloud IM SDK, which no registry here serves: a plain text message body,
 * encoded as JSON {"content": ..., "extra": ...}.
 */
package io.rong.message;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:TxtMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class TextMessage extends MessageContent {

    private String content;
    private String extra;

    public TextMessage(String content) {
        this.content = content;
    }

    public TextMessage(byte[] data) {
        try {
            JSONObject o = new JSONObject(new String(data, StandardCharsets.UTF_8));
            content = o.optString("content");
            extra = o.optString("extra", null);
        } catch (JSONException e) {
            content = null;
        }
    }

    protected TextMessage(Parcel in) {
        content = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text);
    }

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }

    /**
     * Writes only content and extra. The SDK's text body also carries the sender as "user" and the
     * mentions, which this stub drops when encoding, decoding and parcelling.
     */
    @Override
    public byte[] encode() {
        JSONObject o = new JSONObject();
        try {
            o.put("content", content);
            if (extra != null) o.put("extra", extra);
        } catch (JSONException ignored) {
        }
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);
    }

    public static final Creator<TextMessage> CREATOR = new Creator<TextMessage>() {
        @Override
        public TextMessage createFromParcel(Parcel in) { return new TextMessage(in); }

        @Override
        public TextMessage[] newArray(int size) { return new TextMessage[size]; }
    };
}
