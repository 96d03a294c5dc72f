/*
 * Holds a server transaction id string and, when that string is JSON, derives an order id and a
 * payload version from it. refresh clears all four fields, stores the new string and parses it. It
 * then reads the order id from the nested "s" object's "c" and computes the version.
 * getPayloadVersion and toString only read the stored state.
 */
package app.recharge3;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PaymentTransaction {

    public String mServerTransID;
    public String mServerOrderID;

    // 每次refresh重置和初始值
    public JSONObject mPayloadObject;
    /*** 解析版本
     * -2: the mServerTransID is null or empty
     * -1: uninitialized
     * 0: success, but the mPayloadObject is null, seen as old version
     * -3: success, but the json string of "c" is null or empty
     * -4: success, but the string tagged "c" is not a valid json object
     * -5: success, but the json object of "c" did not have a int field "v"
     * 0: success, new version >= 0
     */
    public int mPayloadVersion = -1;
    




    /**
     * Returns to the state before any refresh: no ids, no payload, version -1.
     */
    private void clear() {
        this.mServerTransID = null;
        this.mServerOrderID = null;
        this.mPayloadObject = null;
        this.mPayloadVersion = -1;
    }

    /**
     * Sets and returns mPayloadVersion from the stored id. For example, {"c":{"v":2}} gives 2,
     * {"c":"{}"} gives -5 because v is missing, {"c":"x"} gives -4, and no c at all gives -3.
     * optString renders a nested object under c as its JSON text, so c may be either an object or
     * a string holding JSON.
     */
    private int refreshPayloadVersion() {
        // A null payload means refresh could not read the id as JSON, or the id was empty; this
        // counts as version 0, not as an error code.
        if (this.mPayloadObject == null) {
            this.mPayloadVersion = 0;

            return this.mPayloadVersion;
        } else {
            this.mPayloadVersion = -1;
        }

        if (TextUtils.isEmpty(this.mServerTransID)) {
            this.mPayloadVersion = -2;

            return this.mPayloadVersion;
        }

        try {
            // Parses the same text again into a new object, replacing the one refresh built.
            this.mPayloadObject = new JSONObject(this.mServerTransID);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (this.mPayloadObject == null) {
            this.mPayloadVersion = 0;

            return this.mPayloadVersion;
        }

        String jsonStr = this.mPayloadObject.optString("c");
        if (TextUtils.isEmpty(jsonStr)) {
            this.mPayloadVersion = -3;

            return this.mPayloadVersion;
        }

        JSONObject obj = null;

        try {
            obj = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }

        if (obj == null) {
            this.mPayloadVersion = -4;

            return this.mPayloadVersion;
        }

        // A missing or non-numeric v falls back to -5.
        this.mPayloadVersion = obj.optInt("v", -5);

        return this.mPayloadVersion;
    }

    public int getPayloadVersion() {
        return this.mPayloadVersion;
    }

    /**
     * A null, empty or non-JSON id leaves the order id null and the version 0. When "s" exists but
     * has no "c", the order id becomes "".
     */
    public void refresh(String transId) {
        clear();

        this.mServerTransID = transId;

        if (!TextUtils.isEmpty(transId)) {
            try {
                this.mPayloadObject = new JSONObject(transId);

                if (this.mPayloadObject != null) {
                    JSONObject obj = this.mPayloadObject.optJSONObject("s");

                    if (obj != null) {
                        this.mServerOrderID = obj.optString("c");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        // Runs whether or not parsing above succeeded, so the version is recomputed on every
        // refresh.
        refreshPayloadVersion();
    }

    @Override
    public String toString() {
        return this.mServerTransID;
    }


}
