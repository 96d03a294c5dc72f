/*
 * Carries a single url as a message payload. The byte constructor parses it from UTF-8 JSON, and
 * encode writes it back as a one-key JSON object, so the url round-trips. The common fields read
 * on decode are not written by encode.
 */
package com.torrovex.video.chat.msgcontent;

import android.annotation.SuppressLint;

import com.live.immsgmodel.BaseContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A notice that opens a full-screen H5 page (app.jsbridge.H5NoticeTask reads its url).
 */
@SuppressLint("ParcelCreator")
public class H5NoticeMsgContent extends BaseContent {
    public String url;

    public H5NoticeMsgContent(String url) {
        this.url = url;
    }

    /** Reads the notice's "url" from its JSON; a bad payload leaves it null. */
    public H5NoticeMsgContent(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, "UTF-8"));
            // The null fallback makes a missing "url" key give null rather than an empty string.
            this.url = json.optString("url", null);
            // Common fields are read only after the url parsed, so a payload that fails to parse
            // sets neither.
            readCommonDataFromJson(json);
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // Putting a null url removes the key instead of storing JSON null, so a notice without
            // a url encodes as an empty object.
            json.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public String getUrl() {
        return url;
    }

    @Override
    public double probabilityOfShow(int cacheSize) {
        // Both probabilities ignore cacheSize and return 1, so the notice is never dropped for a
        // full cache.
        return 1d;
    }

    @Override
    public double probabilityOfSend(int cacheSize) {
        return 1d;
    }
}
