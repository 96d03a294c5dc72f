package com.app.sdk.loginsdkjar.model;

import org.json.JSONObject;

/**
 * A whole login-service reply: the "ret" code (1 for success) and the "data" object.
 */
public class GraphRawObject extends GraphObject {

    public GraphRawObject(JSONObject json) {
        super(json);
    }

    /**
     * The reply's "ret", given as a number or a numeric string; -1 when it is missing or not a
     * number.
     */
    public int getRet() {
        Object ret = this.json.opt("ret");
        if (ret instanceof Number) {
            return ((Number) ret).intValue();
        }
        if (ret instanceof String) {
            try {
                return Integer.parseInt((String) ret);
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * The reply's "data" object; an empty object when there is none.
     */
    public GraphObject getData() {
        return new GraphObject(this.json.optJSONObject("data"));
    }
}
