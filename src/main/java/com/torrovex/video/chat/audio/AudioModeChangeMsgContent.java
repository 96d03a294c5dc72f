/*
 * Message content built from a JSON payload, exposing two integers: the mode, read from
 * audio_model, and the type, read from type.
 */
package com.torrovex.video.chat.audio;

import android.annotation.SuppressLint;

import app.vcall.probability.ModuleName;

import com.live.immsgmodel.AbsBaseMsgContent;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ParcelCreator")
@ModuleName("liveme:audiobeamextension")
public class AudioModeChangeMsgContent extends AbsBaseMsgContent {
    private static final String TAG = "AudioModeChangeMsg";
    public static final int TYPE_AUDIO_LIVE_SINGLE = 1;
    private int mMode;
    private int mType;

    /**
     * Both fields stay 0 when a key is missing or the payload isn't valid JSON. The JSONException
     * is caught here, so bad JSON never fails construction, and a caller sees only zeros.
     */
    public AudioModeChangeMsgContent(String payload) {
        try {
            JSONObject json = new JSONObject(payload);
            mMode = json.optInt("audio_model");
            mType = json.optInt("type");
        } catch (JSONException e) {
            e.getMessage();
        }

    }

    public int getMode() {
        return this.mMode;
    }

    public int getType() {
        return this.mType;
    }

    @Override
    public String toString() {
        return "AudioModeChangeMsgContent{mType=" + this.mType + ", mMode=" + this.mMode + "}";
    }
}
