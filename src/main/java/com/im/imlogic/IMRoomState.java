package com.im.imlogic;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This holds a room's id, its state code and an opaque listener handle, filled from JSON by
 * fromJsonString.
 */
public class IMRoomState {

    /**
     * The M room listener.
     */
    public long mRoomListener;
    /**
     * The M room id.
     */
    public String mRoomID;
    /**
     * The M room state.
     */
    public int mRoomState;

    /**
     * Is creating boolean.
     *
     * @return the boolean
     */
    public boolean isCreating() {
        // State codes run 1 to 6: creating, created, joining, joined, leaving, leaved. Any other
        // value counts as invalid.
        return 1 == mRoomState;
    }

    /**
     * Is created boolean.
     *
     * @return the boolean
     */
    public boolean isCreated() {
        return 2 == mRoomState;
    }

    /**
     * Is joining boolean.
     *
     * @return the boolean
     */
    public boolean isJoining() {
        return 3 == mRoomState;
    }

    /**
     * Is joined boolean.
     *
     * @return the boolean
     */
    public boolean isJoined() {
        return 4 == mRoomState;
    }

    /**
     * Is leaving boolean.
     *
     * @return the boolean
     */
    public boolean isLeaving() {
        return 5 == mRoomState;
    }

    /**
     * Is leaved boolean.
     *
     * @return the boolean
     */
    public boolean isLeaved() {
        return 6 == mRoomState;
    }

    /**
     * Is invalid boolean.
     *
     * @return the boolean
     */
    public boolean isInvalid() {
        // A room without an id is invalid whatever its state.
        if (TextUtils.isEmpty(mRoomID)) {
            return true;
        }
        // Only states 1 to 6 are valid. Example: -1, the default fromJsonString uses when rstate
        // is missing, is invalid.
        return (mRoomState <= 0) || (mRoomState >= 7);
    }

    /**
     * From json string.
     *
     * @param content the content
     */
    public void fromJsonString(String content) {
        // An empty or unparsable content string returns early and leaves every field unchanged.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        JSONObject dataArray = null;
        try {
            dataArray = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.getStackTrace();
        }

        if (null == dataArray) {
            return;
        }

        // Missing keys overwrite the fields with defaults: null id, state -1 and listener 0. A
        // JSON object without these keys therefore makes the room invalid.
        mRoomID = dataArray.optString("rid", null);
        mRoomState = dataArray.optInt("rstate", -1);
        mRoomListener = dataArray.optLong("rlistener", 0);
    }

}
